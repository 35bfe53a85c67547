/*
 * Shows a menu list from a string array, opens the dialer or a web page for the tapped row, and
 * may start a background impact-detection service together with a location-settings check.
 * newInstance stores the labels both in the arguments and in a static field. onCreateView loads
 * the matching URL array from resources, sets up the adapter and click handling, and then reads a
 * shared preference to decide whether to start the service. Starting the service builds a
 * GoogleApiClient, and its onConnected callback runs the location-settings check, which may show
 * the system resolution dialog. onDestroy disconnects the client.
 */
package drive.pi.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import drive.pi.CriminalHomeActivity;
import drive.pi.WebFragment;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.service.BackgroundService;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

public class CriminalHomeFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    /**
     * Request code handed to startResolutionForResult; the dialog's outcome is delivered to the
     * activity's onActivityResult with this code.
     */
    private final int REQUEST_CHECK_SETTINGS = 56;
    private static final String ARG_HOME_ARR = "column-count";
    private static String[] mHomeArr;
    /**
     * URL for each row, loaded in onCreateView. Index 0 is never read, because row 0 dials instead
     * of opening a page.
     */
    private static String[] mHomeUrlArr;
    ListView mHomeLV;
    /**
     * Each newInstance call makes a new fragment, with the array kept in its arguments. It also
     * overwrites the static mHomeArr and mIsHome, which every user of this class sees.
     */
    static boolean mIsHome;
    FragmentManager fragmentManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Built by createLocationRequest and used here only to describe what the settings check must
     * support.
     */
    private LocationRequest mLocationRequest;


    public static CriminalHomeFragment newInstance(String []homeArr, boolean isHome) {
        CriminalHomeFragment fragment = new CriminalHomeFragment();
        mIsHome = isHome;
        mHomeArr = homeArr;
        Bundle args = new Bundle();
        args.putStringArray(ARG_HOME_ARR, homeArr);
        fragment.setArguments(args);
        return fragment;
    }


    ActionBar mActionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array that newInstance stored in the arguments, also when the system restores the
        // fragment.
        if (getArguments() != null) {
            mHomeArr = getArguments().getStringArray(ARG_HOME_ARR);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // CriminalHomeActivity keeps a static context, and it is pointed at this fragment's
        // activity whenever the view is built.
        CriminalHomeActivity.mContext = getActivity();
        mActionBar = ((CriminalHomeActivity) getActivity()).getSupportActionBar();
        mHomeLV = view.findViewById(R.id.homeList);
        // Must follow the same order as the labels in mHomeArr, since a tap on row n opens
        // mHomeUrlArr[n].
        mHomeUrlArr = getResources().getStringArray(R.array.criminalHomeUrlArr);
        HomeAdapter homeAdapter = new HomeAdapter();
        fragmentManager = getChildFragmentManager();
        mHomeLV.setAdapter(homeAdapter);

        mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Row 0 opens the dialer with the contact number filled in through ACTION_DIAL,
                // which leaves placing the call to the user. Every other row opens its URL in a
                // WebFragment, and row 4 first hides the activity's title bar, which reloadData
                // shows again.
                if(position != 0) {
                    if (position == 4)
                        ((CriminalHomeActivity)getActivity()).hideTitleBar();
                        ((CriminalHomeActivity) getActivity()).addFragment(getChildFragmentManager(), WebFragment.
                                newInstance(mHomeUrlArr[position]), R.id.homeContainer, 0);
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getString(drive.pi.videochat.R.string.contactus_call)));
                    startActivity(intent);
                }
            }
        });
        // This is the same preferences file that FlashLightStatusActivity writes. The flag
        // defaults to true, so the service starts unless false has been stored. It is also not
        // started again while AppUtil reports it as running.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PI_LAWIMPACT_IMPACTDETECTION", Context.MODE_PRIVATE);
        boolean startService = sharedPreferences.getBoolean(Constants.STARTIMPACTDETECTIONSERVICE, true);
        if (startService) {
            if (!AppUtil.isImpactServiceRunning(BackgroundService.class, getActivity()))
                startImpactService();
        }
        return view;
    }

    /**
     * Sets up the location request and the client, then starts BackgroundService. The service is
     * started whatever the outcome of the location check.
     */
    private void startImpactService() {
        createLocationRequest();
        getGoogleApi();
        // After the connect in getGoogleApi the client is normally still connecting, so the check
        // is left to onConnected. A client that is already connected gets the check straight away.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting())
            mGoogleApiClient.connect();
        else {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                checkLocationServiceEnabled();
            }
        }
        getActivity().startService(new Intent(getActivity().getApplicationContext(), BackgroundService.class));
    }

    /**
     * Builds the client only on the first call, registering this fragment for connection callbacks
     * and the location API, and calls connect every time.
     */
    public void getGoogleApi() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();
    }

    /**
     * Asks for high-accuracy updates every 10000 ms and accepts them as often as every 5000 ms;
     * these values set what the settings check requires.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void checkLocationServiceEnabled() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        builder.build());

        // The result arrives asynchronously. SUCCESS needs nothing, and RESOLUTION_REQUIRED shows
        // the system dialog so the user can change settings. SETTINGS_CHANGE_UNAVAILABLE and any
        // other code are left alone.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                final LocationSettingsStates locationSettingsStates =
                        locationSettingsResult.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Tell the user GPS needs to be enabled, then call startResolutionForResult()
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // No location settings to fix.
                        break;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client built by getGoogleApi; the field stays null if the service start
        // path never ran.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs once the connect started in getGoogleApi or startImpactService completes, so the
        // settings check always has a connected client.
        checkLocationServiceEnabled();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void reloadData() {
        // Shows the title bar again after a row-4 tap hid it, and resets the activity's static
        // context to this fragment's activity.
        super.reloadData();
        ((CriminalHomeActivity) getActivity()).showTitleBar();
        CriminalHomeActivity.mContext = getActivity();

    }

    /**
     * Builds rows from the static mHomeArr, so the count follows the array set by the latest
     * newInstance or onCreate of any instance.
     */
    class HomeAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflater;

        public HomeAdapter() {
            mLayoutInflater = LayoutInflater.from(getActivity());

        }

        @Override
        public int getCount() {
            return mHomeArr.length;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A null view means there is no row to recycle, so the layout is inflated and its
            // child views are cached in a ViewHolder tag. Recycled rows take the holder back from
            // the tag.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.home_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = view.findViewById(R.id.textView);
                viewHolder.imageView = view.findViewById(R.id.iconImage);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();

            }
            viewHolder.textView.setText(mHomeArr[position]);
            // Picks an icon for each position. A position with no case, such as 17 or above,
            // leaves the image background untouched, so a recycled row keeps the icon it showed
            // before.
            switch (position) {
                case 0:
                    viewHolder.imageView.setBackgroundResource(R.drawable.homem1);
                    break;
                case 1:
                    viewHolder.imageView.setBackgroundResource(R.drawable.homem2);
                    break;
                case 2:
                    viewHolder.imageView.setBackgroundResource(R.drawable.homem3);
                    break;
                case 3:
                    viewHolder.imageView.setBackgroundResource(R.drawable.homem45);
                    break;
                case 4:
                    viewHolder.imageView.setBackgroundResource(R.drawable.homem45);
                    break;
                case 5:
                    viewHolder.imageView.setBackgroundResource(R.drawable.flash);
                    break;
                case 6:
                    viewHolder.imageView.setBackgroundResource(R.drawable.wallet);
                    break;
                case 7:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home6);
                    break;
                case 8:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home5);
                    break;
                case 9:
                    viewHolder.imageView.setBackgroundResource(R.drawable.first_aid);
                    break;
                case 10:
                    viewHolder.imageView.setBackgroundResource(R.drawable.contactus1);
                    break;
                case 11:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home5);
                    break;
                case 12:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home6);
                    break;
                case 13:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home6);
                    break;
                case 14:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home6);
                    break;
                case 15:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home6);
                    break;
                case 16:
                    viewHolder.imageView.setBackgroundResource(R.drawable.home6);
                    break;
            }
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

}
