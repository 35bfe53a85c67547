/*
 * Holds one person's record, made of two integer ids, first and last name, email, phone and a
 * session id, and lets it pass between Android components as a Parcelable. writeToParcel and
 * readFromParcel handle the fields in the same order, and CREATOR rebuilds each instance through
 * the Parcel constructor.
 */
package drive.pi.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientLawyer implements Parcelable {

    public int id;
    public int adminId;
    public String mFirstName;
    public String mLastName;
    public String mEmail;
    public String mPhone;
    public String mSessionId;

    public ClientLawyer() {

    }

    public ClientLawyer(Parcel parcel) {
        readFromParcel(parcel);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.adminId);
        parcel.writeString(this.mFirstName);
        parcel.writeString(this.mLastName);
        parcel.writeString(this.mEmail);
        parcel.writeString(this.mPhone);
        parcel.writeString(this.mSessionId);
    }

    public static final Creator<ClientLawyer> CREATOR = new Creator<ClientLawyer>() {
        public ClientLawyer createFromParcel(Parcel parcel) {
            return new ClientLawyer(parcel);
        }

        public ClientLawyer[] newArray(int size) {
            return new ClientLawyer[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly: the two ints first, then the five strings.
     * Swapping any two lines would shift every later field into the wrong member.
     */
    private void readFromParcel(Parcel parcel) {

        this.id = parcel.readInt();
        this.adminId = parcel.readInt();
        this.mFirstName = parcel.readString();
        this.mLastName = parcel.readString();
        this.mEmail = parcel.readString();
        this.mPhone = parcel.readString();
        this.mSessionId = parcel.readString();
    }
}
