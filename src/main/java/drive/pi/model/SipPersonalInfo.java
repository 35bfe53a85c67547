package drive.pi.model;

import com.google.gson.annotations.SerializedName;

/**
 * To hold the user's personal data
 */
public class SipPersonalInfo
{
    @SerializedName("FirstName")
    public String mFirstName = "";

    /**
     * JSON keys are part of the stored form, so renaming a key means existing JSON no longer maps
     * to its field.
     */
    @SerializedName("mDescription")
    public String mDescription = "";

    @SerializedName("PersonalPhone")
    public String mPhone = "";

    // To show data for displaying and email body.
    @Override
    @SerializedName("PersonalEmail")
    public String toString()
    {
        // Field values are placed into the HTML as they are, and empty strings show as blank
        // entries.
        return "<br><b>Your Information</b>" + "<br>Name: " + this.mFirstName
               + "<br>Phone: " + this.mPhone + "<br>Description about Accident: "
               + this.mDescription;
    }
}
