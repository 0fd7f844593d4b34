/*
 * Shows the pending-repayment screen, which offers three actions: pay, renew and offline pay. Once
 * the fragment is created, and again each time it becomes visible, the Handler requests the first
 * page of the user's records in the "WaittingRepay" state. showResult then asks for details of the
 * first record, and showDetailResult stores those details and sets canRepay. The three actions act
 * only when a user is logged in and such a record has been loaded. A separate business-info
 * request decides whether the offline-pay entry is visible. isLoadData stays true from the list
 * request until the result chain ends, which stops the visibility path from starting overlapping
 * loads.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.LoanRecordSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentRepayRenewPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PersonCenterPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonCenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentRepayRenew;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentRepayRenew extends BaseFragment implements IFragmentRepayRenew, IFragmentPersonCenter {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.rl_renew)
    RelativeLayout rl_renew;
    @BindView(R.id.rl_repay)
    RelativeLayout rl_repay;
    @BindView(R.id.rl_offline_pay)
    RelativeLayout rl_offline_pay;

    private FragmentRepayRenewPresenter presenter;
    private PersonCenterPresenter personCenterPresenter;
    /**
     * Details of the first pending record. They are serialized to JSON for the pay and renew
     * screens and cleared whenever a load finds no usable record.
     */
    private LoanRecordContentEntity entity;
    private Subscription subscription;
    private boolean isCreate = false;
    /**
     * True only after a detail request has succeeded. Every other outcome of the load chain sets
     * it to false.
     */
    private boolean canRepay = false;
    /**
     * Set when the list request is sent and cleared only in the result callback that ends the
     * chain. It is checked by message 2 only, not by message 1.
     */
    private boolean isLoadData = false;

    public static FragmentRepayRenew newInstance(Bundle bundle) {
        FragmentRepayRenew fragment = new FragmentRepayRenew();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_reibu_renew;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        txt_title.setText("待还");
        rlBack.setOnClickListener(ExitClickListener);
        presenter = new FragmentRepayRenewPresenter(this);
        addLifeCircle(presenter);
        personCenterPresenter = new PersonCenterPresenter(this);
        addLifeCircle(personCenterPresenter);
        // Message 1 arrives after 100 ms. It marks the fragment as created and performs the
        // initial load.
        handler.sendEmptyMessageDelayed(1, 100);
        onClickAction(rl_renew);
        onClickAction(rl_repay);
        onClickAction(rl_offline_pay);
        setImage();
    }

    @Override
    public void onSupportVisible() {
        if (isCreate) {
            // Once the fragment is created, each visibility event queues message 2, which reloads
            // unless a load is already pending.
            handler.sendEmptyMessageDelayed(2, 100);
        }
        super.onSupportVisible();
    }

    @Override
    public void initData() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isCreate = true;
                    // The initial load does not check isLoadData. It also always asks for business
                    // info, even when a copy is already held in Config.
                    if (Config.userInfo != null) {
                        isLoadData = true;
                        DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                        // The same timestamp, merchant number, user id, page "1", page size "10"
                        // and state go both into the sign bean and into the post body. Changing
                        // one side without the other makes the signature and the posted fields
                        // disagree.
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        LoanRecordSignBean signBean = new LoanRecordSignBean(RequestUrl.LOAN_RECORD_ENUM, t, Config.BUSINESS_NUMBER
                                , Config.userInfo.getUserId(), "1", "10", "WaittingRepay");
                        LoanRecordPostEntity postBean = new LoanRecordPostEntity();
                        postBean.setService(RequestUrl.LOAN_RECORD_ENUM);
                        postBean.setTimestamp(t);
                        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                        postBean.setUserId(Config.userInfo.getUserId());
                        postBean.setPage("1");
                        postBean.setPageSize("10");
                        postBean.setSignature(signBean.getSign());
                        postBean.setStates("WaittingRepay");
                        presenter.getLoanRecordList(postBean);
                        // The answer to this call arrives through showResult(boolean, String,
                        // boolean), which updates the offline-pay entry.
                        personCenterPresenter.getBusinessInfo(false);
                    }
                    break;
                case 2:
                    if (Config.userInfo != null) {
                        if (!isLoadData) {
                            isLoadData = true;
                            DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            LoanRecordSignBean signBean = new LoanRecordSignBean(RequestUrl.LOAN_RECORD_ENUM, t, Config.BUSINESS_NUMBER
                                    , Config.userInfo.getUserId(), "1", "10", "WaittingRepay");
                            LoanRecordPostEntity postBean = new LoanRecordPostEntity();
                            postBean.setService(RequestUrl.LOAN_RECORD_ENUM);
                            postBean.setTimestamp(t);
                            postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                            postBean.setUserId(Config.userInfo.getUserId());
                            postBean.setPage("1");
                            postBean.setPageSize("10");
                            postBean.setSignature(signBean.getSign());
                            postBean.setStates("WaittingRepay");
                            presenter.getLoanRecordList(postBean);
                            // Business info is fetched again only if none is held yet. Otherwise
                            // the cached value is applied to the offline-pay entry right away.
                            if (Config.BusinessInfo == null) personCenterPresenter.getBusinessInfo(false);
                            else refreshOfflineView();
                        }
                    }
                    break;
            }
        }
    };

    private void onClickAction(final View v) {
        // throttleFirst handles the first tap and ignores any others within the next 500 ms. For
        // example, taps at 0, 200 and 600 ms are handled at 0 and 600.
        subscription = RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (v.getId()) {
                            case R.id.rl_repay:
                                if (Config.userInfo != null) {
                                    // Each action needs both a loaded record and canRepay. Before
                                    // the load chain finishes, or when it finds nothing, a toast
                                    // is shown instead.
                                    if (canRepay && entity != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content", new Gson().toJson(entity));
                                        // The same JSON content is passed to the pay and renew
                                        // screens. The type value, 1 for pay and 2 for renew, is
                                        // the only difference between the two bundles.
                                        bundle.putInt("type", 1);
                                        start(FragmentOrderPay.newInstance(bundle));
                                    } else CommonUtils.ToastS(_mActivity, "当前暂无未还款订单");
                                } else {
                                    Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", "login");
                                    _mActivity.startActivity(intent);
                                }
                                break;
                            case R.id.rl_renew:
                                if (Config.userInfo != null) {
                                    if (canRepay && entity != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content", new Gson().toJson(entity));
                                        bundle.putInt("type", 2);
                                        start(FragmentRenew.newInstance(bundle));
                                    } else CommonUtils.ToastS(_mActivity, "当前暂无未还款订单");
                                } else {
                                    Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", "login");
                                    _mActivity.startActivity(intent);
                                }
                                break;
                            case R.id.rl_offline_pay:
                                if (Config.userInfo != null) {
                                    if (canRepay && entity != null) {
                                        // Offline pay opens a web screen with type "offline_pay"
                                        // and does not pass the record.
                                        Intent intent = new Intent(_mActivity, WebActivity.class);
                                        intent.putExtra("type", "offline_pay");
                                        _mActivity.startActivity(intent);
                                    } else CommonUtils.ToastS(_mActivity, "当前暂无未还款订单");
                                } else {
                                    Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", "login");
                                    _mActivity.startActivity(intent);
                                }
                                break;
                        }
                    }
                });
    }

    private void refreshOfflineView()
    {
        // The entry is visible only when business info is held and has offline payment enabled.
        // INVISIBLE rather than GONE keeps the space it takes in the layout.
        if (Config.BusinessInfo != null && Config.BusinessInfo.isOfflinePaymentEnabled()) rl_offline_pay.setVisibility(View.VISIBLE);
        else rl_offline_pay.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onDestroyView() {
        // Cancels click handling, closes any loading dialog and drops queued messages, so that a
        // pending load cannot start after the views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        DialogManager.getInstance().clearLoadDialog();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    private Uri imageUri;
    private Uri imageUri1;
    private void setImage() {
    }

    @Override
    public void showDetailResult(boolean flag, String msg, LoanRecordContentEntity entity) {
        // The detail response ends the load chain, so the guard flag and the loading dialog are
        // cleared here whatever the outcome.
        isLoadData = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            canRepay = true;
            this.entity = entity;
        } else {
            canRepay = false;
            this.entity = null;
        }
    }

    @Override
    public void showResult(boolean flag, String result, List<LoanRecordContentEntity> datas) {
        if (flag) {
            if (datas != null && datas.size() > 0) {
                // Only the first record of the first page is used. The loading dialog and
                // isLoadData stay on until the detail request answers.
                presenter.getLoanRecordDetail(String.valueOf(datas.get(0).getId()));
            } else {
                // An empty list means there is no pending record, so the chain ends here without a
                // detail request.
                isLoadData = false;
                DialogManager.getInstance().clearLoadDialog();
                canRepay = false;
                entity = null;
            }
        } else {
            isLoadData = false;
            DialogManager.getInstance().clearLoadDialog();
            // A failure message from the server is shown only if it is not empty.
            if (!TextUtils.isEmpty(result)) CommonUtils.ToastS(_mActivity, result);
            canRepay = false;
            entity = null;
        }
    }

    @Override
    public void showResult(boolean flag, String result, boolean isShowDialog) {
        // The business-info callback ignores its arguments. It reapplies the offline-pay
        // visibility from Config.BusinessInfo.
        refreshOfflineView();
    }
}
