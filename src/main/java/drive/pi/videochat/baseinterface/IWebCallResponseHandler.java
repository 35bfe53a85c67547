package drive.pi.videochat.baseinterface;

/**
 * Receives the outcome of a WebCallHandler call on the main thread.
 */
public interface IWebCallResponseHandler {
    void onSuccess(String response);

    void onFailure();
}
