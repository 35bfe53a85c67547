/*
 * Start screen showing a two-entry menu from a string array in a ListView. Tapping the first row
 * opens the consult request form. Tapping the second opens the video home screen if UserInfo
 * reports a login, or the login screen otherwise. HomeAdapter inflates one row layout per entry
 * and recycles rows through a ViewHolder tag. The header and sign-off views of the shared layout
 * are hidden.
 */
package drive.pi.videochat.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.videochat.R;
import drive.pi.videochat.login.VideoLoginActivity;
import drive.pi.videochat.model.UserInfo;

public class VideoInitialActivity extends Activity {

    private String[] mHomeArr;
    ListView mHomeLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_home);

        // The layout is shared with another screen; the header and sign-off button do not apply
        // here.
        findViewById(R.id.headerTV).setVisibility(View.GONE);

        mHomeArr = getResources().getStringArray(R.array.initialScreenArr);
        mHomeLV = findViewById(R.id.homeList);
        mHomeLV.setAdapter(new HomeAdapter());
        mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Positions follow the order of initialScreenArr; positions beyond 1 fall through
                // the switch and do nothing.
                switch ( position ){
                    case 0:
                        startActivity(new Intent( view.getContext(), VideoConsultActivity.class));
                        break;
                    case 1:
                        // Check if user is already login
                        if ( UserInfo.getInstance(view.getContext()).isLoggedIn() ) {
                            startActivity(new Intent(view.getContext(), VideoHomeActivity.class));
                        }else
                            startActivity(new Intent( view.getContext(), VideoLoginActivity.class));
                        break;
                }
            }
        });

        findViewById(R.id.signOffBtn).setVisibility(View.GONE);
    }

    /**
     * Rows are addressed only by position: getItem returns null and getItemId returns 0 for every
     * row.
     */
    class HomeAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflater = LayoutInflater.from( VideoInitialActivity.this );
        @Override
        public int getCount() {
            // Row count follows the resource array, so adding entries adds rows but not click
            // actions or icons.
            return  mHomeArr.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered, and its child views are
            // cached in the tag so later reuse skips findViewById.
            if ( convertView == null) {
                convertView= mLayoutInflater.inflate(R.layout.home_list_item, null );
                viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(R.id.textView);
                viewHolder.imageView = convertView.findViewById(R.id.iconImage);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText( mHomeArr[i] );
            // Only rows 0 and 1 get an icon assigned here, matching the two actions in the click
            // listener.
            switch ( i ){
                case 0:
                    viewHolder.imageView.setBackgroundResource(R.drawable.schedule);
                    break;
                case 1:
                    viewHolder.imageView.setBackgroundResource(R.drawable.login);
                    break;
            }
            return convertView;
        }

        class  ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }
}
