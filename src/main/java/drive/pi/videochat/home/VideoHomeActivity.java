/*
 * Shows a welcome line with the stored user's name and a list whose rows open either the details
 * screen or the add-client screen, which is reused for lawyers through an extra. Signing off wipes
 * the stored user and closes the screen.
 */
package drive.pi.videochat.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.videochat.R;
import drive.pi.videochat.client.AddClientActivity;
import drive.pi.videochat.model.UserInfo;
import drive.pi.videochat.mydetails.MyDetailsActivity;
import drive.pi.videochat.util.VideoConstants;

/**
 * Home of a logged-in user: My Details, Add Client, Add Lawyer, and sign off.
 */
public class VideoHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_home);

        // With nothing stored, both name parts default to empty, so the welcome shows just a space
        // where the name goes.
        UserInfo userInfo = UserInfo.getInstance(this);
        ((TextView) findViewById(R.id.headerTV)).setText(getString(R.string.welcome_text, userInfo.getmFirstName() + " " + userInfo.getmLastName()));

        ListView homeList = findViewById(R.id.homeList);
        homeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.videoHomeArr)));
        homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions follow the order of videoHomeArr; a row past index 2 does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(view.getContext(), MyDetailsActivity.class));
                        break;
                    case 1:
                    case 2:
                        Intent intent = new Intent(view.getContext(), AddClientActivity.class);
                        // Rows 1 and 2 share one screen: ISLAWYER is false for row 1 and true for
                        // row 2.
                        intent.putExtra(VideoConstants.ISLAWYER, position == 2);
                        startActivity(intent);
                        break;
                }
            }
        });

        findViewById(R.id.signOffBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear drops every stored key, so the id falls back to -1 and isLoggedIn turns
                // false.
                UserInfo.getInstance(view.getContext()).clear();
                finish();
            }
        });
    }
}
