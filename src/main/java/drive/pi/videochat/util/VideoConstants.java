/*
 * Intent extra keys shared between the video-chat screens.
 */
package drive.pi.videochat.util;

public class VideoConstants {
    public static final String ISLAWYER = "ISLAWYER";
    public static final String CUSTOMEROBJ = "CUSTOMEROBJ";
    public static final String CUSTEMAIL = "CUSTEMAIL";
    public static final String CUSTPHONE = "CUSTPHONE";
}
