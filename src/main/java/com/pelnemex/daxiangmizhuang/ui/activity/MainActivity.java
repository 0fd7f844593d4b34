/*
 * Hosts the app's two-tab shell, with a home container and a personal container switched by a
 * bottom bar, and drives the background work that starts with the app. initView wires the tabs, a
 * connectivity receiver and two shared observable events. initData starts the presenter calls and
 * schedules handler message 1, which sets isCreate and requests settings, so that showSetting can
 * run checkVersion against the version JSON in Config.setting. Network and long-connection events
 * reach update(), which, once isCreate is set, restores a saved login through doLogin and repeats
 * the setup requests. onDestroy undoes the receiver, the observers and any pending messages.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.google.gson.Gson;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.BaseMainFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.event.LongConnectEvent;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTPersonCenter;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentIndex;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoadContainer;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentPersonContainer;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;
import com.pelnemex.daxiangmizhuang.widgets.BottomBar;
import com.pelnemex.daxiangmizhuang.widgets.BottomBarTab;
import com.pelnemex.daxiangmizhuang.widgets.TwoButtonDialog;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements java.util.Observer, not an Rx type, so the shared NetWorkEvent and LongConnectEvent
 * objects can push string messages into update(). IBaseInfo supplies the presenter's show*
 * callbacks.
 */
public class MainActivity extends BaseFragmentActivity implements BaseMainFragment.OnBackToFirstListener, IBaseInfo,Observer {

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    /**
     * Static handle assigned to the current instance in initView so other code can reach it; this
     * file never clears it.
     */
    public static MainActivity mainActivity;
    /**
     * Full display size in pixels, filled by getDisplayInfomation during initView; both values are
     * zero until then.
     */
    public int pwidth = 0;
    public int pheight = 0;
    /**
     * 页面常量
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;

    /**
     * Created in initView with this activity as both context and view. initData and handler
     * message 1 call it without a null check, so initView must run first.
     */
    private GetBaseInfoPresenter presenter;
    //底部导航对应的Fragment
    private BaseFragment[] mFragments = new BaseFragment[4];

    /**
     * Connectivity receiver registered in initView and unregistered in onDestroy; the null check
     * there covers a destroy that happens before initView.
     */
    private NetWorkService netWorkService;
    /**
     * 是否可以进行相关操作
     */
    private boolean isCreate = false;
    /**
     * Set by doMainCallBack just before the handler returns to tab 0. onTabUnselected reads it to
     * skip rewinding the personal container's stack once, then clears it.
     */
    private boolean coverTag = false;

    @Override
    public int setLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Binding must come first because the bottomBar setup below uses the injected view.
        ButterKnife.bind(this);
        AllenChecker.init(false);//如果想打印错误信息，可将flag置为true
        PushAgent.getInstance(this).onAppStart();
        getDisplayInfomation();
        presenter = new GetBaseInfoPresenter(this,this);
        mainActivity = this;
        netWorkService = new NetWorkService();
        // Registers for connectivity changes and the user-present broadcast; NetWorkService acts
        // on the connectivity action only.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(netWorkService, intentFilter);
        // Requests READ_PHONE_STATE now; if it is already granted, Config.IMEI is filled
        // synchronously through okPermissionResult(100).
        getIMEI();
        // Registration here pairs with deleteObserver in onDestroy. Until initData's delayed
        // message sets isCreate, update() ignores these events.
        NetWorkEvent.getEvent().addObserver(this);
        LongConnectEvent.getEvent().addObserver(this);
        // A non-null result means the fragment manager already holds the root fragments, for
        // example after the activity was recreated. In that case they are reused instead of being
        // added a second time.
        BaseFragment indexFragment = findFragment(FragmentLoadContainer.class);
        if (indexFragment ==null){
            mFragments[0] = FragmentLoadContainer.newInstance("首页");
            mFragments[1] = FragmentPersonContainer.newInstance("我的");

            // Adds both roots to fl_container and shows index 0 (home) first.
            loadMultipleRootFragment(R.id.fl_container, 0,
                    mFragments[0],
                    mFragments[1]);
        }else {
            // Both roots are assumed to exist together; only the first one is checked above.
            mFragments[0] = indexFragment;
            mFragments[1] = findFragment(FragmentPersonContainer.class);
        }

        // Tab order must match mFragments: position 0 is home and 1 is the personal container,
        // because the listener indexes the array by tab position. Only slots 0 and 1 ever hold
        // fragments.
        bottomBar.addItem(new BottomBarTab(this, R.drawable.ic_loan_press, R.drawable.ic_loan_default, "首页"))
                .addItem(new BottomBarTab(this, R.drawable.ic_authentication_press, R.drawable.ic_authentication_default, "我的"));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                Log.e("ll_rr","onTabSelected+"+position+"  "+prePosition);
                // Shows the newly picked root and hides the previous one; tapping tab 1 from tab 0
                // calls showHideFragment(mFragments[1], mFragments[0]).
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
                Log.e("ll_rr","onTabUnselected+"+position);
                // position is the tab being left. Its container is rewound to its root child so
                // that returning to it starts from the top.
                BaseFragment currentFragment = mFragments[position];

                if (currentFragment!=null){
                    if (currentFragment instanceof FragmentLoadContainer) {
                        currentFragment.popToChild(FragmentIndex.class, false);
                    } else if (currentFragment instanceof FragmentPersonContainer) {
                        // When the switch came from doMainCallBack, the personal stack is left as
                        // it is this one time and the flag is cleared, so the next ordinary tab
                        // change rewinds again.
                        if (!coverTag){
                            currentFragment.popToChild(FragmentFYTPersonCenter.class, false);
                        }else {
                            coverTag = false;
                        }
                    }
                }

            }

            @Override
            public void onTabReselected(int position) {
                Log.e("ll_rr","onTabReselected+"+position);
                BaseFragment currentFragment = mFragments[position];
                // Counts pages in the container's own child stack, not in the activity's back
                // stack.
                int count = currentFragment.getChildFragmentManager().getBackStackEntryCount();

                // 如果不在该类别Fragment的主页,则回到主页;
                if (count > 1) {
                    // More than one child means a page is open above the root, so the container
                    // pops back to its root child.
                    if (currentFragment instanceof FragmentLoadContainer) {
                        currentFragment.popToChild(FragmentIndex.class, false);
                    } else if (currentFragment instanceof FragmentPersonContainer) {
                        currentFragment.popToChild(FragmentFYTPersonCenter.class, false);
                    }
                } else if (count == 1) {
                    // Exactly one child means the root is already showing. A DataSynEvent whose
                    // command is the tab index as text ("0" or "1") is posted so subscribers can
                    // react to the repeat tap. A count of 0 does nothing.
                    DataSynEvent dataSynEvent = new DataSynEvent();
                    dataSynEvent.setCommand(""+position);
                    EventBus.getDefault().post(dataSynEvent);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        AllenChecker.cancelMission();//如果想中途取消请求，可以调用此方法。
        // Drops pending messages 1 and 5 so they cannot run presenter calls or tab switches after
        // the activity is gone.
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (netWorkService!=null) {
            unregisterReceiver(netWorkService);
        }
        // The event objects come from the shared getEvent() accessors, so staying registered would
        // keep delivering update() calls to a dead activity.
        NetWorkEvent.getEvent().deleteObserver(this);
        LongConnectEvent.getEvent().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        presenter.getComplaintType("ignore");
        // Message 1 fires one second later. That is the point where isCreate becomes true and the
        // settings, version-check chain and payment list are requested.
        handler.sendEmptyMessageDelayed(1,1000);

    }
    @Override
    public void doMainCallBack(DataSynEvent event) {
        Log.e("ll_rr","doMainCallBack:"+event.getCommand());
        // "go index" and "logout" do the same thing: raise coverTag, then let message 5 move to
        // tab 0 after 500 ms. Any other command is ignored.
        if ("go index".equals(event.getCommand())){
            coverTag = true;
            handler.sendEmptyMessageDelayed(5,500);
        }else if ("logout".equals(event.getCommand())){
            coverTag = true;
            handler.sendEmptyMessageDelayed(5,500);
        }

    }

    @Override
    public void onBackToFirstFragment() {
        bottomBar.setCurrentItem(0);
    }

    @Override
    public void onBackPressedSupport() {
        // Counts the activity-level back stack. With more than one entry the top is popped;
        // otherwise exitBy2Click handles the press.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            exitBy2Click();
        }
    }

    /**
     * Selects tab i on the bar and passes mFragments[i] to showHideFragment. Only 0 and 1 are
     * valid values of i, because the other slots stay null.
     */
    public void coverTo(int i){
        bottomBar.setCurrentItem(i);
        showHideFragment(mFragments[i], mFragments[i]);
    }
    /**
     * 不断处理的handler
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // From here on, update() stops ignoring network and long-connection events.
                    isCreate = true;
                    // The settings reply arrives in showSetting, which starts checkVersion on
                    // success.
                    presenter.getSetting();
                    presenter.getMoxieSetting();
                    presenter.getPaymentList("ignore");
                    break;
                case 5:
                    // Return to tab 0 requested by doMainCallBack; coverTag is already set by the
                    // time this runs.
                    bottomBar.setCurrentItem(0);
                    break;
            }
        }
    };
    /**
     * 获取可用屏幕
     */
    private void getDisplayInfomation(){
        int sdkInt = Build.VERSION.SDK_INT;// 4.2 这个才开始处理虚拟按键
        Point screenSize = new Point();
        // getRealSize (API 17+) measures the whole display, including system bars such as
        // on-screen navigation keys. The getSize fallback reports only the area the app can use,
        // so the two branches can give different heights on the same device.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        }else {//可用屏幕
            getWindowManager().getDefaultDisplay().getSize(screenSize);
        }
        pwidth = screenSize.x;
        pheight = screenSize.y;
    }

    @Override
    public void showGetPayListResult(boolean isSuccess) {
    }

    @Override
    public void showUserInfo(boolean isSuccess, String autoApply) {

    }

    @Override
    public void showComlaintType(boolean isSuccess) {
    }
    @Override
    public void showSetting(boolean isSuccess) {
        // checkVersion reads Config.setting, so it runs only after a successful settings fetch.
        if (isSuccess){
            checkVersion();
        }
    }

    @Override
    public void showMoxieSetting(boolean isSuccess) {
    }
    /**
     * 版本号data
     */
    private String newVersion = "";
    /**
     * These fields carry state from checkVersion's filter to its subscriber. loadUrl chooses
     * between the AllenChecker download and the app-market dialog, and isMust makes either path
     * mandatory.
     */
    private String nowVersion = "";
    private String loadUrl = "";
    private boolean isMust = false;

    /**检查版本*/
    public void checkVersion(){
        // The local version comes from a string resource; an empty value makes the filter report
        // an update without comparing.
        nowVersion = getResources().getString(R.string.version_code);
        // There is no subscribeOn, so the filter runs synchronously on the calling thread, and
        // observeOn hands the item to the main thread. The subscriber runs only when the filter
        // returns true, meaning an update is needed.
        Observable.just(1)
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        boolean updates = false;
                        // Without settings or an ANDROID_APP entry nothing is parsed, and the
                        // filter returns false.
                        if (Config.setting!=null && !TextUtils.isEmpty(Config.setting.getANDROID_APP())){
                            try {
                                // ANDROID_APP is parsed as a JSON object keyed by
                                // Config.BUSINESS_NUMBER. A missing key or a missing "version"
                                // leaves updates false, and no notices are shown.
                                JSONObject js = new JSONObject(Config.setting.getANDROID_APP());

                                if (js.isNull(Config.BUSINESS_NUMBER)){
                                }else {
                                    JSONObject data = js.getJSONObject(Config.BUSINESS_NUMBER);
                                    if(data == null){
                                    }else{
                                        if(data.isNull("version")){
                                        }else{
                                            // optDouble yields NaN when the key is absent or not
                                            // numeric. NaN > 0 is false, so Config.OCR_THRESHOLD
                                            // keeps its value unless the server sends a positive
                                            // number.
                                            double threshold = data.optDouble("ocr-threshold");
                                            if(threshold > 0){
                                                Config.OCR_THRESHOLD = threshold;
                                            }
                                            newVersion = data.getString("version");
                                            Log.e("ll_rr","版本信息："+nowVersion+"  "+newVersion);
                                            // An absent url becomes an empty string, which later
                                            // selects the app-market dialog instead of a download.
                                            loadUrl = data.optString("url");
                                            // require defaults to false, so an absent flag means
                                            // an optional update.
                                            isMust = data.optBoolean("require", false);
                                            if (TextUtils.isEmpty(nowVersion)){//当前版本有误
                                                updates = true;
                                            }else {
                                                // split takes a regex, so the dot is escaped;
                                                // "1.2.3" becomes ["1","2","3"].
                                                String[] str_now = nowVersion.split("\\.");
                                                String[] str_new = newVersion.split("\\.");

                                                // Any difference in the number of parts counts as an
                                                // update; for example, local "1.2" against server
                                                // "1.2.0".
                                                if (str_now.length != str_new.length) {//长度不同，肯定是不一样版本
                                                    Log.e("ll_rr","长度不同，更新");
                                                    updates = true;
                                                } else {
                                                    // With single-part versions no comparison happens:
                                                    // updates stays false, and only the currently active
                                                    // notices are shown.
                                                    if (str_new.length<2){
                                                        JSONArray notice = data.optJSONArray("notices");
                                                        JSONArray activeNotices = new JSONArray();
                                                        if (notice!=null && notice.length()>0){
                                                            for (int i = 0; i < notice.length(); i++) {
                                                                JSONObject n = notice.getJSONObject(i);
                                                                String start = n.optString("start","");
                                                                String end = n.optString("end","");
                                                                String content = n.optString("content","");
                                                                // A notice is kept only when TimeUtils.checkTime
                                                                // accepts the current time against its trimmed start
                                                                // and end, and its content is non-empty.
                                                                if (TimeUtils.checkTime(System.currentTimeMillis(),start.trim(),end.trim()) && !TextUtils.isEmpty(content)){
                                                                    activeNotices.put(n);
                                                                }
                                                            }
                                                            if (activeNotices.length()>0){
                                                                Intent intent = new Intent(MainActivity.this, OrderActivity.class);
                                                                // REORDER_TO_FRONT brings an existing OrderActivity
                                                                // instance forward instead of stacking a new one.
                                                                // The kept notices travel as a JSON array string
                                                                // under "content".
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                intent.putExtra("type","notice");
                                                                intent.putExtra("content",activeNotices.toString());
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }else {
                                                        // Parts are compared as integers from index 1
                                                        // onward. Example: local "1.2.3" against server
                                                        // "1.2.5" gives 2 vs 2 at index 1, then 3 < 5 at
                                                        // index 2, so updates becomes true. A non-numeric
                                                        // part throws, and the catch turns that into no
                                                        // update.
                                                        for (int i = 1; i < str_new.length; i++) {
                                                            int localPart = Integer.parseInt(str_now[i]);
                                                            int serverPart = Integer.parseInt(str_new[i]);
                                                            // Local ahead of server, e.g. local "1.3.0" against
                                                            // server "1.2.9" (3 > 2 at index 1): active notices
                                                            // are shown and the filter returns false at once, so
                                                            // later parts are not examined.
                                                            if (localPart > serverPart) {
                                                                JSONArray notice = data.optJSONArray("notices");
                                                                JSONArray activeNotices = new JSONArray();
                                                                if (notice!=null && notice.length()>0){
                                                                    for (int j = 0; j < notice.length(); j++) {
                                                                        JSONObject n = notice.getJSONObject(j);
                                                                        String start = n.optString("start","");
                                                                        String end = n.optString("end","");
                                                                        String content = n.optString("content","");
                                                                        if (TimeUtils.checkTime(System.currentTimeMillis(),start.trim(),end.trim()) && !TextUtils.isEmpty(content)){
                                                                            activeNotices.put(n);
                                                                        }
                                                                    }
                                                                    if (activeNotices.length()>0){
                                                                        Intent intent = new Intent(MainActivity.this, OrderActivity.class);
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                        intent.putExtra("type","notice");
                                                                        intent.putExtra("content",activeNotices.toString());
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                                return false;
                                                            } else if (localPart < serverPart) {
                                                                updates = true;
                                                                break;
                                                            }
                                                        }
                                                        if (!updates) {//如果程序跑到这步，说明当前版本的日期大于或者等于服务器返回的日期
                                                            Log.e("ll_rr","当前版本的日期大于或者等于服务器返回的日期");
                                                            // Same notice filtering as the two branches above.
                                                            // Notices are shown only when there is no update;
                                                            // none of the update cases open OrderActivity.
                                                            JSONArray notice = data.optJSONArray("notices");
                                                            JSONArray activeNotices = new JSONArray();
                                                            if (notice!=null && notice.length()>0){
                                                                for (int i = 0; i < notice.length(); i++) {
                                                                    JSONObject n = notice.getJSONObject(i);
                                                                    String start = n.optString("start","");
                                                                    String end = n.optString("end","");
                                                                    String content = n.optString("content","");
                                                                    if (TimeUtils.checkTime(System.currentTimeMillis(),start.trim(),end.trim()) && !TextUtils.isEmpty(content)){
                                                                        activeNotices.put(n);
                                                                    }
                                                                }
                                                                if (activeNotices.length()>0){
                                                                    Intent intent = new Intent(MainActivity.this, OrderActivity.class);
                                                                    intent.putExtra("type","notice");
                                                                    intent.putExtra("content",activeNotices.toString());
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                    startActivity(intent);
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                // Any JSON or number-format error ends the check with no update.
                                // Fields assigned before the error, such as loadUrl, keep their
                                // new values.
                                e.printStackTrace();
                                updates = false;
                            }
                        }else {
                            Log.e("ll_rr","Config.setting null");
                        }
                        return updates;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    // A download URL from the server means AllenChecker handles the update through
                    // CustomVersionDialogActivity; without one, the user is only told to use the
                    // app market.
                    if (!TextUtils.isEmpty(loadUrl)) {
                        if (isMust) {
                            VersionParams.Builder builder = new VersionParams.Builder()
                                    .setRequestUrl(loadUrl);
                            // CustomVersionDialogActivity reads these static fields, so they must
                            // be set before startVersionCheck launches it; isForceUpdate follows
                            // isMust.
                            CustomVersionDialogActivity.customVersionDialogIndex = 2;
                            CustomVersionDialogActivity.isForceUpdate = true;
                            builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                            // setOnlyDownload together with setDownloadUrl makes the checker skip
                            // its own version request and go straight to downloading loadUrl.
                            builder.setOnlyDownload(true)
                                    .setDownloadUrl(loadUrl)
                                    .setPauseRequestTime(-1)
                                    .setTitle("检测到新版本")
                                    .setUpdateMsg("您必须更新新版本后才能正常使用，是否现在升级？");
                            AllenChecker.startVersionCheck(MainActivity.this, builder.build());//最新版本下载链接和版本名称
                        } else {
                            VersionParams.Builder builder = new VersionParams.Builder()
                                    .setRequestUrl(loadUrl);
                            CustomVersionDialogActivity.customVersionDialogIndex = 2;
                            CustomVersionDialogActivity.isForceUpdate = false;
                            builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                            builder.setOnlyDownload(true)
                                    .setDownloadUrl(loadUrl)
                                    .setPauseRequestTime(-1)
                                    .setTitle("检测到新版本")
                                    .setUpdateMsg("是否现在升级？");
                            AllenChecker.startVersionCheck(MainActivity.this, builder.build());//最新版本下载链接和版本名称
                        }
                    }else {//没有下载地址，提示前往应用市场
                        // Every way of leaving this dialog (confirm, cancel or close) finishes the
                        // activity when the update is mandatory, so the app cannot be used on the
                        // old version. When the update is optional, the callbacks do nothing.
                        DialogManager.getInstance().showTwoButton(MainActivity.this, "温馨提示", "当前有新版本可更新，请前往应用市场下载最新版本！", "知道了", "gone", new TwoButtonDialog.TwoButtonCallBack() {
                            @Override
                            public void onComfirm(String tag) {
                                if (isMust){
                                    MainActivity.this.finish();
                                }
                            }

                            @Override
                            public void onCancel(String tag) {
                                if (isMust){
                                    MainActivity.this.finish();
                                }                            }

                            @Override
                            public void onClose() {
                                if (isMust){
                                    MainActivity.this.finish();
                                }                            }
                        });
                    }

                }
            });
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // NetWorkEvent carries "1" when NetWorkService sees a working connection and "0"
        // otherwise. Only "1" is handled, and only after handler message 1 has set isCreate.
        if (o instanceof NetWorkEvent){//网络
            if ("1".equals(arg.toString())){
                if (isCreate){
                    // While the app is in the foreground, message 1 is scheduled 2 s later to
                    // refetch settings and the payment list and to rerun the version check.
                    if (Config.isForgount){
                        handler.sendEmptyMessageDelayed(1,2000);
                    }
                    // If no user is in memory but a username, token and ID are stored, the saved
                    // session is restored through doLogin; a missing value skips it.
                    if (Config.isForgount && Config.userInfo==null){
                        String userName = SPUtil.getString(this, "USERNAME");
                        String token = SPUtil.getString(this, "TOKEN");
                        String userId = SPUtil.getString(this, "ID");
                        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)){
                            doLogin(userName,token,userId);
                        }
                    }

                }
            }
        }else if (o instanceof LongConnectEvent){//长连接
            // "app available" acts only when setup has run and the network is up. It restores a
            // saved login if needed and repeats the startup requests, like initData but with a 2 s
            // delay.
            if ("app available".equals(arg.toString())){
                if (isCreate && Config.isNetWorkAvailable){
                    if (Config.userInfo == null){
                        String userName = SPUtil.getString(this, "USERNAME");
                        String token = SPUtil.getString(this, "TOKEN");
                        String userId = SPUtil.getString(this, "ID");
                        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)){
                            doLogin(userName,token,userId);
                        }
                    }
                    if (presenter!=null) {
                        presenter.getComplaintType("ignore");
                        handler.sendEmptyMessageDelayed(1,2000);
                    }
                }
            }else if ("app inavailable".equals(arg.toString())){

            }
        }
    }

    /**获取个人信息*/
    private void doLogin(String userName,String token,String userId){
        // Config.userInfo and USER_KEY are filled from the stored values before the request,
        // because setJsonParams reads Config.userInfo.getUserId() when the body is built.
        LoginResultEntity resultEntity = new LoginResultEntity();
        resultEntity.setToken(token);
        resultEntity.setUserId(userId);
        resultEntity.setCellphone(userName);
        Config.userInfo = resultEntity;
        Config.USER_KEY = token;
        // Posts to the all-user-info endpoint on the application's shared request queue; results
        // come back through the callbacks below.
        VolleyUtil.getCommonPost(this, "main", Config.getUrl()+RequestUrl.ACTION_ALLUSERINFO, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String json) {
                Log.e("ll_rr","获取个人信息结果："+json);
                try {
                    AllUserInfoEntity informationAllInfoEntity = new Gson().fromJson(json,AllUserInfoEntity.class);
                    // Only result code "0" updates state. Other codes, parse errors, failures and
                    // timeouts just log, leaving Config.userInfo as the minimal restored entity.
                    if ("0".equals(informationAllInfoEntity.getResultCode())){
                        Config.allUserAuthInfoEntity = informationAllInfoEntity;
                        // Missing data or a missing auth state sets the auth state to
                        // "WaittingSubmit".
                        if (informationAllInfoEntity.getData()!=null && informationAllInfoEntity.getData().getAuthState()!=null) {
                            Config.userInfo.setAuthState(informationAllInfoEntity.getData().getAuthState().getAllInfo());
                            Config.userInfo.setAuthFailedReason(informationAllInfoEntity.getData().getAuthState().getAllInfoFailedReason());
                        }else {
                            Config.userInfo.setAuthState("WaittingSubmit");
                        }
                        if (informationAllInfoEntity.getData()!=null && informationAllInfoEntity.getData().getIdCard()!=null) {
                            Config.userInfo.setRealName(informationAllInfoEntity.getData().getIdCard().getRealName());
                        }
                        // Clears isUpLoadContacted, then announces "login success" to
                        // LongConnectEvent's observers.
                        Config.isUpLoadContacted = false;
                        LongConnectEvent.getEvent().sendMessage("login success");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String json) {
                Log.e("ll_rr","获取个人信息失败:"+json);
            }

            @Override
            public void onTimeOut(String json) {
                Log.e("ll_rr","获取个人信息超时");
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                // One timestamp feeds both the signature bean and the posted body, so the
                // signature matches the fields sent. The body carries the service, merchant
                // number, timestamp, user ID and the signature from BaseAuthSignBean.
                String timestamp = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseAuthSignBean bean = new BaseAuthSignBean(RequestUrl.ALLUSERINFO_ENUM,timestamp, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                BaseAuthPostBean postBean = new BaseAuthPostBean();
                postBean.setSignature(bean.getSign());
                postBean.setService(RequestUrl.ALLUSERINFO_ENUM);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setTimestamp(timestamp);
                postBean.setUserId(Config.userInfo.getUserId());
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                // The signature travels in the JSON body built above, so these headers are built
                // unsigned.
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }
    @Override
    protected void Requestpermission(String[] requestPermissions, int requestCode, String about) {
        // hint keeps the explanation text. An empty permission array returns without any callback.
        hint = about;
        if (requestPermissions.length == 0) {
            return;
        }
        // isPermissionsAllGranted returns the permissions still missing. An empty list runs the
        // result handler at once; for example, an already-granted READ_PHONE_STATE leads straight
        // to okPermissionResult(100).
        List<String> perList = isPermissionsAllGranted(requestPermissions);
        if (perList.size() == 0) { //同意了
            okPermissionResult(requestCode);
        } else {//需要申请
            requestPermissions(perList.toArray(new String[perList.size()]), requestCode);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission shows popAlterDialog and stops. Otherwise okPermissionResult
        // runs, and an empty results array also reaches it.
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                popAlterDialog();
                return;
            }
        }
        okPermissionResult(requestCode);
    }
    @Override
    protected void okPermissionResult(int requestCode) {
        // Only request code 100, the phone-state request from getIMEI, is handled.
        switch (requestCode){
            case 100:
                try {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // On API 23+ devices with more than one phone slot, slot 0 is read first and
                    // slot 1 only if slot 0 gives an empty ID. Single-slot or older devices use
                    // the plain getDeviceId().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tm.getPhoneCount()>1) {
                        Config.IMEI = tm.getDeviceId(0);
                        if (TextUtils.isEmpty(Config.IMEI)){
                            Config.IMEI = tm.getDeviceId(1);
                        }
                    }else {
                        Config.IMEI = tm.getDeviceId();
                    }
                }catch (Exception e){
                    // Any failure, such as a SecurityException from the platform, leaves
                    // Config.IMEI as an empty string rather than null.
                    Config.IMEI = "";
                    e.printStackTrace();
                }
                break;
        }
    }
    /**获取IMEI*/
    public void getIMEI() {
        String[] Perms = new String[]{Manifest.permission.READ_PHONE_STATE};
        Requestpermission(Perms, 100, "需要获取设备号权限");
    }

    /**
     * Non-static inner receiver, so it holds a reference to this activity; the activity registers
     * and unregisters it itself.
     */
    public class NetWorkService extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are acted on; the user-present action registered
            // alongside falls through.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                if (NetWorkIsAvailable.isInternetConnected(context)){
                    Log.e("ll_rr","网络从不可用变为可用");
                    // update() checks this flag for "app available". The "1" or "0" message then
                    // goes to every NetWorkEvent observer, including this activity's update().
                    Config.isNetWorkAvailable = true;
                    NetWorkEvent.getEvent().sendMessage(1+"");
                }else {
                    Log.e("ll_rr","网络从可用变为不可用");
                    Config.isNetWorkAvailable = false;
                    NetWorkEvent.getEvent().sendMessage(0+"");
                }
            }
        }
    }
}
