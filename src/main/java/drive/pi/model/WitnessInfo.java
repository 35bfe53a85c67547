package drive.pi.model;

import com.google.gson.annotations.SerializedName;

/**
 * A witness of the accident; index counts them from 1.
 */
public class WitnessInfo
{
    @SerializedName("Index")
    public int index;

    @SerializedName("Name")
    public String name = "";

    @SerializedName("Phone")
    public String phone = "";

    // To show data for displaying and email body.
    @Override
    public String toString()
    {
        return "<br><br><b>Witness " + this.index + "</b>" + "<br>Name: " + this.name
               + "<br>Phone: " + this.phone;
    }
}
