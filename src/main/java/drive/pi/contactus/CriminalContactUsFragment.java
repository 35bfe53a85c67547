/*
 * Shows the contact-us list and acts on a tapped row according to its position. The row labels
 * come from the array passed to newInstance and kept in the arguments, while the actions are
 * fixed. Row 0 opens the dialer with the office number, and row 1 sends mail through
 * AppUtil.sendMail. Rows 2 to 4 open a WebFragment inside this fragment through the activity's
 * addFragment with the child fragment manager. mContactUsUrlArr lines up with the rows by index.
 */
package drive.pi.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.CriminalHomeActivity;
import drive.pi.WebFragment;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

/**
 * Contact us: row 0 dials the office, row 1 mails it, rows 2 to 4 open the maps, Avvo and Yelp
 * pages in a WebFragment.
 */
public class CriminalContactUsFragment extends BaseFragment {

    private static final String ARG_CONTACTUS_ARRAY = "contactus-array";
    private String[] mHomeArr;
    /**
     * Indexed by row position; the first two slots are null because rows 0 and 1 are handled
     * before any URL is read.
     */
    private final String[] mContactUsUrlArr = {null, null, Constants.GOOGLE_MAPS_URL, Constants.AVVO_URL, Constants.YELP_URL};

    public static CriminalContactUsFragment newInstance(String[] contactusArr) {
        CriminalContactUsFragment fragment = new CriminalContactUsFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray(ARG_CONTACTUS_ARRAY, contactusArr);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // Points the activity's static context at the hosting activity each time the view is
        // built.
        CriminalHomeActivity.mContext = getActivity();
        mHomeArr = getArguments().getStringArray(ARG_CONTACTUS_ARRAY);
        ListView homeLV = view.findViewById(R.id.homeList);
        homeLV.setAdapter(new HomeAdapter());
        homeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows past index 4, such as a sixth label, match no branch and do nothing when
                // tapped.
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the number; the user places the call, so no call
                    // permission is needed.
                    intent.setData(Uri.parse("tel:" + getString(R.string.contactus_call)));
                    startActivity(intent);
                } else if (position == 1) {
                    // Sends a mail with a fixed subject and an empty body to the addresses in
                    // R.array.emailAddress.
                    AppUtil.sendMail(getActivity(), getResources().getStringArray(R.array.emailAddress), "Please Contact me", "", null);
                } else if (position < mContactUsUrlArr.length) {
                    ((CriminalHomeActivity) getActivity()).addFragment(getChildFragmentManager(), WebFragment.
                            newInstance(mContactUsUrlArr[position]), R.id.homeContainer, 0);
                }
            }
        });
        return view;
    }

    class HomeAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());

        @Override
        public int getCount() {
            // The row count follows the labels passed in, not the five actions.
            return mHomeArr.length;
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return no data; the click listener works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null)
                view = mLayoutInflater.inflate(R.layout.home_list_item, null);
            ((TextView) view.findViewById(R.id.textView)).setText(mHomeArr[position]);
            // Every row shows the same contactus1 icon, set as the background.
            view.findViewById(R.id.iconImage).setBackgroundResource(R.drawable.contactus1);
            return view;
        }
    }
}
