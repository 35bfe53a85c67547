/*
 * Keeps a list of dated tasks in SharedPreferences and shows them soonest first. onCreateView
 * loads the JSON array of title, date and time triples stored under PREF_TASKS, using "[]" when
 * nothing is saved. showTasks sorts mTasks by the Date that AppUtil.getDate builds from the date
 * and time, then rebuilds the display rows. Add accepts a task only when the title is non-blank
 * and getDate can parse the date and time, then saves the whole list and redraws.
 */
package drive.pi.mydata.mytasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The user's tasks in date order, each a title, a date (MM/dd/yyyy) and a time (K:mm a), kept as
 * JSON in SharedPreferences.
 */
public class MyTasksListFragment extends BaseFragment {

    static final String PREF_TASKS = "MY_TASKS";
    private SharedPreferences mSharedPreferences;
    /**
     * Each task is {title, date, time}; both showTasks and the saved JSON depend on this order.
     */
    private final ArrayList<String[]> mTasks = new ArrayList<>();
    /**
     * Display lines rebuilt from mTasks; the adapter holds this list itself.
     */
    private final ArrayList<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static MyTasksListFragment newInstance(String param1, String param2) {
        return new MyTasksListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);
        mSharedPreferences = getActivity().getSharedPreferences("DivorceSharedPref", Context.MODE_PRIVATE);
        ArrayList<String[]> stored = new Gson().fromJson(mSharedPreferences.getString(PREF_TASKS, "[]"),
                new TypeToken<ArrayList<String[]>>() {}.getType());
        // Cleared first because the view can be rebuilt while this fragment object lives on, which
        // would otherwise load the tasks twice.
        mTasks.clear();
        mTasks.addAll(stored);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        ((ListView) view.findViewById(R.id.homeList)).setAdapter(mAdapter);
        showTasks();

        final EditText titleET = view.findViewById(R.id.taskTitleET);
        final EditText dateET = view.findViewById(R.id.taskDateET);
        final EditText timeET = view.findViewById(R.id.taskTimeET);
        view.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleET.getText().toString().trim();
                String date = dateET.getText().toString().trim();
                String time = timeET.getText().toString().trim();
                if (title.isEmpty()) {
                    showMessage(getString(R.string.task_title_error_msg));
                } else if (AppUtil.getDate(date, time) == null) {
                    showMessage(getString(R.string.task_date_error_msg));
                } else {
                    mTasks.add(new String[]{title, date, time});
                    // The whole list is rewritten, so after an add the stored JSON matches mTasks.
                    mSharedPreferences.edit().putString(PREF_TASKS, new Gson().toJson(mTasks)).commit();
                    // Only the title is cleared; the date and time stay in place for the next
                    // task.
                    titleET.setText("");
                    showTasks();
                }
            }
        });
        return view;
    }

    private void showTasks() {
        Collections.sort(mTasks, new Comparator<String[]>() {
            @Override
            public int compare(String[] task1, String[] task2) {
                Date date1 = AppUtil.getDate(task1[1], task1[2]);
                Date date2 = AppUtil.getDate(task2[1], task2[2]);
                // Earlier moments sort first; a task at 9:00 AM comes before one at 1:30 PM on the
                // same day.
                return date1.compareTo(date2);
            }
        });
        mRows.clear();
        for (String[] task : mTasks)
            mRows.add(task[0] + "\n" + task[1] + " " + task[2]);
        mAdapter.notifyDataSetChanged();
    }
}
