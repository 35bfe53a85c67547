/*
 * Shows the reporter's personal-info form and binds its first name, phone and description fields
 * to SipAccidentToolData.getInstance().mPersonalInfo. Each field is filled from the singleton when
 * the view is built, and every edit writes the field's full text back. The email button sends the
 * singleton's toString as the body of a mail to the addresses in R.array.emailAddress through
 * AppUtil.sendMail. Because the values live in the singleton, they outlive this view.
 */
package drive.pi.accidenttool;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import drive.pi.custom.DEditText;
import drive.pi.model.BaseFragment;
import drive.pi.model.SipAccidentToolData;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;

public class SlipMyInfoFrag extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		 // rootView is final so the click listener and the text watchers can look up fields
		 // through it.
		 final View rootView = inflater.inflate(
		            R.layout.fragment_sip_my_info, container, false);
		 
			rootView.findViewById(R.id.emailBtn)
			.setOnClickListener(new View.OnClickListener() {
 
                @Override
                public void onClick(View v) {
                                // The log shows the same SipAccidentToolData that the mail body
                                // below carries.
                                Log.d("Email Data: ", SipAccidentToolData.getInstance().toString());
                                
                                // The subject is fixed, and the body is built at click time, so it
                                // reflects every edit made before the tap.
                                AppUtil.sendMail(getActivity(), getResources().getStringArray(R.array.emailAddress), 
                                		"Slip and Fall Accident Report",SipAccidentToolData.getInstance().toString());
           			 
                }
               });
		 
		 ((EditText) rootView.findViewById(R.id.firstNameET)).setText(SipAccidentToolData.getInstance()
				 .mPersonalInfo.mFirstName);

		 ((EditText) rootView.findViewById(R.id.firstNameET))
				.addTextChangedListener(new TextWatcher() {
	
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Each change reads the field's whole text from the view and replaces
						// mFirstName. The field is filled before this watcher is attached, so
						// pre-filling triggers no write-back.
						SipAccidentToolData.getInstance()
								.mPersonalInfo.mFirstName = ((EditText)rootView.findViewById(R.id.firstNameET))
								.getText().toString();
					}
					
					// Only onTextChanged does work; this callback and afterTextChanged are
					// required by TextWatcher and left empty.
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
		 
		 ((EditText) rootView.findViewById(R.id.phoneET)).setText(SipAccidentToolData.getInstance()
				 .mPersonalInfo.mPhone);

		 ((EditText) rootView.findViewById(R.id.phoneET))
				.addTextChangedListener(new TextWatcher() {
	
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// The phone number is stored as plain text exactly as typed, with no
						// format check.
						SipAccidentToolData.getInstance()
								.mPersonalInfo.mPhone = ((EditText)rootView.findViewById(R.id.phoneET))
								.getText().toString();
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
		 
		 ((DEditText) rootView.findViewById(R.id.descriptionET)).setText(SipAccidentToolData.getInstance()
				 .mPersonalInfo.mDescription);

		 ((DEditText) rootView.findViewById(R.id.descriptionET))
				.addTextChangedListener(new TextWatcher() {
	
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// The description field is a DEditText and is copied into mDescription the
						// same way on every change.
						SipAccidentToolData.getInstance()
								.mPersonalInfo.mDescription = ((DEditText)rootView.findViewById(R.id.descriptionET))
								.getText().toString();
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});

		return rootView;
	}
	
	/**
	 * Takes no arguments, because every value the form shows comes from the singleton.
	 */
	public static BaseFragment newInstance() {
	    BaseFragment fragment = new SlipMyInfoFrag();
	    return fragment;
	}

}
