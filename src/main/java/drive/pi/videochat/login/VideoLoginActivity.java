/*
 * Checks that both fields are filled and a network is reachable, then posts the credentials as
 * JSON through WebCallHandler, with itself as the response handler. On a 200 answer it stores the
 * returned user in UserInfo and replaces itself with the home screen; otherwise it shows a toast.
 */
package drive.pi.videochat.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import drive.pi.util.AppUtil;
import drive.pi.videochat.R;
import drive.pi.videochat.baseinterface.IWebCallResponseHandler;
import drive.pi.videochat.home.VideoHomeActivity;
import drive.pi.videochat.model.UserInfo;
import drive.pi.videochat.util.WebCallType;
import drive.pi.videochat.webservice.WebCallHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLoginActivity extends Activity implements IWebCallResponseHandler {

    EditText mEmail, mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_login);
        mEmail = findViewById(R.id.emailET);
        mPassword = findViewById(R.id.passwordEdit);

        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold more than whitespace; the email is sent trimmed but the
                // password is sent as typed.
                if (mEmail.getText().toString().trim().length() > 0 && mPassword.getText().toString().trim().length() > 0) {
                    if (AppUtil.isInternetAvailable(v.getContext())) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("email", mEmail.getText().toString().trim());
                            object.put("password", mPassword.getText().toString());
                        } catch (JSONException e) {
                        }
                        // showProgress is true, so a dialog covers the screen until the answer is
                        // back on the main thread.
                        WebCallHandler webCallHandler = new WebCallHandler("https://api.example:8099/api/login", object.toString(), v.getContext(), true, WebCallType.POST);
                        webCallHandler.setResponseHandler(VideoLoginActivity.this);
                        webCallHandler.execute();
                    } else {
                        Toast.makeText(v.getContext(), getString(R.string.internet_error_toast_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(v.getContext(), getString(R.string.fields_blank_toast_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // A login that the API accepts answers with the user as JSON; a refusal is a plain word.
    @Override
    public void onSuccess(String response) {
        // A reply that is not a JSON object, such as a refusal word, lands in the catch and shows
        // the login error.
        try {
            JSONObject user = new JSONObject(response);
            UserInfo userInfo = UserInfo.getInstance(this);
            // id and role are required, because getInt and getString throw when a key is missing;
            // the other fields fall back to an empty string through optString.
            userInfo.setmId(user.getInt("id"));
            userInfo.setmRole(user.getString("role"));
            userInfo.setmFirstName(user.optString("firstName"));
            userInfo.setmLastName(user.optString("lastName"));
            userInfo.setmEmail(user.optString("email"));
            userInfo.setmPhone(user.optString("phoneNumber"));
            startActivity(new Intent(this, VideoHomeActivity.class));
            // finish takes the login screen off the back stack, so Back from home does not return
            // to it.
            finish();
        } catch (JSONException e) {
            Toast.makeText(this, getString(R.string.login_error_toast_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // WebCallHandler sends both non-200 statuses and I/O errors here, so this toast cannot
        // tell them apart.
        Toast.makeText(this, getString(R.string.try_again_toast_msg), Toast.LENGTH_SHORT).show();
    }
}
