package drive.pi.videochat.util;

public class WebUrlConstants {
    // The video-chat API's answer to a request that it carried out.
    public static final String VALID_RESPONSE = "SUCCESS";
}
