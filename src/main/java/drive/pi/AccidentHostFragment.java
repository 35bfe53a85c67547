package drive.pi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import drive.pi.sampledrive.R;

/**
 * Each tab's screen lives in hosted_fragment, so screens pushed within a tab use this fragment's
 * child manager.
 */
public class AccidentHostFragment extends AccidentBackStackFragment {
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.host_fragment, container, false);

        // The stored child is added, without a back stack entry, as the root screen of the tab,
        // unless the tab still holds its screens from an earlier view.
        if (fragment != null && getChildFragmentManager().findFragmentById(R.id.hosted_fragment) == null)
            replaceFragment(fragment, false);

        return view;
    }


    /**
     * When isBackStackEnabled is true, back returns to the previous child; when false, the old
     * child is swapped out with no way back.
     */
    public void replaceFragment(Fragment someFragment, boolean isBackStackEnabled) {
        if (isBackStackEnabled)
            getChildFragmentManager().beginTransaction().replace(R.id.hosted_fragment, someFragment).addToBackStack(null).commit();
        else
            getChildFragmentManager().beginTransaction().replace(R.id.hosted_fragment, someFragment).commit();

    }


    /**
     * The child is held only in a field, not in arguments; onCreateView adds it only when it is
     * set.
     */
    public static AccidentHostFragment newInstance(Fragment fragment) {

        AccidentHostFragment accidentHostFragment = new AccidentHostFragment();
        accidentHostFragment.fragment = fragment;

        return accidentHostFragment;
    }


}
