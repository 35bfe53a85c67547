/*
 * Keeps one shared, Gson-mapped accident record: personal, location and store details, a list of
 * witnesses and strings for captured images. getInstance builds it lazily with one witness indexed
 * 1 and empty detail objects. toString joins each part's HTML text for display and the email body.
 */
package drive.pi.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This holds all the data collected in the App that need to be used in the
 * Accident Tool
 */
public class SipAccidentToolData
{
    /**
     * Shared instance returned by getInstance; setInstance can replace it with an object built
     * elsewhere.
     */
    private static SipAccidentToolData mAccidentToolData;

    @SerializedName("WitnessInfo")
    public ArrayList<WitnessInfo> mWitnessInfoList = new ArrayList<>();

    @SerializedName("PersonalInfo")
    public SipPersonalInfo mPersonalInfo;

    @SerializedName("LocationInfo")
    public LocationInfo mLocationInfo;

    @SerializedName("StoreInfo")
    public StoreInfo mStoreInfo;

    @SerializedName("ImagesCaptured")
    public ArrayList<String> mImagesCaptured = new ArrayList<>();

    private SipAccidentToolData()
    {
        dataInit();
    }

    public void dataInit()
    {
        // Clears the static reference; on the constructor path getInstance assigns it right after,
        // so the clear has no lasting effect there.
        mAccidentToolData = null;

        // Adding 1st witness info by default
        WitnessInfo witnessInfo = new WitnessInfo();
        witnessInfo.index = 1;
        mWitnessInfoList.add(witnessInfo);

        mLocationInfo = new LocationInfo();
        mStoreInfo = new StoreInfo();
        mPersonalInfo = new SipPersonalInfo();
    }

    public static SipAccidentToolData getInstance()
    {
        if (mAccidentToolData == null)
        {
            mAccidentToolData = new SipAccidentToolData();
        }

        return mAccidentToolData;
    }

    public static void setInstance(SipAccidentToolData accidentToolData)
    {
        mAccidentToolData = accidentToolData;
    }

    /**
     * Empties only the witness and image lists; the detail objects and the shared instance stay,
     * so a later getInstance returns this same object with no witnesses.
     */
    public void release()
    {
        mWitnessInfoList.clear();
        mImagesCaptured.clear();
    }

    // To show data for displaying and email body.
    @Override
    public String toString()
    {
        String witnessInfoData = "";

        for (int i = 0; i < mWitnessInfoList.size(); i++)
        {
            witnessInfoData += mWitnessInfoList.get(i).toString();
        }

        // Text order is personal, location, store, then each witness in list order.
        return mPersonalInfo.toString() + mLocationInfo.toString()
               + mStoreInfo.toString() + witnessInfoData;
    }
}
