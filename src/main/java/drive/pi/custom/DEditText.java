/*
 * Keeps the behaviour of AppCompatEditText unchanged and provides its three constructors, so the
 * view can be declared in layouts or built in code under its own type.
 */
package drive.pi.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText used for the long description fields of the forms.
 */
public class DEditText extends AppCompatEditText {

    public DEditText(Context context) {
        super(context);
    }

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
