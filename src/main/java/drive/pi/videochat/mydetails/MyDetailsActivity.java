/*
 * Shows the signed-in user's names, phone and email from UserInfo in editable fields, and posts
 * changes to an update endpoint chosen by the user's role. The submit handler checks that no field
 * is blank and that a connection is available. It then builds a JSON body keyed by the role's id
 * field and hands it to WebCallHandler, with this activity as the response handler. onSuccess
 * copies the field values back into UserInfo only when the server returns the expected reply. The
 * reset button opens VideoResetPasswordActivity with no extras.
 */
package drive.pi.videochat.mydetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import drive.pi.videochat.R;
import drive.pi.videochat.baseinterface.IWebCallResponseHandler;
import drive.pi.videochat.model.UserInfo;
import drive.pi.util.AppUtil;
import drive.pi.videochat.util.WebCallType;
import drive.pi.videochat.util.WebUrlConstants;
import drive.pi.videochat.webservice.WebCallHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDetailsActivity extends Activity implements IWebCallResponseHandler {

    EditText mFirstName, mLastName, mPhone, mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydetails);
        mFirstName = findViewById(R.id.firstNameET);
        mLastName = findViewById(R.id.lastNameET);
        mPhone = findViewById(R.id.phoneET);
        mEmail = findViewById(R.id.emailET);

        // Fields are filled once, on create, from UserInfo; edits stay local until the server
        // confirms them in onSuccess.
        mFirstName.setText(UserInfo.getInstance(this).getmFirstName());
        mLastName.setText(UserInfo.getInstance(this).getmLastName());
        mPhone.setText(UserInfo.getInstance(this).getmPhone());
        mEmail.setText(UserInfo.getInstance(this).getmEmail());
        Button resetBtn = findViewById(R.id.resetPwdBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are set, so the reset screen falls back to the signed-in user's cached
                // email, phone and role.
                Intent reset = new Intent(v.getContext(), VideoResetPasswordActivity.class);
                startActivity(reset);
            }
        });


        Button mSubmit = findViewById(R.id.submitBtn);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank is judged after trimming, so a field holding only spaces counts as empty,
                // yet the values sent below are not trimmed.
                if (mFirstName.getText().toString().trim().length() > 0 && mLastName.getText().toString().trim().length() > 0
                        && mPhone.getText().toString().trim().length() > 0 && mEmail.getText().toString().trim().length() > 0) {
                    if (AppUtil.isInternetAvailable(v.getContext())) {
                        JSONObject object = new JSONObject();
                        try {
                            // The id key follows the role: admin is checked before lawyer, and
                            // anything else is sent as a client. The endpoint choice below uses
                            // the same order, so key and URL always belong to the same role.
                            if (UserInfo.getInstance(MyDetailsActivity.this).isAdmin()) {
                                object.put("adminId", UserInfo.getInstance(MyDetailsActivity.this).getmId());
                            } else if (UserInfo.getInstance(MyDetailsActivity.this).isLawyer()) {
                                object.put("lawyerId", UserInfo.getInstance(MyDetailsActivity.this).getmId());
                            } else {
                                object.put("clientId", UserInfo.getInstance(MyDetailsActivity.this).getmId());
                            }
                            object.put("email", mEmail.getText().toString());
                            object.put("firstName", mFirstName.getText().toString());
                            object.put("lastName", mLastName.getText().toString());
                            // Prefix the +1 country code when it is missing
                            if (!mPhone.getText().toString().startsWith("+1")) {
                                // For example "5551234" is sent as "+15551234", while "+15551234"
                                // is sent as typed.
                                object.put("phoneNumber", "+1" + mPhone.getText().toString());
                            } else {
                                object.put("phoneNumber", mPhone.getText().toString());
                            }
                        } catch (JSONException e) {
                        }

                        WebCallHandler webCallHandler = null;
                        if(UserInfo.getInstance(MyDetailsActivity.this).isAdmin()){
                            webCallHandler = new WebCallHandler("https://api.example:8099/api/admin/update", object.toString(), v.getContext(), true, WebCallType.POST);
                        } else if(UserInfo.getInstance(MyDetailsActivity.this).isLawyer()) {
                            webCallHandler = new WebCallHandler("https://api.example:8099/api/lawyer/update", object.toString(), v.getContext(), true, WebCallType.POST);
                        } else {
                            webCallHandler = new WebCallHandler("https://api.example:8099/api/customer/update", object.toString(), v.getContext(), true, WebCallType.POST);
                        }
                        // The handler is set before execute so the reply is routed to onSuccess or
                        // onFailure here.
                        webCallHandler.setResponseHandler(MyDetailsActivity.this);
                        webCallHandler.execute();

                    } else {
                        Toast.makeText(v.getContext(), MyDetailsActivity.this.getString(R.string.internet_error_toast_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(v.getContext(), MyDetailsActivity.this.getString(R.string.fields_blank_toast_msg), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onSuccess(String response) {
        // Any reply other than VALID_RESPONSE is shown as a duplicate-record message, and the
        // cached profile stays as it was.
        if (response.equals(WebUrlConstants.VALID_RESPONSE)) {
            // Values are read from the fields when the reply arrives, so any edits made while the
            // call was pending are what get stored.
            UserInfo.getInstance(this).setmPhone(mPhone.getText().toString());
            UserInfo.getInstance(this).setmEmail(mEmail.getText().toString());
            UserInfo.getInstance(this).setmFirstName(mFirstName.getText().toString());
            UserInfo.getInstance(this).setmLastName(mLastName.getText().toString());

            finish();
            Toast.makeText(this, getString(R.string.update_success_toast_msg), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.duplicate_record_toast_msg), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onFailure() {
        // Called when the web call itself fails; the fields keep their contents so the user can
        // submit again.
        Toast.makeText(this, getString(R.string.try_again_toast_msg), Toast.LENGTH_SHORT).show();

    }

}
