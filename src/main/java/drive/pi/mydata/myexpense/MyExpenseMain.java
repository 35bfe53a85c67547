/*
 * Shows the user's expense records from a CSV file on external storage and appends new ones.
 * showExpenses clears the rows, reads the file with OpenCSV when it exists and joins each record's
 * fields with two spaces into one list line. onCreateView runs showExpenses once, and Add runs it
 * again after writing. Add needs a non-blank amount, stamps the row with the current date and
 * time, then clears both fields.
 */
package drive.pi.mydata.myexpense;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvException;

import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * The user's expenses: the rows of expenses.csv (date, time, description, amount). Add appends a
 * row; the file is the one My Data's email attaches.
 */
public class MyExpenseMain extends BaseFragment {

    /**
     * The adapter holds this list directly, so showExpenses refreshes it in place instead of
     * replacing it.
     */
    private final ArrayList<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static MyExpenseMain newInstance() {
        return new MyExpenseMain();
    }

    private static String expenseFolder() {
        // The folder is the external storage root plus the constant; the file path adds
        // Constants.CSVFILENAME to it.
        return Environment.getExternalStorageDirectory().toString() + Constants.LOCALEXPENSEFOLDER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense, container, false);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        ((ListView) view.findViewById(R.id.homeList)).setAdapter(mAdapter);
        showExpenses();

        final EditText descriptionET = view.findViewById(R.id.expenseDescriptionET);
        final EditText amountET = view.findViewById(R.id.expenseAmountET);
        view.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountET.getText().toString().trim();
                // Only the amount is checked; an empty description is stored as an empty field.
                if (amount.isEmpty()) {
                    showMessage(getString(R.string.expense_amount_error_msg));
                    return;
                }
                Date now = new Date();
                // The date and time both come from one Date, so they describe the same moment.
                AppUtil.writeToCSV(AppUtil.getDateOnlyText(now), AppUtil.getTimeText(now),
                        descriptionET.getText().toString().trim(), amount,
                        expenseFolder(), expenseFolder() + Constants.CSVFILENAME, false);
                descriptionET.setText("");
                amountET.setText("");
                showExpenses();
            }
        });
        return view;
    }

    private void showExpenses() {
        mRows.clear();
        File file = new File(expenseFolder() + Constants.CSVFILENAME);
        // A missing file leaves the list empty.
        if (file.exists()) {
            try (CSVReader reader = new CSVReader(new FileReader(file))) {
                for (String[] row : reader.readAll())
                    mRows.add(String.join("  ", row));
            } catch (IOException | CsvException e) {
                // readAll throws before any row is added, so an unreadable file shows an empty
                // list.
                e.printStackTrace();
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
