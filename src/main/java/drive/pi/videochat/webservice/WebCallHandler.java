/*
 * Callers build one instance per request, set the response handler and call execute on the main
 * thread. execute shows the optional dialog, runs call on a new thread and posts the result back
 * through a main-looper Handler. That Handler closes the dialog and picks onSuccess or onFailure
 * by whether call returned text.
 */
package drive.pi.videochat.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import drive.pi.videochat.baseinterface.IWebCallResponseHandler;
import drive.pi.videochat.util.WebCallType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One call to the video-chat API, made off the main thread. POST sends the body as JSON, DELETE
 * sends to url + "/" + body. A 200 answer goes to onSuccess with the answer's text, anything else
 * to onFailure, both on the main thread.
 */
public class WebCallHandler {

    private final String mUrl;
    private final String mBody;
    private final Context mContext;
    private final boolean mShowProgress;
    private final WebCallType mType;
    /**
     * Read only when the result arrives, so a handler set after execute but before the reply is
     * still used; if it is left null, the result is dropped.
     */
    private IWebCallResponseHandler mResponseHandler;

    public WebCallHandler(String url, String body, Context context, boolean showProgress, WebCallType type) {
        mUrl = url;
        mBody = body;
        mContext = context;
        mShowProgress = showProgress;
        mType = type;
    }

    public void setResponseHandler(IWebCallResponseHandler responseHandler) {
        mResponseHandler = responseHandler;
    }

    public void execute() {
        // ProgressDialog.show builds its window at once, so execute has to be called on the main
        // thread with an activity context.
        final ProgressDialog progressDialog = mShowProgress ? ProgressDialog.show(mContext, null, "Please wait...") : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = call();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes before any handler runs, even when none is set.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (mResponseHandler == null)
                            return;
                        if (response != null)
                            mResponseHandler.onSuccess(response);
                        else
                            mResponseHandler.onFailure();
                    }
                });
            }
        }).start();
    }

    // The answer's text on a 200 answer, else null.
    private String call() {
        HttpURLConnection connection = null;
        try {
            if (mType == WebCallType.DELETE) {
                // DELETE puts the body into the path: a URL ending in /clients with body 42 calls
                // /clients/42, and no request body is written.
                connection = (HttpURLConnection) new URL(mUrl + "/" + mBody).openConnection();
                connection.setRequestMethod("DELETE");
            } else {
                connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(mBody.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // getResponseCode sends the request and waits; any status but 200, including 201 or
            // 204, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; an empty 200 body gives an empty string,
            // which still counts as success.
            for (int read; (read = in.read(buffer)) > 0; )
                answer.write(buffer, 0, read);
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            // Bad URLs, connection errors and write errors all end as null.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return for non-200 statuses.
            if (connection != null)
                connection.disconnect();
        }
    }
}
