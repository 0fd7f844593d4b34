package com.pelnemex.daxiangmizhuang.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Tab container: holds its own child stack (loadRootFragment/start inside it). Back pops the child
 * stack; at its root a tab other than the first goes back to the first tab.
 */
public abstract class BaseMainFragment extends BaseFragment {
    protected OnBackToFirstListener _mBackToFirstListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        final FragmentManager cfm = getChildFragmentManager();
        if (cfm.getBackStackEntryCount() > 1) {
            runSafely(cfm, new Runnable() {
                @Override
                public void run() {
                    cfm.popBackStack();
                }
            });
            return true;
        }
        if (_mBackToFirstListener != null && !isFirstTab()) {
            _mBackToFirstListener.onBackToFirstFragment();
            return true;
        }
        return false;
    }

    /**
     * The first tab is the first container added to the activity.
     */
    private boolean isFirstTab() {
        for (Fragment f : getFragmentManager().getFragments()) {
            if (f instanceof BaseMainFragment) {
                return f == this;
            }
        }
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
