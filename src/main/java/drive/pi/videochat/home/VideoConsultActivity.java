/*
 * Form that collects a name, phone, email and free-text message for a video conference request and
 * hands them to a mail helper. onCreate binds the four fields, tints two backgrounds white and
 * hides the keyboard when Done is pressed in the name field. The submit handler checks the three
 * contact fields and builds an HTML body that goes to the addresses in a string-array resource.
 */
package drive.pi.videochat.home;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import drive.pi.videochat.R;
import drive.pi.custom.DEditText;
import drive.pi.util.AppUtil;

public class VideoConsultActivity extends Activity {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled only by newInstance, which builds an instance directly with its constructor.
     */
    static VideoConsultActivity instance;
    EditText mNameET;
    EditText mEmailET;
    EditText mPhoneET;
    DEditText mDescriptionET;

    public static VideoConsultActivity newInstance() {
        instance =  new VideoConsultActivity();
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_consult);
        mNameET = findViewById(R.id.nameEditText);
        mEmailET = findViewById(R.id.emailEditText);
        mPhoneET = findViewById(R.id.phoneEditText);
        mDescriptionET = findViewById(R.id.messageET);
        // Only the description and name fields get the white tint; the phone and email fields keep
        // their default backgrounds.
        mDescriptionET.getBackground().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        mNameET.getBackground().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        mNameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Returning false lets the editor still run its own handling of the action after
                // the keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_DONE ) {
                    AppUtil.hideKeyboard(mNameET, VideoConsultActivity.this);
                }
                return false;
            }
        });
        Button submit = findViewById(R.id.submitBtn);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message field is not checked, so a blank message still produces an email
                // with an empty Message line.
                if ( mNameET.getText().toString().trim().length() > 0 &&
                        mPhoneET.getText().toString().trim().length() > 0 &&
                        mEmailET.getText().toString().trim().length() > 0  ){
                    // The body is HTML with line breaks and a bold heading, and each value appears
                    // as typed without trimming.
                    String mailInput = "<br><br><B>" +
                            "Video conference details </B><br>" +
                            "Name: " + mNameET.getText().toString() +
                            "<br>Phone: " + mPhoneET.getText().toString() +
                            "<br>Email: " + mEmailET.getText().toString() +
                            "<br>Message: " + mDescriptionET.getText().toString();
                    AppUtil.sendMail(VideoConsultActivity.this, getResources().getStringArray(R.array.emailAddress),"Video conference", mailInput,null);
                } else
                    Toast.makeText(VideoConsultActivity.this, "Fields cannot be blank.", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
