package drive.pi.videochat.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user logged in to the video chat, kept in SharedPreferences so that the login outlives the
 * app. role is "admin", "lawyer" or "customer"; an id of -1 means nobody is logged in.
 */
public class UserInfo {

    private final SharedPreferences mPreferences;

    private UserInfo(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("VideoChatUserInfo", Context.MODE_PRIVATE);
    }

    public static UserInfo getInstance(Context context) {
        // Every instance reads and writes the same preferences, so each sees the same user.
        return new UserInfo(context);
    }

    public boolean isLoggedIn() {
        return getmId() != -1;
    }

    public boolean isAdmin() {
        return "admin".equals(getmRole());
    }

    public boolean isLawyer() {
        return "lawyer".equals(getmRole());
    }

    public void clear() {
        mPreferences.edit().clear().commit();
    }

    public int getmId() {
        return mPreferences.getInt("id", -1);
    }

    public void setmId(int id) {
        mPreferences.edit().putInt("id", id).commit();
    }

    public String getmRole() {
        return mPreferences.getString("role", "");
    }

    public void setmRole(String role) {
        mPreferences.edit().putString("role", role).commit();
    }

    public String getmFirstName() {
        return mPreferences.getString("firstName", "");
    }

    public void setmFirstName(String firstName) {
        mPreferences.edit().putString("firstName", firstName).commit();
    }

    public String getmLastName() {
        return mPreferences.getString("lastName", "");
    }

    public void setmLastName(String lastName) {
        mPreferences.edit().putString("lastName", lastName).commit();
    }

    public String getmEmail() {
        return mPreferences.getString("email", "");
    }

    public void setmEmail(String email) {
        mPreferences.edit().putString("email", email).commit();
    }

    public String getmPhone() {
        return mPreferences.getString("phone", "");
    }

    public void setmPhone(String phone) {
        mPreferences.edit().putString("phone", phone).commit();
    }
}
