/*
 * Supplies the fragment side of the MVP view contract, plus a navigation and visibility layer over
 * the support FragmentManager. Transactions use commitAllowingStateLoss. Pops asked for after
 * state saving are queued in pendingPops and replayed at the next onResume. checkVisible
 * recomputes visibility from resume, hidden and parent state and cascades it to child fragments,
 * so nested pages follow their tab container. Lifecycle callbacks also drive a
 * LifeCycleComponentManager holding presenters registered with addLifeCircle, and the instance
 * stays on the default EventBus from onCreate to onDestroy.
 */
package com.pelnemex.daxiangmizhuang.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.base.MvpPresenter;
import com.pelnemex.daxiangmizhuang.util.DialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import rx.Subscription;

/**
 * Base of every screen fragment: inflates setLayout() into root, then runs initView() and
 * initData(). Fragments of one stack share a container: start() adds on top and hides the caller,
 * pop reverses it. onSupportVisible/onSupportInvisible follow what the user really sees (resume,
 * pause, show/hide, covered by start, parent tab hidden).
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentView {
    /**
     * _mActivity and mContext both hold the host activity, set in onAttach; they are null before
     * attach.
     */
    protected FragmentActivity _mActivity;
    protected Context mContext;
    protected View root;
    protected Bundle bundle;
    /**
     * Title-bar back arrow: the same as the back key.
     */
    protected View.OnClickListener ExitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            _mActivity.onBackPressed();
        }
    };

    /**
     * Forwards start, resume, pause, stop and destroy to presenters added by addLifeCircle.
     */
    private LifeCycleComponentManager lifeManager = new LifeCycleComponentManager();
    /**
     * Operations deferred by runSafely; they are run and cleared in onResume.
     */
    private final List<Runnable> pendingPops = new ArrayList<>();
    /**
     * Last visibility reported to the subclass; checkVisible acts only when this flips.
     */
    private boolean supportVisible = false;
    /**
     * Keeps onLazyInitView to one call per instance.
     */
    private boolean lazyInited = false;
    /**
     * The onCreate bundle, kept because lazy init happens later, at first visibility.
     */
    private Bundle savedState;
    /**
     * Text for the refusal dialog, set by Requestpermission and read when the results arrive.
     */
    private String permissionHint = "";

    public abstract int setLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void doMainCallBack(DataSynEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        doMainCallBack(event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
        mContext = _mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        savedState = savedInstanceState;
        // Unregistered in onDestroy; onDataSynEvent is the @Subscribe method EventBus needs to
        // accept the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run here with root set but not yet attached to the container;
        // onLazyInitView comes later, at first visibility.
        root = inflater.inflate(setLayout(), container, false);
        initView();
        initData();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifeManager.onBecomesVisibleFromTotallyInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The queue is copied and cleared before running, so an op that appends to pendingPops
        // does not change the list being iterated.
        List<Runnable> ops = new ArrayList<>(pendingPops);
        pendingPops.clear();
        for (Runnable op : ops) {
            op.run();
        }
        lifeManager.onBecomesVisibleFromPartiallyInvisible();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisible();
        lifeManager.onBecomesPartiallyInvisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifeManager.onBecomesTotallyInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide from start(), startWithPop or showHideFragment arrive only here, since
        // hiding does not pause the fragment.
        checkVisible();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        lifeManager.onDestroy();
        super.onDestroy();
    }

    /**
     * Visible = resumed, not hidden, and the parent fragment (a tab container) visible too. A change
     * is passed on to the child stack.
     */
    private void checkVisible() {
        Fragment parent = getParentFragment();
        // Example: a page inside a hidden tab container is resumed and not hidden, but
        // parent.supportVisible is false, so visible is false. No parent, or a parent that is not
        // a BaseFragment, never blocks.
        boolean visible = isResumed() && !isHidden()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).supportVisible);
        // An unchanged state returns early, which also stops the cascade to children.
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInited) {
                lazyInited = true;
                // On the first visibility, onLazyInitView runs before onSupportVisible.
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Each child recomputes against this fragment's new supportVisible; children are walked
        // only while this fragment is added.
        if (isAdded()) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof BaseFragment) {
                    ((BaseFragment) f).checkVisible();
                }
            }
        }
    }

    /**
     * Empty hooks for subclasses, called only when visibility changes.
     */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * Runs once, the first time the fragment becomes visible.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Back key: return true to consume it. Otherwise the parent container and then the activity
     * (pop, or finish at the root) handle it.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Asks the visible fragment on top of fm, deepest child stack first.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        // Walks from the most recently added fragment down and takes the first added, unhidden
        // BaseFragment. Its child stack is asked before the fragment itself, and fragments under
        // it are never asked, even when it declines. Example: for activity, tab container and
        // detail page, the detail page answers before the container.
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                BaseFragment top = (BaseFragment) f;
                return dispatchBackPressed(top.getChildFragmentManager()) || top.onBackPressedSupport();
            }
        }
        return false;
    }

    /**
     * A pop after the state was saved would throw, so it waits for the next onResume.
     */
    void runSafely(FragmentManager fm, Runnable op) {
        // isStateSaved is true after onSaveInstanceState; popping then would throw
        // IllegalStateException.
        if (fm.isStateSaved()) {
            pendingPops.add(op);
        } else {
            op.run();
        }
    }

    /**
     * Pushes a fragment onto the stack this fragment lives in, covering this one.
     */
    public void start(BaseFragment to) {
        // The class name serves as both fragment tag and back-stack entry name, which is how
        // findFragment, findChildFragment and popToChild look pages up. Two instances of one class
        // share a tag, and a lookup finds only one of them.
        String tag = to.getClass().getName();
        // getId() is this fragment's container, so the new page lands in the same container.
        // Popping the entry undoes the add and the hide together, which shows this page again.
        getFragmentManager().beginTransaction()
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces this fragment by the new one: back from it skips this page.
     */
    public void startWithPop(final BaseFragment to) {
        // Manager and container are captured now because the op may run only at the next onResume.
        final FragmentManager fm = getFragmentManager();
        final int containerId = getId();
        runSafely(fm, new Runnable() {
            @Override
            public void run() {
                // below ends as the last BaseFragment in the same container added before this one,
                // i.e. the page this one covered.
                BaseFragment below = null;
                for (Fragment f : fm.getFragments()) {
                    if (f == BaseFragment.this) {
                        break;
                    }
                    if (f instanceof BaseFragment && f.getId() == containerId) {
                        below = (BaseFragment) f;
                    }
                }
                // popBackStack is queued, and the add committed after it runs after it. The pop
                // removes this page and reshows below (start had hidden it), then the new
                // transaction hides below again under to. Net result: below stays hidden, to is on
                // top, and back from to returns to below.
                fm.popBackStack();
                String tag = to.getClass().getName();
                FragmentTransaction t = fm.beginTransaction().add(containerId, to, tag);
                // When this is the container's first page, no fragment is hidden.
                if (below != null) {
                    t.hide(below);
                }
                t.addToBackStack(tag).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Pops the top of the stack this fragment lives in.
     */
    public void pop() {
        final FragmentManager fm = getFragmentManager();
        runSafely(fm, new Runnable() {
            @Override
            public void run() {
                // Pops the newest entry of the whole manager, which is this fragment's only when
                // it is on top.
                fm.popBackStack();
            }
        });
    }

    /**
     * Pops this fragment's child stack back to the last fragment of the given class.
     */
    public void popToChild(final Class<?> cls, final boolean includeTarget) {
        final FragmentManager cfm = getChildFragmentManager();
        runSafely(cfm, new Runnable() {
            @Override
            public void run() {
                // Entries are named by class, so cls picks the target; with includeTarget its own
                // entry goes too. When no entry has that name, nothing is popped.
                cfm.popBackStack(cls.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            }
        });
    }

    /**
     * Loads the first fragment of this fragment's child stack into containerId.
     */
    public void loadRootFragment(int containerId, BaseFragment to) {
        // Nothing is hidden here, so adding over an existing fragment leaves both shown.
        String tag = to.getClass().getName();
        getChildFragmentManager().beginTransaction()
                .add(containerId, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T findChildFragment(Class<T> cls) {
        // Finds children added by loadRootFragment, or by a child's start, by class; returns null
        // when none has that tag.
        return (T) getChildFragmentManager().findFragmentByTag(cls.getName());
    }

    protected void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to root when nothing has focus; only a window token is needed.
        View v = _mActivity.getCurrentFocus() != null ? _mActivity.getCurrentFocus() : root;
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Requests the permissions not granted yet; okPermissionResult follows when all are granted,
     * the hint dialog when one is refused.
     */
    protected void Requestpermission(String[] perms, int requestCode, String hint) {
        // Stored first so onRequestPermissionsResult can show it in the refusal dialog.
        permissionHint = hint;
        List<String> need = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(_mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        // When all are already granted, the callback runs at once without a system prompt.
        if (need.size() == 0) {
            okPermissionResult(requestCode);
        } else {
            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(need.toArray(new String[need.size()]), requestCode);
        }
    }

    protected void okPermissionResult(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was interrupted; this is treated as a cancellation, with
        // neither callback nor dialog.
        if (grantResults.length == 0) {
            return;
        }
        // A single refusal shows the dialog, and okPermissionResult then does not run.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                BaseFragmentActivity.showPermissionDialog(_mActivity, permissionHint);
                return;
            }
        }
        okPermissionResult(requestCode);
    }

    @Override
    public void addLifeCircle(MvpPresenter presenter) {
        // Presenters that are not a LifeCycleComponent are accepted but get no lifecycle calls.
        if (presenter instanceof LifeCycleComponent) {
            lifeManager.addComponent((LifeCycleComponent) presenter);
        }
    }

    @Override
    public void intent(Class cls, boolean isFinish) {
        startActivity(new Intent(_mActivity, cls));
        if (isFinish) {
            _mActivity.finish();
        }
    }

    @Override
    public void unsubscribe(Subscription subcription) {
        // Null and already-unsubscribed subscriptions are skipped, so repeated calls do nothing.
        if (subcription != null && !subcription.isUnsubscribed()) {
            subcription.unsubscribe();
        }
    }

    @Override
    public void showLoadDialog(String s) {
        DialogManager.getInstance().showLoadingDialog(_mActivity, s);
    }

    @Override
    public void closeLoadDialog() {
        DialogManager.getInstance().clearLoadDialog();
    }

    @Override
    public boolean isActive() {
        // False once detached or while the host activity is finishing.
        return isAdded() && _mActivity != null && !_mActivity.isFinishing();
    }

    @Override
    public Context getmContext() {
        return _mActivity;
    }
}
