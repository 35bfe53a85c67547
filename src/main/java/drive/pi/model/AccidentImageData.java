package drive.pi.model;

import android.graphics.Bitmap;

/**
 * One saved photo or video of the accident, as the media list shows it.
 */
public class AccidentImageData
{
    public String name;

    public String path;

    public boolean isVideo;

    // Scaled preview; not part of the JSON.
    public transient Bitmap thumbnail;

    // To show data for displaying and email body.
    @Override
    public String toString()
    {
        return "<br>" + (this.isVideo ? "Video: " : "Photo: ") + this.name;
    }
}
