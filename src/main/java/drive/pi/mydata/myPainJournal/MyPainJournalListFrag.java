/*
 * Lists the entries of the shared PainJournal and adds new ones. The ArrayAdapter shows the
 * journal's own entry list, so a new entry appears after notifyDataSetChanged, and each row is
 * Entry.toString, the date above the text. Add trims the text and rejects a blank entry with a
 * message. It then appends a dated entry, saves the journal and rewrites the CSV with every entry
 * as a row of date and text.
 */
package drive.pi.mydata.myPainJournal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import drive.pi.model.BaseFragment;
import drive.pi.model.PainJournal;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;

import java.util.ArrayList;

/**
 * The pain journal, oldest entry first. Add saves the journal and writes PainJournal.csv, the
 * file that My Data's email attaches.
 */
public class MyPainJournalListFrag extends BaseFragment {

    private ArrayAdapter<PainJournal.Entry> mAdapter;

    /**
     * Both parameters are ignored.
     */
    public static MyPainJournalListFrag newInstance(String param1, String param2) {
        return new MyPainJournalListFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pain_journal, container, false);
        final EditText journalET = view.findViewById(R.id.journalET);
        // The adapter is given the journal's list itself, so entries added to the journal show
        // here once the adapter is refreshed.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, PainJournal.getInstance().mEntries);
        ((ListView) view.findViewById(R.id.homeList)).setAdapter(mAdapter);

        view.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = journalET.getText().toString().trim();
                if (text.isEmpty()) {
                    showMessage(getString(R.string.journal_empty_msg));
                    return;
                }
                PainJournal painJournal = PainJournal.getInstance();
                painJournal.mEntries.add(new PainJournal.Entry(AppUtil.getPainDate(), text));
                AppUtil.savePainJournalObject(painJournal);
                // Rebuilt from the whole journal each time, so the CSV holds every entry and not
                // only the new one.
                ArrayList<String[]> rows = new ArrayList<>();
                for (PainJournal.Entry entry : painJournal.mEntries)
                    rows.add(new String[]{entry.mDate, entry.mText});
                AppUtil.writeToCSV(rows);
                journalET.setText("");
                mAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }
}
