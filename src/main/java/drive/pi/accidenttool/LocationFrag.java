/*
 * Edits the accident location kept in the shared SipAccidentToolData instance. When the arguments
 * mark the form as fresh, onCreateView first fills in the latitude, the longitude and, if it is
 * blank, the place from the newest last-known fix. The place field then writes each keystroke
 * straight into mLocationInfo, so there is no separate save step. The next button asks
 * AccidentToolActivity to move to page index 2.
 */
package drive.pi.accidenttool;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import drive.pi.AccidentToolActivity;
import drive.pi.model.BaseFragment;
import drive.pi.model.LocationInfo;
import drive.pi.model.SipAccidentToolData;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

/**
 * Form for the place of the accident, kept in SipAccidentToolData.mLocationInfo. A fresh form
 * starts from the device's last known location.
 */
public class LocationFrag extends BaseFragment {

	private static final String ARG_FRESH_FORM = "freshForm";

	public static BaseFragment newInstance(boolean freshForm) {
		BaseFragment fragment = new LocationFrag();
		Bundle arguments = new Bundle();
		arguments.putBoolean(ARG_FRESH_FORM, freshForm);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_location, container, false);
		// Held by reference, so fillFromLastKnownLocation changes the same shared object that the
		// rest of the report reads.
		final LocationInfo locationInfo = SipAccidentToolData.getInstance().mLocationInfo;
		// Only a fresh form reads the device location; any other form shows what is already
		// stored.
		if (getArguments().getBoolean(ARG_FRESH_FORM))
			fillFromLastKnownLocation(locationInfo);

		EditText placeET = rootView.findViewById(R.id.placeET);
		// Set before the watcher is attached, so loading the stored place does not pass through
		// onTextChanged.
		placeET.setText(locationInfo.mPlace);
		placeET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				SipAccidentToolData.getInstance().mLocationInfo.mPlace = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		rootView.findViewById(R.id.goToStep3Btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AccidentToolActivity) getActivity()).moveToPage(2);
			}
		});
		return rootView;
	}

	// Takes the newest fix of the GPS and network providers, when location may be read.
	private void fillFromLastKnownLocation(LocationInfo locationInfo) {
		// Either fine or coarse permission is enough; with neither, the stored location is left
		// untouched.
		if (!AppUtil.isPermissionAvailable(getActivity(), Constants.ACCESS_FINE_LOCATION)
				&& !AppUtil.isPermissionAvailable(getActivity(), Constants.ACCESS_COARSE_LOCATION))
			return;
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			try {
				// Returns null when the provider has no fix. A missing or disallowed provider
				// throws, the exception is caught, and the other provider is still tried.
				Location location = locationManager.getLastKnownLocation(provider);
				// The later getTime wins, so a GPS fix taken at 10:00 loses to a network fix taken
				// at 10:05.
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			} catch (SecurityException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		if (best == null)
			return;
		locationInfo.mLatitude = String.valueOf(best.getLatitude());
		locationInfo.mLongitude = String.valueOf(best.getLongitude());
		// Only an empty place is replaced, so text the user typed is kept; for example, 40.1 and
		// -74.2 give "40.1, -74.2".
		if (locationInfo.mPlace.isEmpty())
			locationInfo.mPlace = locationInfo.mLatitude + ", " + locationInfo.mLongitude;
	}
}
