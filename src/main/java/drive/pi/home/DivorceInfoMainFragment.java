/*
 * Lists labels from a string array and, depending on an index argument, acts either as a top-level
 * menu that opens a nested copy of itself or as a list of links that open URLs. newInstance packs
 * the labels, URLs, index and a flag into the arguments, and onCreate unpacks them. onCreateView
 * builds the adapter and a click listener that chooses between the two modes. A nested copy gets
 * the tapped position as its index, which is never negative, so it always behaves as a link list.
 */
package drive.pi.home;

import android.content.Intent;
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

import androidx.fragment.app.FragmentManager;

import drive.pi.HomeActivity;
import drive.pi.WebFragment;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

public class DivorceInfoMainFragment extends BaseFragment {

    private static final String ARG_HOME_ARR = "column-count";
    private static final String ARG_URL_ARRAY = "column-ARG_URL_ARRAY";
    private static final String ARG_MAIN = "column-ARG_MAIN";
    private static final String ARG_INDEX = "column-ARG_INDEX";
    boolean mIsMain;
    private String[] mHomeArr;
    private String[] mUrlArr;
    ListView mHomeLV;
    FragmentManager fragmentManager;
    /**
     * A negative value makes this fragment the top-level menu, while zero or more makes it a list
     * of links from mUrlArr.
     */
    int rowIndex;


    /**
     * All values go into the arguments, so they survive the system re-creating the fragment and
     * are read back in onCreate.
     */
    public static DivorceInfoMainFragment newInstance(String[] homeArr, String[] urlArr, int index, boolean isMain) {
        DivorceInfoMainFragment fragment = new DivorceInfoMainFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray(ARG_HOME_ARR, homeArr);
        arguments.putStringArray(ARG_URL_ARRAY, urlArr);
        arguments.putBoolean(ARG_MAIN, isMain);
        arguments.putInt(ARG_INDEX, index);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mHomeArr = getArguments().getStringArray(ARG_HOME_ARR);
            mUrlArr = getArguments().getStringArray(ARG_URL_ARRAY);
            rowIndex = getArguments().getInt(ARG_INDEX);
            mIsMain = getArguments().getBoolean(ARG_MAIN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        HomeActivity.mContext = getActivity();
        mHomeLV = view.findViewById(R.id.homeList);
        HomeAdapter homeAdapter = new HomeAdapter();
        fragmentManager = getChildFragmentManager();
        mHomeLV.setAdapter(homeAdapter);

        mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In top-level mode, rows 0 to 3 open nested lists built from the resource pairs
                // divorceProcessArr, divorceDataArr, childCustodyArr and childSupportArr. Rows
                // past 3 do nothing, and mUrlArr is not read in this mode.
                if(rowIndex < 0) {
                    if (position == 0) {
                        ((HomeActivity) getActivity()).addFragment(getChildFragmentManager(), DivorceInfoMainFragment.
                                newInstance(getActivity().getResources().getStringArray(R.array.divorceProcessArr),
                                        getActivity().getResources().getStringArray(R.array.divorceProcessUrlArr), position, false),
                                R.id.homeContainer, 0);
                    } else {
                        if (position == 1) {
                            ((HomeActivity) getActivity()).addFragment(getChildFragmentManager(), DivorceInfoMainFragment.
                                    newInstance(getActivity().getResources().getStringArray(R.array.divorceDataArr),
                                            getActivity().getResources().getStringArray(R.array.divorceDataUrlArr), position, false),
                                    R.id.homeContainer, 0);
                        } else if (position == 2) {
                            ((HomeActivity) getActivity()).addFragment(getChildFragmentManager(), DivorceInfoMainFragment.
                                    newInstance(getActivity().getResources().getStringArray(R.array.childCustodyArr),
                                            getActivity().getResources().getStringArray(R.array.childCustodyUrlArr), position, false),
                                    R.id.homeContainer, 0);
                        } else if (position == 3) {
                            ((HomeActivity) getActivity()).addFragment(getChildFragmentManager(), DivorceInfoMainFragment.
                                    newInstance(getActivity().getResources().getStringArray(R.array.childSupportArr),
                                            getActivity().getResources().getStringArray(R.array.childSupportUrlArr), position, false),
                                    R.id.homeContainer, 0);
                        }
                    }
                } else {
                    // Links ending in pdf or PDF go to an external viewer through ACTION_VIEW. Any
                    // other ending, including mixed case such as Pdf, opens in a WebFragment in
                    // the home container. mUrlArr needs at least as many entries as mHomeArr,
                    // since the tapped position indexes it directly.
                    if(mUrlArr[position].endsWith("pdf") || mUrlArr[position].endsWith("PDF")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrlArr[position]));
                        startActivity(intent);
                    }else {
                        ((HomeActivity) getActivity()).addFragment(getChildFragmentManager(), WebFragment.
                                newInstance(mUrlArr[position]), R.id.homeContainer, 0);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Points the activity's static context back at this fragment's activity when data is
        // reloaded.
        HomeActivity.mContext = getActivity();
    }

    /**
     * Adapter over mHomeArr that shows the same icon on every row. getItem and getItemId return no
     * data, so clicks work from the position alone.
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
            // A null view means there is no row to recycle, so the layout is inflated once and its
            // child views are cached in a ViewHolder tag. Recycled rows reuse that holder.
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
            viewHolder.imageView.setBackgroundResource(R.drawable.information_icon);
            return view;
        }

         class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

}
