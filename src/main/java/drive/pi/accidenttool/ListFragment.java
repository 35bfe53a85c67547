package drive.pi.accidenttool;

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

import drive.pi.model.AccidentImageData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved photos or videos of the report, a thumbnail and name a row; a tap opens the file in
 * a viewer.
 */
public class ListFragment extends BaseFragment {

	private ArrayList<AccidentImageData> mItems = new ArrayList<>();

	public static ListFragment newInstance(ArrayList<AccidentImageData> items) {
		ListFragment fragment = new ListFragment();
		if (items != null)
			fragment.mItems = items;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.homeList);
		listView.setAdapter(new MediaAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AccidentImageData item = mItems.get(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(item.path)), item.isVideo ? "video/*" : "image/*");
				startActivity(intent);
			}
		});
		return view;
	}

	class MediaAdapter extends BaseAdapter {

		LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null)
				view = mLayoutInflater.inflate(R.layout.home_list_item, null);
			AccidentImageData item = mItems.get(position);
			((TextView) view.findViewById(R.id.textView)).setText(item.name);
			ImageView imageView = (ImageView) view.findViewById(R.id.iconImage);
			if (item.thumbnail != null)
				imageView.setImageBitmap(item.thumbnail);
			else
				imageView.setImageResource(item.isVideo ? R.drawable.camera4 : R.drawable.camera2);
			return view;
		}
	}
}
