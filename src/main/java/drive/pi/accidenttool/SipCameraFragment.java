/*
 * Shows a menu of photo and video actions for an accident report and makes sure the
 * PI/AccidentPhotos and PI/AccidentVideos folders exist on external storage. The row labels and
 * what rows 0 and 1 do depend on the fresh-form flag. A tap on a row either launches a camera app
 * with a FileProvider URI for a new timestamped file, or scans one folder into the static mTextArr
 * list. That scan builds an AccidentImageData with a thumbnail for each file and hands the list to
 * a ListFragment through AccidentToolActivity.addFragment. Photo paths are also recorded in the
 * SipAccidentToolData singleton, and the next-step button asks the activity to move to page 1.
 */
package drive.pi.accidenttool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import drive.pi.AccidentToolActivity;
import drive.pi.model.AccidentImageData;
import drive.pi.model.SipAccidentToolData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SipCameraFragment extends BaseFragment {

	private static final String ARG_HOME_ARR = "column-count";
	private static final String ARG_FRESH_FORM = "freshForm";

	/**
	 * Row labels; the adapter's row count is this array's length, and the label at index i sits on
	 * the row whose click runs case i below.
	 */
	private String[] mHomeArr;
	private String[] mUrlArr;

	ListView mHomeLV;
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;
	Button mNextStepBtn;

	/**
	 * mTextArr is static, so it is shared by every instance. mIsfreshForm is kept in the
	 * arguments, so a fragment restored by the system keeps its form.
	 */
	static ArrayList<AccidentImageData> mTextArr;
	boolean mIsfreshForm;

	/**
	 * Only the fresh-form flag is stored in the arguments; it selects the label array and the
	 * actions of rows 0 and 1.
	 */
	public static SipCameraFragment newInstance(boolean isFreshForm) {
		SipCameraFragment fragment = new SipCameraFragment();

		Bundle args = new Bundle();
		args.putBoolean(ARG_FRESH_FORM, isFreshForm);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public SipCameraFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			
			// newInstance never stores this key, so any array read here is replaced in
			// onCreateView by a resource array before the adapter uses it.
			mHomeArr = getArguments().getStringArray(
					ARG_HOME_ARR);
			mIsfreshForm = getArguments().getBoolean(ARG_FRESH_FORM);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.camera_fragment, container, false);

		mSharedPreferences = getActivity().getSharedPreferences(
				"AcmeSharedPref", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();

		mHomeArr = this.getResources().getStringArray(R.array.cameraArr);

		mHomeLV = view.findViewById(R.id.homeList);
		mNextStepBtn = view.findViewById(R.id.goToStep2Btn);
		// cameraArr is loaded first and swapped for cameraArr1 when the form is not fresh; this
		// happens before the adapter is built, so its rows show the final array.
		if(!mIsfreshForm) mHomeArr = this.getResources().getStringArray(R.array.cameraArr1);

		HomeAdapter adapter = new HomeAdapter();
		mHomeLV.setAdapter(adapter);

		// Both folders are made final so the anonymous click listener can capture them for its
		// folder scans.
		final File videoStorageDir = new File(
				Environment.getExternalStorageDirectory(), "/PI/AccidentVideos");
		final File photoStorageDir = new File(
				Environment.getExternalStorageDirectory(), "/PI/AccidentPhotos");
		// Create the storage directory if it does not exist
		if (!videoStorageDir.exists()) {
			// If either folder can't be created, the method returns null and the fragment gets no
			// view, so the list adapter is set but the click listener and button are never wired.
			if (!videoStorageDir.mkdirs()) {
				Log.d("AccidentVideos", "Failed to create directory AccidentVideos.");
				return null;
			}
		}
		
		if (!photoStorageDir.exists()) {
			if (!photoStorageDir.mkdirs()) {
				Log.d("AccidentPhotos", "Failed to create directory AccidentPhotos.");
				return null;
			}
		}
		

		mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent;
				BaseFragment tempFragment;

				// Actions by position. For a fresh form, 0 takes a photo, 1 lists photos, 2
				// records a video and 3 lists videos. Otherwise 0 lists photos, 1 lists videos,
				// and 2 and 3 act as in a fresh form.
				switch (position) {

				case 0:
					
					if (mIsfreshForm) {
						dispatchTakePictureIntent();
					} else {

						// listFiles returns null when the folder can't be read; then mTextArr is
						// not rebuilt and ListFragment gets whatever the static list held before,
						// which may be null.
						File[] list = photoStorageDir.listFiles();
						if (list != null) {
							mTextArr = new ArrayList<AccidentImageData>();

							// Every file in the folder is treated as a photo whatever its
							// extension, and each gets a THUMBSIZE by THUMBSIZE (50 x 50)
							// thumbnail decoded from the full image.
							for (int i = 0; i < list.length; i++) {
								AccidentImageData temp = new AccidentImageData();
								temp.name = list[i].getName();
								temp.isVideo = false;
								temp.path = photoStorageDir.getAbsolutePath()
										+ "/" + temp.name;
								temp.thumbnail = ThumbnailUtils
										.extractThumbnail(BitmapFactory
												.decodeFile(temp.path), THUMBSIZE,
												THUMBSIZE);
								mTextArr.add(temp);
							}
						}
						tempFragment = ListFragment
								.newInstance(mTextArr);
						((AccidentToolActivity) getActivity())
								.addFragment(tempFragment);

					}

					break;

				case 1:
					if (mIsfreshForm) {

						File[] list = photoStorageDir.listFiles();
						if (list != null) {
						mTextArr = new ArrayList<AccidentImageData>();

						for (int i = 0; i < list.length; i++) {
							AccidentImageData temp = new AccidentImageData();
							temp.name = list[i].getName();
							temp.isVideo = false;
							temp.path = photoStorageDir.getAbsolutePath()
									+ "/" + temp.name;
							temp.thumbnail = ThumbnailUtils
									.extractThumbnail(BitmapFactory
											.decodeFile(temp.path), THUMBSIZE,
											THUMBSIZE);
							mTextArr.add(temp);
						}
					}
						tempFragment = ListFragment
								.newInstance(mTextArr);
						((AccidentToolActivity) getActivity())
								.addFragment(tempFragment);
					} else {
						// Non-fresh forms list videos on this row; each thumbnail comes from the
						// platform's MICRO_KIND video thumbnail instead of a decoded bitmap.
						File[] list = videoStorageDir.listFiles();
						if (list != null) {
							mTextArr = new ArrayList<AccidentImageData>();

							for (int i = 0; i < list.length; i++) {
								AccidentImageData temp = new AccidentImageData();
								temp.name = list[i].getName();
								temp.isVideo = true;

								temp.path = videoStorageDir.getAbsolutePath()
										+ "/" + temp.name;
								temp.thumbnail = ThumbnailUtils
										.createVideoThumbnail(temp.path, MediaStore.Video.Thumbnails.MICRO_KIND);
								mTextArr.add(temp);
							}
						}
						tempFragment = ListFragment
								.newInstance(mTextArr);
						((AccidentToolActivity) getActivity())
								.addFragment(tempFragment);
					}
					break;

				case 2:
					// The target URI is kept in fileUri after launch. Video capture is started
					// from the fragment with CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE (22), while photo
					// capture is started from the activity with Constants.REQUEST_IMAGE_CAPTURE.
					intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					// create a file to save the video
					fileUri = getOutputMediaFileUri(getActivity());

					// set the output video file
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

					// set the video quality to high
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

					// start the Video Capture Intent
					startActivityForResult(intent,
							CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

					break;

				case 3:
					// Same video scan as the non-fresh branch of case 1, used here for both forms.
					File[] list = videoStorageDir.listFiles();
					if (list != null) {
						mTextArr = new ArrayList<AccidentImageData>();

						for (int i = 0; i < list.length; i++) {
							AccidentImageData temp = new AccidentImageData();
							temp.name = list[i].getName();
							temp.isVideo = true;

							temp.path = videoStorageDir.getAbsolutePath() + "/"
									+ temp.name;
							temp.thumbnail = ThumbnailUtils
									.createVideoThumbnail(temp.path, MediaStore.Video.Thumbnails.MICRO_KIND);
							mTextArr.add(temp);
						}
					}
					tempFragment = ListFragment.newInstance(mTextArr);
					((AccidentToolActivity) getActivity())
							.addFragment(tempFragment);
					break;

				default:
					break;

				}
			}
		});

		mNextStepBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AccidentToolActivity) getActivity()).moveToPage(1);
			}
		});

		return view;
	}

	@Override
	public void reloadData() {
		// Adds nothing to BaseFragment's reload; the menu and its adapter are built only in
		// onCreateView.
		super.reloadData();
	}

	/**
	 * Supplies one row per mHomeArr label. getItem and getItemId return placeholder values, so
	 * click handling goes by position alone.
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
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// A row is inflated and its views are cached in a ViewHolder tag only when convertView
			// is null; recycled rows reuse the cached holder and just get new text and icon.
			if (v == null) {

				v = mLayoutInflater.inflate(R.layout.home_list_item, null);
				holder = new ViewHolder();
				holder.textView = v.findViewById(R.id.textView);
				holder.imageView = v.findViewById(R.id.iconImage);
				v.setTag(holder);

			} else {

				holder = (ViewHolder) v.getTag();
			}
			holder.textView.setText(mHomeArr[position]);
			// Icons follow position, not label: rows 0 to 3 get camera1 to camera4, and any later
			// row gets the information icon.
			switch (position) {
			case 0:
				holder.imageView.setBackgroundResource(R.drawable.camera1);
				break;
			case 1:
				holder.imageView.setBackgroundResource(R.drawable.camera2);
				break;
			case 2:
				holder.imageView.setBackgroundResource(R.drawable.camera3);
				break;
			case 3:
				holder.imageView.setBackgroundResource(R.drawable.camera4);
				break;
			default:
				holder.imageView
						.setBackgroundResource(R.drawable.information_icon);
				break;
			}

			return v;
		}

		class ViewHolder {
			TextView textView;
			ImageView imageView;
		}
	}
	
	/**
	 * Request code sent with the video capture intent in case 2.
	 */
	final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 22;
	private Uri fileUri;
	/**
	 * Thumbnail edge in pixels, used for both width and height of photo thumbnails.
	 */
	final int THUMBSIZE = 50;
	
	/**
	 * Names the file IMG plus MMddyyyy_HHmmss plus .jpg, so two calls within the same second get
	 * the same name. The path is added to mImagesCaptured before the camera starts, so it is
	 * recorded even if no picture is saved.
	 */
	private void dispatchTakePictureIntent() {

		String imagePath = Environment.getExternalStorageDirectory()
				.toString()+"/PI/AccidentPhotos/";
		String timeStamp = new SimpleDateFormat("MMddyyyy_HHmmss")
				.format(Calendar.getInstance().getTime());
		String imageFileName = "IMG" + timeStamp + ".jpg";
		String storagePath = Environment.getExternalStorageDirectory()
				.toString();
		// mkdirs returns false when the folder already exists, which is the normal case after
		// onCreateView.
		new File(storagePath + "/PI/AccidentPhotos").mkdirs();
		File imageFile = new File(imagePath, imageFileName);
		
		SipAccidentToolData.getInstance().mImagesCaptured.add(imageFile.getAbsolutePath());
		
		// The file becomes a content URI under the Constants.FILE_PROVIDER authority. The intent
		// carries a read grant, and the result returns to the activity, not to this fragment.
		Uri outputFileUri = FileProvider.getUriForFile(getActivity(), Constants.FILE_PROVIDER, imageFile);
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		getActivity().startActivityForResult(cameraIntent, Constants.REQUEST_IMAGE_CAPTURE);

	}

	/** Create a file Uri for saving a video */
	private static Uri getOutputMediaFileUri(Context context) {
		// Wraps the new video File in a content URI under the same authority used for photos.
		return FileProvider.getUriForFile(context, Constants.FILE_PROVIDER, getOutputMediaFile());
	}

	/** Create a File for saving a video */
	private static File getOutputMediaFile() {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(), "/PI/AccidentVideos");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// Returns null when the video folder can't be created, so no file name is built.
			if (!mediaStorageDir.mkdirs()) {
				Log.d("AccidentVideos", "Failed to create directory MyCameraVideo.");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;

		// Video names use VID_ plus yyyyMMdd_HHmmss plus .mp4, year first unlike photo names, and
		// also collide within the same second.
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "VID_" + timeStamp + ".mp4");


		return mediaFile;
	}
}
