/*
 * Home screen that shows the user's available credit and a main button whose label and target
 * depend on login and authorization state. After the view is built, initData posts a delayed
 * message; its handler marks the fragment created, restores a saved login if needed, and asks the
 * two presenters for user info and the credit limit. Results come back through showUserInfo and
 * showCredit, which refresh the button and the amount. Pull-to-refresh, becoming visible and
 * network or long-connection events repeat the same request pair. State shared with the rest of
 * the app lives in static Config fields.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.event.LongConnectEvent;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentIndexPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentIndex;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * des:首页fragment
 */

public class FragmentIndex extends BaseFragment implements IFragmentIndex, IBaseInfo ,Observer {
    /**
     * The view fields below are assigned by the generated binding when ButterKnife.bind runs in
     * initView. The binding's unbind sets them back to null, so they are only usable in between.
     */
    @BindView(R.id.draweeView)
    SimpleDraweeView draweeView;
    @BindView(R.id.draweeView1)
    SimpleDraweeView draweeView1;
    @BindView(R.id.tv_loan_total)
    TextView tv_loan_total;
    @BindView(R.id.tv_loan_total_tag)
    TextView tv_loan_total_tag;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    @BindView(R.id.btn_news)
    ImageView btn_news;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    private FragmentIndexPresenter presenter;
    /**
     * Set only by the handler's startup message. Until then onSupportVisible and the "app
     * available" event skip their reloads, so the startup load is not run twice.
     */
    private boolean isCreate=false;
    /**
     * Set by updateAuthStatus and true only for the "Success" auth state. It decides whether the
     * confirm button opens the loan screen or the authorization screen.
     */
    private boolean isAuthed=false;
    private boolean isLoadCredit=false;
    private boolean isLoadData=false;
    private boolean isLoadMoney=false;
    /**
     * Amount shown by updateTotal. It is reset to the 10000 default when logged out or offline,
     * though showErrorView then shows a fixed range instead.
     */
    private float canUserdMoney=10000;
    private float allMoney=10000;
    /**
     * Guard for pull-to-refresh: set when a swipe starts requests and cleared in showUserInfo, so
     * repeated swipes don't stack request pairs.
     */
    private boolean isLoad=false;

    public static FragmentIndex newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString("argument", argument);
        FragmentIndex frag = new FragmentIndex();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_loan;
    }

    private GetBaseInfoPresenter baseInfoPresenter;
    private Uri imageUri,imageUri1;
    private Subscription subscription;
    @Override
    public void initView() {
        ButterKnife.bind(this,root);
        presenter=new FragmentIndexPresenter(this);
        addLifeCircle(presenter);
        baseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        addLifeCircle(baseInfoPresenter);
        // Kept for the whole view lifetime, unlike the NetWorkEvent observer, which is tied to
        // visibility.
        LongConnectEvent.getEvent().addObserver(this);
        setImage();
        refresh_layout.setColorSchemeResources(R.color.normol_blue, R.color.normol_green, R.color.normol_yellow, R.color.normol_red);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //进行刷新
                if (Config.userInfo != null){
                    // Logged in: start the user-info and credit requests unless a refresh is
                    // already pending. The spinner then keeps running until showUserInfo stops it.
                    if (!isLoad){
                        isLoad=true;
                        baseInfoPresenter.getUserInfo("getUserInfo");
                        getCredit("ignore");
                    }
                }else {
                    // No user means nothing to load, so the spinner is stopped at once.
                    refresh_layout.setRefreshing(false);
                }
            }
        });

        OnClickAction(btn_confirm);
        OnClickAction(btn_news);
    }

    @Override
    public void initData() {
        // Defers the first load by 100 ms through the handler instead of running it inline.
        // Message 1 is the only case the handler acts on.
        handler.sendEmptyMessageDelayed(1,100);
    }

    @Override
    public void onSupportVisible() {
        // Skipped before the startup message has run. After that, each return to the screen
        // rechecks connectivity and reloads user info and credit when both userInfo and USER_KEY
        // are set.
        if (isCreate){
        if (NetWorkIsAvailable.isInternetConnected(_mActivity)){
               Config.isNetWorkAvailable=true;
               ll_net_error.setVisibility(View.GONE);
            if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)){
            baseInfoPresenter.getUserInfo("getUserInfo");
                getCredit("ignore");
           }else {

                // Logged out: reset both amounts to the default and show the fixed range text.
                allMoney=10000;
                canUserdMoney=10000;
                   showErrorView();
           }
          }else {
               Config.isNetWorkAvailable=false;
               ll_net_error.setVisibility(View.VISIBLE);
               allMoney=10000;
               canUserdMoney=10000;
               showErrorView();
          }
        }
        // Network events are observed only while visible and onSupportInvisible removes the
        // observer. A change that happens while hidden is caught by the connectivity check above
        // on the next show.
        NetWorkEvent.getEvent().addObserver(this);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        NetWorkEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }

    /**
     * Formats canUserdMoney through CommonUtils. The null check makes this a no-op once the
     * binding has cleared the view.
     */
    private void updateTotal(){

        if (tv_loan_total!=null)
        tv_loan_total.setText(CommonUtils.getStringFromFloat(canUserdMoney));
    }

    /**
     * Fallback display for logged-out or offline states: a fixed range instead of a user-specific
     * amount.
     */
    private void showErrorView(){
        if (tv_loan_total!=null)
        tv_loan_total.setText("1000 - 10000");
    }

    /**
     * Banner width is the screen width and its height keeps a 290:749 ratio. For example, 1080 px
     * wide gives 290*1080/749 = 418 px. Multiplying first matters, because 290/749 in integer math
     * is 0.
     */
    private void setImage(){
        int width = BaseApplication.sWidthPix;
        int height=290*width/749;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        draweeView.setLayoutParams(layoutParams);

        imageUri = Uri
                .parse("res://com.pelnemex.daxiangmizhuang/2130837838");
        // Passing the view's current controller lets Fresco reuse it rather than start from
        // nothing.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco
                .getDraweeControllerBuilderSupplier().get().setCallerContext(null)
                .setUri(imageUri).setOldController(draweeView.getController());
        // Resize options ask the pipeline to decode near the displayed size instead of full
        // resolution. The second image is requested at 22 dp square.
        ResizeOptions resizeOptions = new ResizeOptions(width, height);
        ImageRequest request2 = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(resizeOptions).build();
        controllerBuilder.setImageRequest(request2);
        draweeView.setController(controllerBuilder.build());

        imageUri1 = Uri
                .parse("res://com.pelnemex.daxiangmizhuang/2130837844");
        PipelineDraweeControllerBuilder controllerBuilder1 = Fresco
                .getDraweeControllerBuilderSupplier().get().setCallerContext(null)
                .setUri(imageUri1).setOldController(draweeView1.getController());
        ResizeOptions resizeOptions1 = new ResizeOptions(CommonUtils.dpToPx(22), CommonUtils.dpToPx(22));
        ImageRequest request21 = ImageRequestBuilder.newBuilderWithSource(imageUri1)
                .setResizeOptions(resizeOptions1).build();
        controllerBuilder1.setImageRequest(request21);
        draweeView1.setController(controllerBuilder1.build());

        // Both URIs are evicted from memory and disk caches right after the controllers are set,
        // so a later setImage call fetches them again instead of reusing cached copies.
        Fresco.getImagePipeline().evictFromMemoryCache(imageUri);
        Fresco.getImagePipeline().evictFromDiskCache(imageUri);
        Fresco.getImagePipeline().evictFromCache(imageUri);

        Fresco.getImagePipeline().evictFromMemoryCache(imageUri1);
        Fresco.getImagePipeline().evictFromDiskCache(imageUri1);
        Fresco.getImagePipeline().evictFromCache(imageUri1);
    }
    /**
     * throttleFirst accepts a click, then drops further clicks for 200 ms, so a quick double tap
     * opens only one screen.
     */
    private void OnClickAction(View v){
        subscription = RxView.clicks(v)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent ly_intent;
                        switch (v.getId()){
                            case R.id.btn_confirm:
                               // Logged in requires both a user object and a non-empty key.
                               // Authorized users go to MineActivity with type "loan", others to
                               // AuthActivity with type "auth".
                               if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)){
                                   if (isAuthed){
                                       ly_intent = new Intent(_mActivity, MineActivity.class);
                                       ly_intent.putExtra("type", "loan");
                                       _mActivity.startActivity(ly_intent);
                                   }else {
                                       ly_intent = new Intent(_mActivity, AuthActivity.class);
                                       ly_intent.putExtra("type", "auth");
                                       _mActivity.startActivity(ly_intent);
                                   }
                               }else {
                                   ly_intent = new Intent(_mActivity, LoanLoginActivity.class);
                                   // REORDER_TO_FRONT brings an existing login activity forward
                                   // instead of stacking a new copy.
                                   ly_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                   ly_intent.putExtra("type","login");
                                   startActivity(ly_intent);
                               }
                                break;
                            case R.id.btn_news:
                                // The news button checks only userInfo, not USER_KEY, when
                                // choosing between login and the news view.
                                if (Config.userInfo == null){
                                    ly_intent = new Intent(_mActivity, LoanLoginActivity.class);
                                    ly_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    ly_intent.putExtra("type","login");
                                }else {
                                    ly_intent = new Intent(_mActivity, MineActivity.class);
                                    ly_intent.putExtra("type","news");
                                }
                                _mActivity.startActivity(ly_intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void doMainCallBack(DataSynEvent dataSynEvent) {
        if (_mActivity.getResources().getString(R.string.get_category_success).equals(dataSynEvent.getCommand())){

        }
    }


    @Override
    public boolean onBackPressedSupport() {
        ((MainActivity)mContext).onBackPressedSupport();
        return super.onBackPressedSupport();
    }


    /**
     * Builds a signed credit-limit request. The time is computed once, so the signed timestamp and
     * the posted timestamp are identical. It reads Config.userInfo without a check, and every
     * caller in this class tests or sets it first.
     */
    public void getCredit(String tag){
        isLoadCredit=true;
        String time = TimeUtils.getSignTime(System.currentTimeMillis());
        BaseAuthSignBean authSignBean = new BaseAuthSignBean(RequestUrl.CREDIT_LIMIT_ENUM, time, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
        BaseAuthPostBean postBean = new BaseAuthPostBean();
        postBean.setTimestamp(time);
        postBean.setUserId(Config.userInfo.getUserId());
        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
        postBean.setService(RequestUrl.CREDIT_LIMIT_ENUM);
        postBean.setSignature(authSignBean.getSign());
        presenter.getCredit(postBean,tag);
    }

    @Override
    public void showGetPayListResult(boolean result) {

    }

    /**
     * Does the same steps whether or not the request succeeded: it clears the refresh guard, stops
     * the spinner and re-derives the button from Config.allUserAuthInfoEntity.
     */
    @Override
    public void showUserInfo(boolean result, String message) {
        isLoad=false;
        refresh_layout.setRefreshing(false);
        updateAuthStatus();
    }

    /**
     * Missing data or an unrecognized state shows "去认证", "Success" shows "立即借款", and the
     * waiting-check or tentative states show "正在审核". Only "Success" sets isAuthed.
     */
    private void updateAuthStatus(){
        if (Config.allUserAuthInfoEntity==null ||Config.allUserAuthInfoEntity.getData()==null){
            isAuthed=false;
            btn_confirm.setText("去认证");
        }else if ("Success".equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())){
            isAuthed=true;
            btn_confirm.setText("立即借款");
        }else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo()) || StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())){
            isAuthed=false;
            btn_confirm.setText("正在审核");
        }else {
            isAuthed=false;
            btn_confirm.setText("去认证");
        }
    }

    @Override
    public void showComlaintType(boolean result) {

    }

    @Override
    public void showSetting(boolean result) {

    }

    @Override
    public void showMoxieSetting(boolean result) {

    }

    /**
     * On failure the old amounts stay on screen. On success both values come from Config.AllCredit
     * and Config.AvailableCredit, not from the callback arguments.
     */
    @Override
    public void showCredit(boolean result, String message) {
        isLoadCredit=false;
        if (result){
            allMoney= Config.AllCredit;
            canUserdMoney=Config.AvailableCredit;
            updateTotal();
        }
    }

    @Override
    public void showGetProductList(boolean result, String message, List<LoanProductEntity> listdatas) {

    }

    /**
     * Startup message: marks the fragment created. When online, it loads data for the current user
     * or rebuilds a minimal login from saved values. When offline, it shows the error banner and
     * the default range.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    isCreate=true;
                    if (Config.isNetWorkAvailable){
                        Config.isNetWorkAvailable=true;
                        ll_net_error.setVisibility(View.GONE);
                        if (Config.userInfo != null &&!TextUtils.isEmpty(Config.USER_KEY)){
                            baseInfoPresenter.getUserInfo("getUserInfo");
                            getCredit("ignore");
                        }else {
                            // A saved session is restored only if TOKEN, ID and USERNAME are all
                            // non-empty. USERNAME is checked but not put into the rebuilt entity.
                            String key= SPUtil.getString(_mActivity,"TOKEN");
                            String id= SPUtil.getString(_mActivity,"ID");
                            String phone= SPUtil.getString(_mActivity,"USERNAME");
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(phone)){
                                Config.USER_KEY=key;
                                LoginResultEntity resultEntity=new LoginResultEntity();
                                resultEntity.setToken(key);
                                resultEntity.setUserId(id);
                                // This must be set before getCredit, which reads the user id right
                                // after.
                                Config.userInfo=resultEntity;
                                baseInfoPresenter.getUserInfo("getUserInfo");
                                getCredit("ignore");
                            }else {
                                isLoadData=false;
                                showErrorView();
                            }
                        }
                    }else {
                        isLoadData=false;
                        ll_net_error.setVisibility(View.VISIBLE);
                        allMoney=10000;
                        canUserdMoney=10000;
                        showErrorView();
                    }
                    break;
            }
        }
    };

    /**
     * Handles two sources. NetWorkEvent acts only while Config.isForgount is set: "1" hides the
     * banner and reloads, and any other value shows it. For LongConnectEvent, "app available"
     * reloads once created and when online, and "login success" reloads only the credit.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof NetWorkEvent){
            if (Config.isForgount){
                if ("1".equals(arg.toString())){
                    ll_net_error.setVisibility(View.GONE);
                    if (Config.userInfo!=null){
                        getCredit("ignore");
                        baseInfoPresenter.getUserInfo("getUserInfo");
                    }
                }else {
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            }
        }else if (o instanceof LongConnectEvent){
            if ("app available".equals(arg.toString())){
                if (isCreate){
                    if (Config.isNetWorkAvailable){
                        ll_net_error.setVisibility(View.GONE);
                        if (Config.userInfo!=null){
                            getCredit("ignore");
                            baseInfoPresenter.getUserInfo("getUserInfo");
                        }
                    }else {
                        ll_net_error.setVisibility(View.VISIBLE);
                    }
                }
            }else if ("login success".equals(arg.toString())){
                Log.e("ll_rr","login success");
                if (Config.userInfo!=null){
                    getCredit("ignore");
                }
            }
        }
    }

    /**
     * Undoes the registrations made in initView and drops pending handler messages, so the delayed
     * startup load cannot run after the views are gone.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()){
            unsubscribe(subscription);
        }
        LongConnectEvent.getEvent().deleteObserver(this);
        if (handler!=null)
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
