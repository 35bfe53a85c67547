/*
 * Resets a password either for the signed-in user or for an account whose email, phone and lawyer
 * flag arrive as intent extras. On submit it requires both password fields to be non-blank and
 * equal and a connection to be available. It then posts the password, an email and a phone to a
 * resetPassword endpoint. For email and for phone separately, an extra takes precedence over
 * UserInfo, and whether an email extra exists decides how the endpoint is picked. The reply comes
 * back through onSuccess or onFailure, and only the expected reply closes the screen.
 */
package drive.pi.videochat.mydetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import drive.pi.videochat.R;
import drive.pi.videochat.baseinterface.IWebCallResponseHandler;
import drive.pi.videochat.model.UserInfo;
import drive.pi.util.AppUtil;
import drive.pi.videochat.util.VideoConstants;
import drive.pi.videochat.util.WebCallType;
import drive.pi.videochat.util.WebUrlConstants;
import drive.pi.videochat.webservice.WebCallHandler;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoResetPasswordActivity extends Activity implements IWebCallResponseHandler {

    EditText mPassword, mConfirmPassword;
    String mEmail, mPhone;
    PhoneNumberUtil phoneNumberUtil;
    /**
     * Read only when an email extra is present; it is false when the extra or the whole bundle is
     * missing.
     */
    boolean mIsLawyer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_reset_password);

        phoneNumberUtil = PhoneNumberUtil.createInstance(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras all three stay unset (null, null, false), so the request is made for the
        // signed-in user.
        if(bundle != null) {
            mEmail = bundle.getString(VideoConstants.CUSTEMAIL);
            mPhone = bundle.getString(VideoConstants.CUSTPHONE);
            mIsLawyer = bundle.getBoolean(VideoConstants.ISLAWYER);
        }
        mPassword = findViewById(R.id.passwordEdit);
        mConfirmPassword = findViewById(R.id.confirmPasswordEdit);

        Button mSubmit = findViewById(R.id.submitBtn);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blankness is checked on trimmed text, but the equality test and the sent
                // password use the raw text, so "ab " and "ab" do not match.
                if (mPassword.getText().toString().trim().length() > 0 && mConfirmPassword.getText().toString().trim().length() > 0) {

                    if (mPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {
                        if (AppUtil.isInternetAvailable(v.getContext())) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("password", mPassword.getText().toString());
                                // Email and phone are chosen independently: a phone extra without
                                // an email extra still sends that phone, paired with the cached
                                // email.
                                if(mEmail!= null) {
                                    object.put("email", mEmail);
                                }else{

                                    object.put("email", UserInfo.getInstance(VideoResetPasswordActivity.this).getmEmail());
                                }
                                if(mPhone!= null) {
                                    object.put("phoneNumber", mPhone);
                                }else{

                                    object.put("phoneNumber", UserInfo.getInstance(VideoResetPasswordActivity.this).getmPhone());
                                }
                            } catch (JSONException e) {
                            }
                            // An email passed in the extras means the reset is for another account
                            WebCallHandler webCallHandler = null;
                            if(mEmail!= null) {
                                // With an email extra only the flag matters: true goes to the
                                // lawyer endpoint and false to the customer one, never to admin.
                                if(mIsLawyer) {
                                    webCallHandler = new WebCallHandler("https://api.example:8099/api/lawyer/resetPassword", object.toString(), v.getContext(), true, WebCallType.POST);
                                }else{
                                    webCallHandler = new WebCallHandler("https://api.example:8099/api/customer/resetPassword", object.toString(), v.getContext(), true, WebCallType.POST);
                                }
                            }else {
                                // Otherwise the signed-in role decides, checked admin first, then
                                // lawyer, else customer, the same order MyDetailsActivity uses.
                                if (UserInfo.getInstance(VideoResetPasswordActivity.this).isAdmin()) {
                                    webCallHandler = new WebCallHandler("https://api.example:8099/api/admin/resetPassword", object.toString(), v.getContext(), true, WebCallType.POST);
                                } else if (UserInfo.getInstance(VideoResetPasswordActivity.this).isLawyer()) {
                                    webCallHandler = new WebCallHandler("https://api.example:8099/api/lawyer/resetPassword", object.toString(), v.getContext(), true, WebCallType.POST);
                                } else {
                                    webCallHandler = new WebCallHandler("https://api.example:8099/api/customer/resetPassword", object.toString(), v.getContext(), true, WebCallType.POST);
                                }
                            }
                            // The handler is set before execute so the reply reaches onSuccess or
                            // onFailure of this activity.
                            webCallHandler.setResponseHandler(VideoResetPasswordActivity.this);
                            webCallHandler.execute();

                        } else {
                            Toast.makeText(v.getContext(), VideoResetPasswordActivity.this.getString(R.string.internet_error_toast_msg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(v.getContext(), VideoResetPasswordActivity.this.getString(R.string.pwd_error_toast_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(v.getContext(), VideoResetPasswordActivity.this.getString(R.string.fields_blank_toast_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onSuccess(String response) {
        // Any other reply keeps the screen open with the entered passwords, so the user can
        // correct them and retry.
        if(response.equals(WebUrlConstants.VALID_RESPONSE)){
            finish();
            Toast.makeText(this, getString(R.string.pwdreset_success_toast_msg), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.new_pwd_error_toast_msg), Toast.LENGTH_SHORT).show();
        }
        
    }

    @Override
    public void onFailure() {
        // A failed call shows the same message as an unexpected reply, so the user sees no
        // difference between the two.
        Toast.makeText(this, getString(R.string.new_pwd_error_toast_msg), Toast.LENGTH_SHORT).show();

    }
}
