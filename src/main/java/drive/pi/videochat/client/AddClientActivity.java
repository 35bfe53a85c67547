/*
 * Screen for adding, editing or deleting a lawyer or client record through a web service. onCreate
 * reads two optional extras: a ClientLawyer to edit and a lawyer/client flag. These decide which
 * fields are prefilled, which buttons show, which JSON id key is sent and which of the add, update
 * or delete endpoints is called. Each request goes through a WebCallHandler with this activity as
 * its response handler. onSuccess or onFailure then closes the screen or shows a toast, using the
 * mDeleteOpn flag to tell a delete result from a save result.
 */
package drive.pi.videochat.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import drive.pi.videochat.R;
import drive.pi.videochat.baseinterface.IWebCallResponseHandler;
import drive.pi.videochat.model.ClientLawyer;
import drive.pi.videochat.mydetails.VideoResetPasswordActivity;
import drive.pi.util.AppUtil;
import drive.pi.videochat.util.VideoConstants;
import drive.pi.videochat.util.WebCallType;
import drive.pi.videochat.util.WebUrlConstants;
import drive.pi.videochat.webservice.WebCallHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClientActivity extends Activity implements IWebCallResponseHandler {

    EditText mFirstName;
    EditText mLastName;
    EditText mPhone;
    EditText mEmail;
    /**
     * Set only by the delete handler just before its call, and cleared in onSuccess and onFailure,
     * so a reply can be matched to the kind of request that was sent.
     */
    boolean mDeleteOpn=false;
    /**
     * Record being edited; null means add mode, which hides the reset and delete buttons and omits
     * the id from the request.
     */
    ClientLawyer mClientLawyer;
    /**
     * Chooses between the lawyer and customer endpoint families and between the "lawyerId" and
     * "clientId" keys.
     */
    boolean mIsLawyer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);

        // With no extras the screen opens in add mode with mIsLawyer left false, so a save goes to
        // the customer add endpoint.
        Bundle extras = getIntent().getExtras();
        if ( extras != null){
            mIsLawyer = extras.getBoolean( VideoConstants.ISLAWYER );
            mClientLawyer = extras.getParcelable( VideoConstants.CUSTOMEROBJ );
        }

        mFirstName = findViewById(R.id.firstNameET);
        mLastName = findViewById(R.id.lastNameET);
        mPhone = findViewById(R.id.phoneET);
        mEmail = findViewById(R.id.emailET);

        // Hidden first and shown only when a record was passed, so the reset and delete handlers
        // always run with mClientLawyer set.
        findViewById(R.id.resetPwdBtn).setVisibility(View.GONE);
        findViewById(R.id.deleteBtn).setVisibility(View.GONE);
        if (mClientLawyer != null){
            mFirstName.setText(mClientLawyer.mFirstName);
            mLastName.setText(mClientLawyer.mLastName);
            mPhone.setText( mClientLawyer.mPhone);
            mEmail.setText(mClientLawyer.mEmail);
            findViewById(R.id.resetPwdBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.deleteBtn).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.resetPwdBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), VideoResetPasswordActivity.class);
                // Sends the stored email and phone of the record, not any values edited on this
                // screen.
                intent.putExtra(VideoConstants.CUSTEMAIL, mClientLawyer.mEmail);
                intent.putExtra(VideoConstants.CUSTPHONE, mClientLawyer.mPhone);
                intent.putExtra(VideoConstants.ISLAWYER, mIsLawyer);
                startActivity(intent);
            }
        });
        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field must hold more than whitespace; the values sent are the untrimmed
                // texts.
                if ( mFirstName.getText().toString().trim().length() > 0 &&
                        mLastName.getText().toString().trim().length() > 0 &&
                        mPhone.getText().toString().trim().length() > 0 &&
                        mEmail.getText().toString().trim().length() > 0 ){

                    if ( AppUtil.isInternetAvailable( view.getContext() ) ) {
                        JSONObject requestObj = new JSONObject();
                        try {
                            // The id key is added only when editing, which is what makes the
                            // request an update.
                            if ( mClientLawyer != null ){
                                if ( mIsLawyer )
                                    requestObj.put("lawyerId", mClientLawyer.id);
                                else
                                    requestObj.put("clientId", mClientLawyer.id);
                            }
                            requestObj.put("email", mEmail.getText().toString() );
                            requestObj.put("firstName", mFirstName.getText().toString());
                            requestObj.put("lastName", mLastName.getText().toString());
                            // Numbers without a leading "+1" get it prefixed, e.g. "2025550100"
                            // becomes "+12025550100", while "+12025550100" is sent as is.
                            if ( !mPhone.getText().toString().startsWith("+1") )
                                requestObj.put("phoneNumber", "+1" + mPhone.getText().toString());
                            else
                                requestObj.put("phoneNumber", mPhone.getText().toString());
                        } catch (JSONException e1) {
                        }
                        // Two flags pick one of four endpoints: lawyer or customer, combined with
                        // update when a record exists or add when it does not.
                        WebCallHandler mWbCall = null;
                        if ( mIsLawyer ){
                            if ( mClientLawyer != null ) {
                                mWbCall = new WebCallHandler("https://videochat.example:8099/api/lawyer/update",
                                        requestObj.toString(), view.getContext(), true, WebCallType.POST);
                            } else{
                                mWbCall = new WebCallHandler("https://videochat.example:8099/api/lawyer/add",
                                        requestObj.toString(), view.getContext(), true, WebCallType.POST);
                            }
                        } else {
                            if ( mClientLawyer != null ) {
                                mWbCall = new WebCallHandler("https://videochat.example:8099/api/customer/update",
                                        requestObj.toString(), view.getContext(), true, WebCallType.POST);
                            }else {
                                mWbCall = new WebCallHandler("https://videochat.example:8099/api/customer/add",
                                        requestObj.toString(), view.getContext(), true, WebCallType.POST);
                            }
                        }
                        // Replies come back to onSuccess or onFailure on this activity.
                        mWbCall.setResponseHandler(AddClientActivity.this);
                        mWbCall.execute();
                    } else
                        Toast.makeText( view.getContext(), getString(R.string.internet_error_toast_msg), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText( view.getContext(), getString(R.string.fields_blank_toast_msg), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.deleteBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ( AppUtil.isInternetAvailable( view.getContext() ) ) {
                    // Raised before the request so onSuccess picks the delete-specific message.
                    mDeleteOpn = true;
                    String idStr = "";
                    JSONObject requestObj = new JSONObject();
                    try {
                        if ( mClientLawyer != null ) {
                            if ( mIsLawyer )
                                requestObj.put("lawyerId", mClientLawyer.id);
                            else
                                requestObj.put("clientId", mClientLawyer.id);
                            // Unlike saves, the delete call sends the bare id text as its body
                            // with the DELETE method.
                            idStr = "" + mClientLawyer.id ;
                        }
                    } catch (JSONException e1) {
                    }
                    WebCallHandler mWbCall = null;
                    if ( mIsLawyer ){
                        mWbCall = new WebCallHandler("https://videochat.example:8099/api/lawyer/delete",
                                idStr, view.getContext(), true, WebCallType.DELETE);
                    } else {
                        mWbCall = new WebCallHandler("https://videochat.example:8099/api/customer/delete",
                                idStr, view.getContext(), true, WebCallType.DELETE);
                    }
                    mWbCall.setResponseHandler(AddClientActivity.this);
                    mWbCall.execute();
                } else
                    Toast.makeText( view.getContext(), getString(R.string.internet_error_toast_msg), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onSuccess(String response) {

        // Captured before the flag is cleared so the toast choice below still knows the request
        // type.
        boolean wasDeleteOpn = mDeleteOpn;
        if ( mDeleteOpn ){
            mDeleteOpn = false;
        }
        // Only the exact valid-response text counts as success and closes the screen; any other
        // reply leaves the form open with a toast.
        if (response.equals( WebUrlConstants.VALID_RESPONSE ) ) {
            finish();
        } else {
            if ( wasDeleteOpn)
                Toast.makeText(this, getString(R.string.delete_record_toast_msg), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, getString(R.string.duplicate_record_toast_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // Cleared here too, so a failed delete does not make the next save reply look like a
        // delete reply.
        mDeleteOpn = false;
        Toast.makeText(this, getString(R.string.try_again_toast_msg), Toast.LENGTH_SHORT).show();

    }
}
