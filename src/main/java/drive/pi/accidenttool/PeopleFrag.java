/*
 * Edits the witness list of the shared SipAccidentToolData, one witness at a time. The screen
 * always shows and edits the last WitnessInfo in mWitnessInfoList, and each keystroke in the name
 * or phone field is written to it at once. Add appends a new witness numbered one past the last
 * and refills the fields for it. Earlier witnesses stay in the list but cannot be edited here. The
 * next button moves the tool to page index 3.
 */
package drive.pi.accidenttool;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import drive.pi.AccidentToolActivity;
import drive.pi.model.BaseFragment;
import drive.pi.model.SipAccidentToolData;
import drive.pi.model.WitnessInfo;
import drive.pi.sampledrive.R;

import java.util.ArrayList;

/**
 * Form for the witnesses. The fields edit the last WitnessInfo of
 * SipAccidentToolData.mWitnessInfoList; Add starts the next one.
 */
public class PeopleFrag extends BaseFragment {

	private EditText mNameET;
	private EditText mPhoneET;
	private TextView mTitleTV;

	public static BaseFragment newInstance() {
		return new PeopleFrag();
	}

	// The report starts with witness 1, so the list is never empty.
	private static WitnessInfo currentWitness() {
		// The list is read again on every call, so after Add the existing watchers write to the
		// new witness without being registered again.
		ArrayList<WitnessInfo> witnesses = SipAccidentToolData.getInstance().mWitnessInfoList;
		return witnesses.get(witnesses.size() - 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_people, container, false);
		mTitleTV = rootView.findViewById(R.id.witnessTitleTV);
		mNameET = rootView.findViewById(R.id.witnessNameET);
		mPhoneET = rootView.findViewById(R.id.witnessPhoneET);
		// The first fill happens before any watcher is attached.
		showCurrentWitness();

		mNameET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentWitness().name = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mPhoneET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentWitness().phone = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		rootView.findViewById(R.id.addWitnessBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WitnessInfo next = new WitnessInfo();
				// If witness 2 is shown, the new one gets index 3; numbering follows the last
				// entry, not the size of the list.
				next.index = currentWitness().index + 1;
				SipAccidentToolData.getInstance().mWitnessInfoList.add(next);
				showCurrentWitness();
			}
		});
		rootView.findViewById(R.id.goToStep4Btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AccidentToolActivity) getActivity()).moveToPage(3);
			}
		});
		return rootView;
	}

	// The text is set before the listeners see it change, so it writes back the same values.
	private void showCurrentWitness() {
		WitnessInfo witness = currentWitness();
		// R.string.witness_title takes the witness index as its format argument.
		mTitleTV.setText(getString(R.string.witness_title, witness.index));
		mNameET.setText(witness.name);
		mPhoneET.setText(witness.phone);
	}
}
