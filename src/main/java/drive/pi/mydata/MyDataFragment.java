/*
 * Shows a list of data screens whose labels come from the string array passed to newInstance, plus
 * a sign-in toggle and an email button. Tapping row 0, 1 or 2 checks the needed runtime
 * permissions and then asks HomeActivity to push the pain journal, tasks or expense fragment;
 * later rows only show a label and icon. The fragment registers itself on HomeActivity as the
 * static context and account-choice handler both in onCreateView and in reloadData, so account
 * results refresh its button. The email button attaches the expense CSV and journal file from
 * external storage.
 */
package drive.pi.mydata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drive.pi.HomeActivity;
import drive.pi.infrastructure.IChooseAccountHandler;
import drive.pi.model.BaseFragment;
import drive.pi.model.PainJournal;
import drive.pi.mydata.myPainJournal.MyPainJournalListFrag;
import drive.pi.mydata.myexpense.MyExpenseMain;
import drive.pi.mydata.mytasks.MyTasksListFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import java.io.File;

/**
 * This class is to display the mydata sub items
 */
public class MyDataFragment extends BaseFragment implements
    IChooseAccountHandler
{
    /**
     * Bundle key shared by newInstance and onCreate for the row label array.
     */
    private static final String ARG_HOME_ARR = "column-count";
    /**
     * This is static, so it is shared by every instance. The latest newInstance call decides
     * the list contents for all of them; the array is kept in the arguments as well, so a
     * fragment restored by the system finds it.
     */
    private static String[] mHomeArr;
    Button mSigninBtn;
    ListView mHomeLV;
    Button mEmailBtn;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor mEditor;

    public static MyDataFragment newInstance(String[] arr, boolean column)
    {
        MyDataFragment fragment = new MyDataFragment();
        // Sets the static field the adapter reads, and also stores the same array in the arguments
        // for onCreate.
        mHomeArr = arr;
        Bundle args = new Bundle();
        args.putStringArray(ARG_HOME_ARR, arr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The array that newInstance stored in the arguments.
        if (getArguments() != null)
        {
            // Runs before onCreateView, so the adapter built there counts its rows from this
            // array.
            mHomeArr = getArguments().getStringArray(ARG_HOME_ARR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.mydatafragment_list, container, false);
        // HomeActivity keeps a static context; it is set here and again in reloadData so it refers
        // to this fragment's current activity.
        HomeActivity.mContext = getActivity();
        // Loads the saved pain journal and makes it the shared PainJournal instance; a null result
        // leaves the existing instance untouched.
        PainJournal painJournal = AppUtil.getPainJournalObject();

        if (painJournal != null)
        {
            PainJournal.setInstance(painJournal);
        }

        ((HomeActivity) getActivity()).mIChooseAccountHandler = this;
        // Preferences used by the sign-in listener to set PREF_CREATE_FOLDER on sign-out; the
        // editor is kept in a field so that listener can reach it.
        mSharedPreferences = getActivity().getSharedPreferences("DivorceSharedPref", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mHomeLV = view.findViewById(R.id.homeList);
        mSigninBtn = view.findViewById(R.id.signinBtn);
        mEmailBtn = view.findViewById(R.id.emailBtn);
        HomeAdapter adapter = new HomeAdapter();
        mHomeLV.setAdapter(adapter);
        mHomeLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id)
            {
                // Position picks a fixed screen: 0 pain journal, 1 tasks, 2 expenses; other rows
                // do nothing. Read calendar is checked before write, so at most one permission
                // request is made per tap, and a tap that requests a permission does not navigate;
                // the user must tap again once it is granted.
                switch (position)
                {
                    case 0:
                        // Check for permissions before proceed
                        if (!AppUtil.isPermissionAvailable(getActivity(),
                                                           Constants.READ_CALENDAR_ACTION))
                        {
                            // Something is not enabled. Get the missing permission.
                            AppUtil.requestReadCalendar(getActivity());
                        }
                        else if (!AppUtil.isPermissionAvailable(getActivity(),
                                                                Constants.WRITE_CALENDAR_ACTION))
                        {
                            // Something is not enabled. Get the missing permission.
                            AppUtil.requestWriteCalendar(getActivity());
                        }
                        else
                        {
                            // Reloads the journal right before opening its list, so the list sees
                            // what is stored at tap time rather than when this view was created.
                            PainJournal painJournal = AppUtil.getPainJournalObject();

                            if (painJournal != null)
                            {
                                PainJournal.setInstance(painJournal);
                            }

                            ((HomeActivity) getActivity())
                            .addFragment(MyPainJournalListFrag.newInstance("", ""));
                        }

                        break;

                    case 1:
                        // Check for permissions before proceed
                        if (!AppUtil.isPermissionAvailable(getActivity(),
                                                           Constants.READ_CALENDAR_ACTION))
                        {
                            // Something is not enabled. Get the missing permission.
                            AppUtil.requestReadCalendar(getActivity());
                        }
                        else if (!AppUtil.isPermissionAvailable(getActivity(),
                                                                Constants.WRITE_CALENDAR_ACTION))
                        {
                            // Something is not enabled. Get the missing permission.
                            AppUtil.requestWriteCalendar(getActivity());
                        }
                        else
                        {
                            ((HomeActivity) getActivity())
                            .addFragment(MyTasksListFragment.newInstance("", ""));
                        }

                        break;

                    // Expenses need only the camera permission, not the calendar ones.
                    case 2:
                        // Check for permissions before proceed
                        if (!AppUtil.isPermissionAvailable(getActivity(),
                                                           Constants.CAMERA_ACTION))
                        {
                            // Something is not enabled. Get the missing permission.
                            AppUtil.requestCameraPermession(getActivity());
                        }
                        else
                        {
                            ((HomeActivity) getActivity()).addFragment(MyExpenseMain.newInstance());
                        }

                        break;
                }
            }
        });
        mEmailBtn.setVisibility(View.VISIBLE);

        // Matches the sign-in button's colour and text to the current state before any tap.
        setLoginState();

        mSigninBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without the accounts permission neither sign-in nor sign-out starts; an error
                // message is shown instead.
                if (AppUtil.isPermissionAvailable(getActivity(),
                                                  Constants.GETACCOUNTS_ACTION))
                {
                    if (((HomeActivity) getActivity()).isSignedIn())
                    {
                        AppUtil.writeLog("MyDataFragment signout initiated ==> ");
                        ((HomeActivity) getActivity()).signOut();

                        // After sign-out the flag is set to true and committed synchronously, so
                        // it is stored before this handler returns.
                        mEditor.putBoolean(Constants.PREF_CREATE_FOLDER, true);
                        mEditor.commit();
                    }
                    else
                    {
                        AppUtil.writeLog("MyDataFragment signin initiated ==> ");
                        ((HomeActivity) getActivity()).signIn();
                    }
                }
                else
                {
                    AppUtil.writeLog("MyDataFragment signout button error message ==> ");
                    showMessage(Constants.PERMESSION_ERROR_MSG);
                }

                // Refreshes the button from isSignedIn right after the call; if the activity
                // completes sign-in later, onAccountChooseSuccess refreshes it again.
                setLoginState();
            }
        });

        mEmailBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sends to the addresses in the emailAddress resource with an empty body,
                // attaching the expense CSV and the journal file, both with paths built from the
                // external storage root.
                AppUtil.sendMail(getActivity(), getResources().getStringArray(R.array.emailAddress),
                                 Constants.MYDOCUMENTSSUBJECT, "", new String[]
                                 {Environment.getExternalStorageDirectory().toString() + Constants.LOCALEXPENSEFOLDER + Constants.CSVFILENAME,
                                  Environment.getExternalStorageDirectory().toString() + File.separator + Constants.JOURNALFILENAME
                                 });
            }
        });

        return view;
    }

    /**
     * Signed in shows a red sign-out button, signed out a blue sign-in button; the drawables come
     * from the videochat module's resources. It casts getActivity(), so the fragment must be
     * attached when this runs.
     */
    public void setLoginState()
    {
        if (((HomeActivity) getActivity()).isSignedIn())
        {
            mSigninBtn.setBackgroundResource(drive.pi.videochat.R.drawable.red_button);
            mSigninBtn.setText(getString(R.string.signout_text));
        }
        else
        {
            mSigninBtn.setBackgroundResource(drive.pi.videochat.R.drawable.blue_button);
            mSigninBtn.setText(getString(R.string.signin_text));
        }
    }

    @Override
    public void reloadData()
    {
        // When this fragment is shown again, re-points the static context and the account handler
        // at it so account results reach it, then refreshes the button.
        super.reloadData();
        HomeActivity.mContext = getActivity();
        ((HomeActivity) getActivity()).mIChooseAccountHandler = this;
        setLoginState();
    }

    /**
     * Called through the handler registered on HomeActivity once an account is chosen; only the
     * button state is refreshed.
     */
    @Override
    public void onAccountChooseSuccess()
    {
        setLoginState();
    }

    /**
     * Adapter over the static mHomeArr with no copy of its own, so row count and labels follow
     * whatever array that field holds when the list asks.
     */
    class HomeAdapter extends BaseAdapter
    {
        LayoutInflater mLayoutInflater;

        public HomeAdapter()
        {
            this.mLayoutInflater = LayoutInflater.from(getActivity());
        }

        public int getCount()
        {
            // One row per label; the click listener acts only on the first three positions.
            return mHomeArr.length;
        }

        public Object getItem(int position)
        {
            // Items and ids go unused; the click listener works from the position alone.
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup)
        {
            ViewHolder holder;
            // Inflates and caches the views only when the list offers no recycled row; a recycled
            // row reuses the holder stored in its tag.
            if (view == null)
            {
                view = this.mLayoutInflater.inflate(R.layout.home_list_item, null);
                holder = new ViewHolder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageView = view.findViewById(R.id.iconImage);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            holder.textView.setText(mHomeArr[position]);

            // Icon by position: rows 0 and 3 share mydata3, row 1 uses mydata1, row 2 mydata2, and
            // any later row the information icon; with five labels, for example, the fifth row
            // shows the information icon.
            switch (position)
            {
                case 0:
                    holder.imageView.setBackgroundResource(R.drawable.mydata3);
                    break;

                case 1:
                    holder.imageView.setBackgroundResource(R.drawable.mydata1);
                    break;

                case 2:
                    holder.imageView.setBackgroundResource(R.drawable.mydata2);
                    break;

                case 3:
                    holder.imageView.setBackgroundResource(R.drawable.mydata3);
                    break;

                default:
                    holder.imageView.setBackgroundResource(R.drawable.information_icon);
                    break;
            }

            return view;
        }

        /**
         * Caches the row's icon and label views so getView skips findViewById on recycled rows.
         */
        class ViewHolder
        {
            ImageView imageView;
            TextView textView;
        }
    }
}
