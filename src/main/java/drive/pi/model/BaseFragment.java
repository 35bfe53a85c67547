/*
 * Base fragment with a long-toast helper, an empty reload hook for subclasses and a public
 * child-fragment slot.
 */
package drive.pi.model;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment childFragment = null;

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public  void reloadData() {}

}
