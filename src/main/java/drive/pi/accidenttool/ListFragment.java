/*
 * Lists the report's photos and videos and opens a tapped one in an external viewer. newInstance
 * keeps the given items in a field and also copies their paths and video flags into the arguments.
 * When the field is empty, as after the system recreates the fragment, onCreate rebuilds the items
 * from those arguments and names each one by its file name. MediaAdapter draws each row from
 * mItems, and the click listener turns the row's file into a FileProvider content URI with read
 * permission granted.
 */
package drive.pi.accidenttool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import drive.pi.model.AccidentImageData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved photos or videos of the report, a thumbnail and name a row; a tap opens the file in
 * a viewer.
 */
public class ListFragment extends BaseFragment {

	private static final String ARG_PATHS = "paths";
	private static final String ARG_VIDEOS = "videos";

	/**
	 * Starts empty, so a recreated fragment goes through the rebuild in onCreate.
	 */
	private ArrayList<AccidentImageData> mItems = new ArrayList<>();

	public static ListFragment newInstance(ArrayList<AccidentImageData> items) {
		ListFragment fragment = new ListFragment();
		// A null list keeps the empty default, which gives arguments with zero paths.
		if (items != null)
			fragment.mItems = items;
		// The files are kept in the arguments as well, so a list that the system restores shows them.
		ArrayList<String> paths = new ArrayList<>();
		// Sized from mItems so that paths and videos share an index for each item; with three
		// items, index 2 of both describes the third.
		boolean[] videos = new boolean[fragment.mItems.size()];
		for (int i = 0; i < videos.length; i++) {
			paths.add(fragment.mItems.get(i).path);
			videos[i] = fragment.mItems.get(i).isVideo;
		}
		Bundle arguments = new Bundle();
		arguments.putStringArrayList(ARG_PATHS, paths);
		arguments.putBooleanArray(ARG_VIDEOS, videos);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance always sets the arguments; only a restored list starts without items.
		if (!mItems.isEmpty())
			return;
		// Rebuilt items have no thumbnail, because only paths and flags were stored, so their rows
		// show the camera icons.
		ArrayList<String> paths = getArguments().getStringArrayList(ARG_PATHS);
		boolean[] videos = getArguments().getBooleanArray(ARG_VIDEOS);
		for (int i = 0; i < paths.size(); i++) {
			AccidentImageData item = new AccidentImageData();
			item.path = paths.get(i);
			item.name = new File(item.path).getName();
			item.isVideo = videos[i];
			mItems.add(item);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_list, container, false);
		ListView listView = view.findViewById(R.id.homeList);
		listView.setAdapter(new MediaAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AccidentImageData item = mItems.get(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The MIME type follows isVideo; getUriForFile throws if the file is not under a
				// path registered for the Constants.FILE_PROVIDER authority.
				intent.setDataAndType(FileProvider.getUriForFile(getActivity(), Constants.FILE_PROVIDER, new File(item.path)),
						item.isVideo ? "video/*" : "image/*");
				// Lets the receiving viewer read the content URI without needing a storage
				// permission of its own.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
			// A recycled row is reused as it is; both the text and the image are set below, so
			// nothing from an earlier row remains.
			if (view == null)
				view = mLayoutInflater.inflate(R.layout.home_list_item, null);
			AccidentImageData item = mItems.get(position);
			((TextView) view.findViewById(R.id.textView)).setText(item.name);
			ImageView imageView = view.findViewById(R.id.iconImage);
			// Without a thumbnail, camera4 marks a video and camera2 marks a photo.
			if (item.thumbnail != null)
				imageView.setImageBitmap(item.thumbnail);
			else
				imageView.setImageResource(item.isVideo ? R.drawable.camera4 : R.drawable.camera2);
			return view;
		}
	}
}
