/*
 * HTTP methods for WebCallHandler; anything but DELETE goes as POST.
 */
package drive.pi.videochat.util;

public enum WebCallType {
    POST,
    DELETE
}
