/*
 * Wires the activity's lifecycle into a LifeCycleComponentManager for registered presenters and
 * keeps the activity on the default EventBus from onCreate to onDestroy. Manages the top-level
 * support fragment stack, with commits that allow state loss. Pops asked for after state saving
 * are counted and replayed in onPostResume. Back goes first through
 * BaseFragment.dispatchBackPressed, then onBackPressedSupport. exitBy2Click adds a double-press
 * exit that counts each key press once. The permission dialog also used by BaseFragment lives
 * here.
 */
package com.pelnemex.daxiangmizhuang.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.pelnemex.daxiangmizhuang.mvp.base.MvpPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

/**
 * Base of the fragment-hosting activities: setContentView(setLayoutID()), then initView() and
 * initData(). Holds the root fragment stack and routes the back key to the visible fragment first.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Hint for the permission dialog, replaced by each Requestpermission call.
     */
    protected String hint = "";

    private LifeCycleComponentManager lifeManager = new LifeCycleComponentManager();
    /**
     * Pops deferred because state was already saved.
     */
    private int pendingPops = 0;
    /**
     * Time of the last press that showed the toast; starting at 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;
    /**
     * backDispatching is true only while onBackPressed runs; exitAsked marks that exitBy2Click has
     * already counted the current press.
     */
    private boolean backDispatching = false;
    private boolean exitAsked = false;

    public abstract int setLayoutID();

    public abstract void initView();

    public abstract void initData();

    public abstract void doMainCallBack(DataSynEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        doMainCallBack(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutID());
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifeManager.onBecomesVisibleFromTotallyInvisible();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeManager.onBecomesVisibleFromPartiallyInvisible();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each deferred pop becomes one popBackStack once the activity has resumed again.
        for (; pendingPops > 0; pendingPops--) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifeManager.onBecomesPartiallyInvisible();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifeManager.onBecomesTotallyInvisible();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        lifeManager.onDestroy();
        super.onDestroy();
    }

    public void addLifeCircle(MvpPresenter presenter) {
        if (presenter instanceof LifeCycleComponent) {
            lifeManager.addComponent((LifeCycleComponent) presenter);
        }
    }

    public void loadRootFragment(int containerId, BaseFragment to) {
        String tag = to.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Adds all roots in one stack entry; only the one at showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, BaseFragment... fs) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fs.length; i++) {
            // Every root is tagged by class name so findFragment(cls) finds it.
            t.add(containerId, fs[i], fs[i].getClass().getName());
            if (i != showPosition) {
                t.hide(fs[i]);
            }
        }
        // showPosition must index fs. All roots share one back-stack entry named after the shown
        // one. Example: three tabs with showPosition 0 add tabs 1 and 2 hidden and grow the stack
        // by one entry, so back at that point finishes the activity.
        t.addToBackStack(fs[showPosition].getClass().getName()).commitAllowingStateLoss();
    }

    public void showHideFragment(BaseFragment show, BaseFragment hide) {
        // hide is skipped when null or the same as show. The switch is not put on the back stack,
        // so back never undoes a tab change.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            t.hide(hide);
        }
        t.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T findFragment(Class<T> cls) {
        // null when no fragment in the activity's manager has that class tag.
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * Pops the top fragment; after the state was saved it waits for the next resume.
     */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack after onSaveInstanceState would throw IllegalStateException, so the pop is
        // counted instead.
        if (fm.isStateSaved()) {
            pendingPops++;
        } else {
            fm.popBackStack();
        }
    }

    /**
     * The visible fragment (deepest child stack first) may consume the key; otherwise
     * onBackPressedSupport(). A call made while this runs is ignored.
     */
    @Override
    public void onBackPressed() {
        // Stops a second dispatch when a fragment calls onBackPressed() during this one, as
        // ExitClickListener does.
        if (backDispatching) {
            return;
        }
        backDispatching = true;
        // Reset on each press, so exitBy2Click counts this press once even when reached twice in
        // one dispatch.
        exitAsked = false;
        try {
            if (!BaseFragment.dispatchBackPressed(getSupportFragmentManager())) {
                onBackPressedSupport();
            }
        } finally {
            // In finally, so an exception cannot leave the guard stuck on.
            backDispatching = false;
        }
    }

    /**
     * Pops when more than one fragment is stacked, otherwise finishes.
     */
    public void onBackPressedSupport() {
        // Example: a root plus one started page gives 2 entries, so it pops; a root alone, or the
        // one entry of loadMultipleRootFragment, gives 1, so it finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

    /**
     * First press shows a toast, a second one within 2 s finishes. One back key counts once.
     */
    protected void exitBy2Click() {
        // Outside a dispatch, a direct call counts every time.
        if (backDispatching) {
            if (exitAsked) {
                return;
            }
            exitAsked = true;
        }
        // Example: a press at 10 000 ms stores exitTime and toasts. A press at 11 500 ms (1 500 ms
        // later) finishes. A press at 12 500 ms instead (2 500 ms later) toasts again and restarts
        // the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * The subclass's onRequestPermissionsResult answers (with okPermissionResult or popAlterDialog).
     */
    protected void Requestpermission(String[] perms, int requestCode, String hint) {
        this.hint = hint;
        // An empty array returns with no callback at all.
        if (perms.length == 0) {
            return;
        }
        List<String> need = isPermissionsAllGranted(perms);
        if (need.size() == 0) {
            okPermissionResult(requestCode);
        } else {
            // Only the missing permissions are requested.
            requestPermissions(need.toArray(new String[need.size()]), requestCode);
        }
    }

    protected void okPermissionResult(int requestCode) {
    }

    /**
     * The permissions of perms not granted yet.
     */
    protected List<String> isPermissionsAllGranted(String[] perms) {
        // An empty list means every permission is granted.
        List<String> need = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        return need;
    }

    protected void popAlterDialog() {
        showPermissionDialog(this, hint);
    }

    /**
     * Explains a refused permission and offers the app's settings page.
     */
    static void showPermissionDialog(final Activity activity, String hint) {
        // Cancel only dismisses. The positive button opens this app's system details page, where
        // the user can grant the permission by hand.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(hint)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A "package" URI naming this app selects its own settings page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
