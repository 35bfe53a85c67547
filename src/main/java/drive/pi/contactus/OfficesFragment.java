/*
 * Shows a fixed list of two office names and, when a row is tapped, opens the map page at the same
 * index in a WebFragment inside the activity's home container. onCreateView inflates the list and
 * sets the activity's static context. It then builds the adapter over mHomeArr and wires the click
 * listener. Both the adapter and the listener index by list position, so the name and URL arrays
 * must keep the same length and order.
 */
package drive.pi.contactus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.HomeActivity;
import drive.pi.WebFragment;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

public class OfficesFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ListView mHomeLV;
    private String mCallUsNo;

    public OfficesFragment() {
    }

    public static OfficesFragment newInstance() {
        OfficesFragment fragment = new OfficesFragment();
        return fragment;
    }

    /**
     * Row labels: tapping row i opens mContactUsUrlArr[i], so adding an office needs an entry in
     * both arrays.
     */
    private String mHomeArr[] = {
            "North Office - Principal Office",
            "South Office"
    };

    private String []mContactUsUrlArr = {
            "https://www.google.com/maps/place/100+Main+St,+Springfield,+USA",
            "https://www.google.com/maps/place/200+Center+Ave,+Springfield,+USA"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // HomeActivity keeps a static context, and it is pointed at this fragment's activity each
        // time the view is created.
        HomeActivity.mContext = getActivity();

        mCallUsNo = getString(drive.pi.videochat.R.string.contactus_call);
        mHomeLV = view.findViewById(R.id.homeList);
        HomeAdapter homeAdapter = new HomeAdapter();
        mHomeLV.setAdapter(homeAdapter);

        mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Only the position is used, because getItem and getItemId carry no data; for example,
            // tapping row 1 loads the second map URL.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                    ((HomeActivity) getActivity()).addFragment(getChildFragmentManager(), WebFragment.
                            newInstance(mContactUsUrlArr[position]), R.id.homeContainer, 2);
            }
        });
        return view;
    }


    /**
     * Adapter over mHomeArr that gives every row the same icon.
     */
    class HomeAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflater;

        public HomeAdapter() {
            mLayoutInflater = LayoutInflater.from(getActivity());

        }

        @Override
        public int getCount() {
            if (mHomeArr != null)
                return mHomeArr.length;
            else
                return 0;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A null view means there is no row to recycle, so the layout is inflated and its
            // child views are cached in a ViewHolder tag. Recycled rows take the holder back from
            // the tag and skip the lookups.
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.home_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = view.findViewById(R.id.textView);
                viewHolder.imageView = view.findViewById(R.id.iconImage);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();

            }
            viewHolder.textView.setText(mHomeArr[i]);
            viewHolder.imageView.setBackgroundResource(R.drawable.contactus1);
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

}
