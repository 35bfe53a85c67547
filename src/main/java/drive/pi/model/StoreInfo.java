/*
 * Holds a store's name, phone, incident number and up to two employees' names and phones, each
 * mapped to a JSON key by Gson and rendered as HTML lines by toString.
 */
package drive.pi.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains the various Data about the store
 */
public class StoreInfo
{
    @SerializedName("mName")
    public String mName = "";

    @SerializedName("mEmpName1")
    public String mEmpName1 = "";

    @SerializedName("mEmpPhone1")
    public String mEmpPhone1 = "";

    @SerializedName("mEmpName2")
    public String mEmpName2 = "";

    @SerializedName("mEmpPhone2")
    public String mEmpPhone2 = "";

    @SerializedName("mStoreIncidentNo")
    public String mStoreIncidentNo = "";

    @SerializedName("mStorePhoneNo")
    public String mStorePhoneNo = "";

    // To show data for displaying and email body.
    @Override
    public String toString()
    {
        // Every field starts as an empty string, so a new object prints each label with a blank
        // value; the leading double break separates this block from the location text before it in
        // the accident summary.
        return "<br><br>Store Name: " + this.mName
               + "<br>Store Employee 1 Name: " + this.mEmpName1
               + "<br>Store Employee 1 Phone No: " + this.mEmpPhone1
               + "<br>Store Employee 2 Name: " + this.mEmpName2
               + "<br>Store Employee 2 Phone No: " + this.mEmpPhone2
               + "<br>Store Incident No: " + this.mStoreIncidentNo
               + "<br>Store Phone No: " + this.mStorePhoneNo;
    }
}
