package drive.pi.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the accident happened
 */
public class LocationInfo
{
    @SerializedName("Place")
    public String mPlace = "";

    @SerializedName("Latitude")
    public String mLatitude = "";

    @SerializedName("Longitude")
    public String mLongitude = "";

    // To show data for displaying and email body.
    @Override
    public String toString()
    {
        return "<br><br><b>Accident Location</b>" + "<br>Place: " + this.mPlace
               + "<br>Latitude: " + this.mLatitude + "<br>Longitude: " + this.mLongitude;
    }
}
