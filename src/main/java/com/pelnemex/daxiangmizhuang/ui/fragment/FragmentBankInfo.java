/*
 * Shows the user's bound bank card and decides whether to offer a rebind, driving its steps
 * through a Handler. initView posts message 1. That message fetches auth info through
 * FragmentAuthPresenter, or calls refreshView directly if Config.allUserAuthInfoEntity already
 * holds a successful record with a bank. The presenter answers in showAuthInfo, which also ends in
 * refreshView. refreshView fills the card fields and posts message 2, which asks
 * BasicAuthPresenter how often the card has been rebound; showOrcResult then shows or hides the
 * rebind button and tip. The static Config entries are the shared state read at each step.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrcSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BasicAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @Description: 银行卡详情界面
 */
public class FragmentBankInfo extends BaseFragment implements IFragmentAuth, IFragmentBasicAuth {

    /**
     * Requests auth info; its answer arrives in showAuthInfo.
     */
    private FragmentAuthPresenter presenter;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    /**
     * Requests the rebind usage counts; its answer arrives in showOrcResult.
     */
    private BasicAuthPresenter basicAuthPresenter;

    /**
     * Set once message 1 has been handled, so onSupportVisible re-runs the load only after the
     * first one has started and does not double the one initView posts.
     */
    private boolean isCreate = false;
    @BindView(R.id.tv_bank_code)
    TextView tv_bank_code;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_tips1)
    TextView tv_tips1;
    /**
     * Subscription for clicks on the confirm button, kept so onDestroyView can end it.
     */
    private Subscription subscription;
    /**
     * True while a getAuthInfo request is in flight. It stops a pull-to-refresh from sending a
     * second request, and showAuthInfo clears it.
     */
    private boolean isRefresh = false;


    public static FragmentBankInfo newInstance(Bundle bundle) {

        FragmentBankInfo fragment = new FragmentBankInfo();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A Handler built without a Looper argument binds to the creating thread's Looper, so messages
     * run there. The view updates in both cases rely on that being the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 1 loads or reloads the card. When Config.userInfo is null, nothing
                // happens.
                case 1:
                    isCreate = true;
                    if (Config.userInfo != null) {

                        // With no cached auth data at all, the spinner is shown and the data is
                        // requested. setRefreshing is called by hand because no swipe started this
                        // load.
                        if (Config.allUserAuthInfoEntity == null || Config.allUserAuthInfoEntity.getData() == null) {

                            isRefresh = true;
                            refresh_layout.setRefreshing(true);
                            //获取认证信息
                            presenter.getAuthInfo("NEAR");

                        } else if (Config.allUserAuthInfoEntity.getData().getAuthState() == null
                                || !StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                                || Config.allUserAuthInfoEntity.getData().getBank() == null) {

                            // Cached data exists but is incomplete (no auth state, overall state
                            // not StringStatus.Success, or no bank), so it is fetched again the
                            // same way.
                            isRefresh = true;
                            refresh_layout.setRefreshing(true);
                            //获取认证信息
                            presenter.getAuthInfo("NEAR");
                        } else {

                            // The cached data is already complete, so the views are filled without
                            // a request.
                            refreshView();
                        }
                    }

                    break;
                // Message 2 is posted only by refreshView after a card has been shown.
                case 2:
                    //查询重新绑定银行卡的次数

                        if (Config.userInfo != null) {

                            // The same timestamp goes into the signature and into the post body,
                            // so both must come from this one value.
                            String stimestamp = TimeUtils.getSignTime(System.currentTimeMillis());
                            // The signature bean takes the same service, merchant number, user id,
                            // use type and use-once flag that are set on orcPostBean below.
                            // Changing one side without the other would make them disagree.
                            OrcSignBean orcSignBean = new OrcSignBean(RequestUrl.ORC_ENUM, stimestamp, Config.BUSINESS_NUMBER,
                                    Config.userInfo.getUserId(), "bankCardRebind", "false");

                            OrcPostBean orcPostBean = new OrcPostBean();
                            orcPostBean.setUseOnce("false");
                            orcPostBean.setUseType("bankCardRebind");
                            orcPostBean.setMerchantNo(Config.BUSINESS_NUMBER);
                            orcPostBean.setService(RequestUrl.ORC_ENUM);
                            orcPostBean.setSignature(orcSignBean.getSign());
                            orcPostBean.setTimestamp(stimestamp);
                            orcPostBean.setUserId(Config.userInfo.getUserId());
                            basicAuthPresenter.getOrcInfo(orcPostBean);
                        } else {

                            // Without a user, the rebind offer is hidden.
                            tv_tips1.setVisibility(View.GONE);
                            btn_confirm.setVisibility(View.GONE);
                        }

                    break;
            }

        }
    };

    @Override
    public int setLayout() {
        return R.layout.layout_bank_info_detail;
    }

    @Override
    public void initView() {

        // Binds the @BindView fields to the inflated root. Every view access below depends on this
        // running first.
        ButterKnife.bind(this, root);
        txt_title.setText("我的银行卡");
        rl_back.setOnClickListener(ExitClickListener);
        presenter = new FragmentAuthPresenter(this);
        addLifeCircle(presenter);
        basicAuthPresenter = new BasicAuthPresenter(this);
        addLifeCircle(basicAuthPresenter);
        refresh_layout.setColorSchemeResources(R.color.normol_blue, R.color.normol_green, R.color.normol_yellow, R.color.normol_red);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A swipe starts a request only when a user is present and no request is already
                // running. In every other case the spinner the swipe started is stopped at once.
                if (Config.userInfo != null) {

                    if (!isRefresh) {
                        //获取认证信息
                        isRefresh = true;
                        presenter.getAuthInfo("NEAR");
                    } else {

                        refresh_layout.setRefreshing(false);
                    }
                } else {

                    refresh_layout.setRefreshing(false);
                }
            }
        });

        // Must follow ButterKnife.bind, since btn_confirm is null before it.
        onClickAction(btn_confirm);
        // The first load is delayed by 100 ms rather than run inline, so it executes later on the
        // handler's thread.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onSupportVisible() {

        // Re-posts message 1 each time the fragment becomes visible again after the first load,
        // for example on returning from a fragment opened with start, so the cached auth data is
        // reread.
        if (isCreate) {
            handler.sendEmptyMessageDelayed(1, 100);
        }
        super.onSupportVisible();
    }

    //管理点击事件
    private void onClickAction(View v) {

        // throttleFirst passes the first tap and drops any further taps within the next 500 ms, so
        // a double tap opens only one screen.
        subscription = RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // v is the view passed to onClickAction. Only the btn_confirm id is
                        // handled; any other id does nothing.
                        switch (v.getId()) {

                            // Uses the same completeness check as refreshView. Without a
                            // successful auth record that has a bank, a toast is shown instead of
                            // opening FragmentBindBank.
                            case R.id.btn_confirm:
                            //去绑定银行卡
                            if (Config.allUserAuthInfoEntity == null
                                    || Config.allUserAuthInfoEntity.getData() == null
                                    || Config.allUserAuthInfoEntity.getData().getAuthState() == null
                                    || !StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                                    || Config.allUserAuthInfoEntity.getData().getBank() == null) {

                                CommonUtils.ToastS(_mActivity, "还未绑定银行卡，请先绑定");
                            } else {

                                start(FragmentBindBank.newInstance(new Bundle()));
                            }

                            break;
                        }
                    }
                });
    }


    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent dataSynEvent) {

    }

    @Override
    public void showCredit(boolean isOk, String result) {

    }

    /**
     * isOk and result are not read here. refreshView decides from Config.allUserAuthInfoEntity as
     * it stands when this is called.
     */
    @Override
    public void showAuthInfo(boolean isOk, String result) {

        // Clearing the flag lets the next swipe start a new request.
        isRefresh = false;
        refresh_layout.setRefreshing(false);
        refreshView();
    }

    //刷新数据
    private void refreshView() {

        // The card is shown only when every link in the chain is present and the overall auth
        // state equals StringStatus.Success. Any missing link leads to the else branch.
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                && Config.allUserAuthInfoEntity.getData().getAuthState() != null
                && StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                && Config.allUserAuthInfoEntity.getData().getBank() != null) {

            // Each field falls back to an empty string, so no earlier text stays on screen.
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo())) {

                tv_bank_code.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo());
            } else {

                tv_bank_code.setText("");

            }

            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankName())) {

                tv_bank_name.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankName());
            } else {

                tv_bank_name.setText("");
            }

            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankRealName())) {

                tv_name.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankRealName());
            } else {

                tv_name.setText("");
            }

            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankIdCard())) {

                tv_card.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankIdCard());
            } else {

                tv_card.setText("");
            }

            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankCellPhone())) {

                tv_phone.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankCellPhone());
            } else {

                tv_phone.setText("");
            }

            // The rebind check runs only after a card is shown, 50 ms later via message 2.
            handler.sendEmptyMessageDelayed(2,50);

        } else {

            tv_bank_code.setText("");

            tv_bank_name.setText("");

            tv_name.setText("");

            tv_card.setText("");

            tv_phone.setText("");

            // With no card, the button is hidden and the tip asks the user to bind one. No rebind
            // check is made.
            btn_confirm.setVisibility(View.GONE);

            tv_tips1.setText("未绑定银行卡，请先绑定");
            tv_tips1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBasicResult(boolean isOk, String result) {

    }

    @Override
    public void showPostResult(boolean isOk, String result) {

    }

    @Override
    public void showUploadResult(boolean isOk, String result) {

    }

    @Override
    public void showFixResult(boolean isOk, String result) {

    }

    @Override
    public void showOrcResult(boolean isOk, String result, OrcResult orcResult) {

        // On success the button is offered only while the used count is below the limit. useCount
        // 0 with limitCount 1 shows it, useCount 1 with limitCount 1 hides it, and a null result
        // hides it too. A failed request hides both the tip and the button.
        if (isOk){

            //可以重新绑定
            if (orcResult == null || orcResult.getUseCount() >= orcResult.getLimitCount()){

                tv_tips1.setVisibility(View.GONE);
                btn_confirm.setVisibility(View.GONE);
            }else{

                btn_confirm.setVisibility(View.VISIBLE);
                tv_tips1.setText("只能重新绑定一次银行卡，请慎重考虑");
                tv_tips1.setVisibility(View.VISIBLE);
            }
        }else{

            tv_tips1.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);

        }

    }


    @Override
    public void onDestroyView() {

        // Ends the click subscription and drops pending delayed messages, so message 1 or 2 cannot
        // reach views after they are gone. This happens before the base class tears the view down.
        if (subscription != null && !subscription.isUnsubscribed()) {

            unsubscribe(subscription);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();

    }

}
