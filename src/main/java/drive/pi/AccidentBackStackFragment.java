package drive.pi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;

/**
 * Base of the tab hosts. Screens pushed inside a tab stand on the host's child back stack, and
 * back pops them there before the activity asks to exit.
 */
public class AccidentBackStackFragment extends Fragment {

    /**
     * Pops the deepest back stack of the host that is shown (the pager's current page), then
     * calls reloadData() on the screen shown again. False when nothing was popped.
     */
    public static boolean handleBackPressed(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof AccidentBackStackFragment && fragment.isVisible() && fragment.getUserVisibleHint()
                    && ((AccidentBackStackFragment) fragment).onBackPressed())
                return true;
        }
        return false;
    }

    protected boolean onBackPressed() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (handleBackPressed(childFragmentManager))
            return true;
        if (childFragmentManager.getBackStackEntryCount() == 0)
            return false;
        childFragmentManager.popBackStackImmediate();
        Fragment shown = childFragmentManager.findFragmentById(R.id.hosted_fragment);
        if (shown instanceof BaseFragment)
            ((BaseFragment) shown).reloadData();
        return true;
    }
}
