/*
 * Holds the pain journal as a single process-wide instance. getInstance creates an empty journal
 * on first use, and setInstance swaps in another one, such as a journal loaded from JSON, which
 * later getInstance calls return. Entries keep their insertion order, and the SerializedName keys
 * fix the JSON field names.
 */
package drive.pi.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's pain journal: dated entries, oldest first. AppUtil saves and loads it as JSON.
 */
public class PainJournal
{
    private static PainJournal mPainJournal;

    @SerializedName("Entries")
    public ArrayList<Entry> mEntries = new ArrayList<>();

    public static PainJournal getInstance()
    {
        if (mPainJournal == null)
        {
            mPainJournal = new PainJournal();
        }

        return mPainJournal;
    }

    public static void setInstance(PainJournal painJournal)
    {
        // Passing null here makes the next getInstance create a fresh empty journal.
        mPainJournal = painJournal;
    }

    public static class Entry
    {
        // As AppUtil.getPainDate() writes it.
        @SerializedName("Date")
        public String mDate;

        @SerializedName("Text")
        public String mText;

        public Entry(String date, String text)
        {
            mDate = date;
            mText = text;
        }

        @Override
        public String toString()
        {
            return mDate + "\n" + mText;
        }
    }

    @Override
    public String toString()
    {
        return mEntries.size() + " entries";
    }
}
