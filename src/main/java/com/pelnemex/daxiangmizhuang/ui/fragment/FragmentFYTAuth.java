/*
 * Shows the signed-in user's four verification steps (real name, phone operator, bank card and
 * Alipay), gives each step a status label, and decides which step page a tap may open. Data is
 * requested through FragmentAuthPresenter.getAuthInfo. The IFragmentAuth callback showAuthInfo
 * stops the spinner, clears the loading dialog and calls doCheckStep, which repaints the labels
 * from the static Config.allUserAuthInfoEntity. Requests start from a delayed Handler message
 * after initView, from pull-to-refresh, from onSupportVisible once the handler has set isCreate,
 * and from NetWorkEvent or LongConnectEvent notifications while the fragment is visible. Login and
 * connectivity come from static Config fields shared with the rest of the app, and a missing user
 * leads to LoanLoginActivity.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.event.LongConnectEvent;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentAuth;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.widgets.TwoButtonDialog;

import java.util.Observable;
import java.util.Observer;

import rx.Subscription;

/**
 * Acts both as the presenter's view (IFragmentAuth) and as a java.util.Observer of the network and
 * long-connection events; observer registration only lasts while the fragment is visible.
 */
public class FragmentFYTAuth extends BaseFragment implements IFragmentAuth ,Observer{
    @BindView(R.id.iv_real_name_icon)
    ImageView iv_real_name_icon;
    @BindView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;
    @BindView(R.id.iv_phone_operator_icon)
    ImageView iv_phone_operator_icon;
    @BindView(R.id.iv_zfb_icon)
    ImageView iv_zfb_icon;
    /**
     * Pull-to-refresh container whose spinner is stopped either in onRefresh, when no request is
     * started, or in showAuthInfo once a result arrives.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    @BindView(R.id.panel_cert_real_name)
    RelativeLayout panel_cert_real_name;
    @BindView(R.id.panel_cert_bank)
    RelativeLayout panel_cert_bank;
    @BindView(R.id.panel_cert_phone_operator)
    RelativeLayout panel_cert_phone_operator;
    @BindView(R.id.panel_cert_zfb)
    RelativeLayout panel_cert_zfb;
    @BindView(R.id.tv_close_tx)
    TextView tv_close_tx;
    @BindView(R.id.tv_close_icon)
    TextView tv_close_icon;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.panel_head)
    RelativeLayout panel_head;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.txt_real_name_status)
    TextView txt_real_name_status;
    @BindView(R.id.txt_bank_status)
    TextView txt_bank_status;
    @BindView(R.id.txt_phone_operator_status)
    TextView txt_phone_operator_status;
    @BindView(R.id.txt_zfb_status)
    TextView txt_zfb_status;
    @BindView(R.id.txt_left)
    TextView txt_left;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.btn_left)
    TextView btn_left;
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_title_02)
    TextView txt_title_02;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.img_label01)
    ImageView img_label01;
    @BindView(R.id.img_label02)
    ImageView img_label02;
    @BindView(R.id.img_label03)
    ImageView img_label03;
    @BindView(R.id.img_label04)
    ImageView img_label04;
    @BindView(R.id.txt_title_03)
    TextView txt_title_03;
    @BindView(R.id.txt_title_04)
    TextView txt_title_04;
    @BindView(R.id.txt_title_05)
    TextView txt_title_05;
    /**
     * Network-error panel, shown whenever a connectivity check or a NetWorkEvent reports no
     * connection and hidden again when a request is allowed to proceed.
     */
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    /**
     * Created in initView and handed to addLifeCircle, so it exists only after initView has run;
     * every getAuthInfo call below depends on that.
     */
    private FragmentAuthPresenter presenter;
    /**
     * Only released in onDestroyView when it is set and still subscribed; nothing shown here
     * assigns it.
     */
    private Subscription subscription;
    /**
     * Request code passed to Requestpermission for the contacts permission and matched again in
     * okPermissionResult.
     */
    public static int CONTACTS = 100;
    /**
     * Set only by pull-to-refresh and cleared in showAuthInfo, so a second pull while a refresh
     * request is outstanding just stops the spinner instead of issuing another request. Requests
     * from other paths neither set nor check it.
     */
    private boolean isLoad= false;
    /**
     * Factory that only attaches the given Bundle as arguments; this class never reads those
     * arguments.
     */
    public static FragmentFYTAuth newInstance(Bundle argument) {
        FragmentFYTAuth fragment = new FragmentFYTAuth();
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Layout resource that BaseFragment inflates for this fragment.
     */
    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_cert;
    }

    /**
     * Binds views, creates the presenter, wires the listeners, then shows a loading dialog and
     * queues Handler messages 1 and 2. That dialog stays up until showAuthInfo, the not-logged-in
     * branch or the offline branch of message 2 clears it.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        // The presenter must exist before message 2 fires 500 ms later, because that message may
        // call getAuthInfo on it.
        presenter = new FragmentAuthPresenter(this);
        addLifeCircle(presenter);
        rl_back.setOnClickListener(ExitClickListener);
        txt_title.setText("认证中心");
        refresh_layout.setColorSchemeResources(R.color.normol_blue, R.color.normol_green, R.color.normol_yellow, R.color.normol_red);
        // Pull-to-refresh: with a logged-in user and no refresh already in flight, it requests
        // auth data again; otherwise it stops the spinner at once.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            // Without a user there is nothing to load, so the spinner stops and the user is sent
            // to login, which also finishes the host activity.
            if (Config.userInfo!=null){
                if (!isLoad){
                    isLoad =true;
                    presenter.getAuthInfo("NEAR");
                }else{
                    refresh_layout.setRefreshing(false);
                }
            }else{
                refresh_layout.setRefreshing(false);
                showUnLoginView();
            }
            }
        });
        // All four panels share one listener, which picks the target step from the clicked view
        // id.
        panel_cert_bank.setOnClickListener(onClickListener);
        panel_cert_real_name.setOnClickListener(onClickListener);
        panel_cert_phone_operator.setOnClickListener(onClickListener);
        panel_cert_zfb.setOnClickListener(onClickListener);
        // Cleared later by showAuthInfo, by the logged-out branch of message 2, by the offline
        // branch of message 2, or by showErrorDialog.
        DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
        // Message 1 at 100 ms sets isCreate and message 2 at 500 ms runs the first connectivity
        // check and load. A visibility callback handled before message 1 therefore skips its own
        // request, and message 2 does the initial load.
        handler.sendEmptyMessageDelayed(1, 100);
        handler.sendEmptyMessageDelayed(2, 500);
    }

    @Override
    public void initData() {
    }

    /**
     * Called with the request code of a granted permission; only CONTACTS (100), which dialog type
     * "4" requests, opens AuthActivity in contacts mode.
     */
    @Override
    protected void okPermissionResult(int requestCode) {
        if (requestCode == CONTACTS) {
            Intent intent = new Intent(_mActivity, AuthActivity.class);
            intent.putExtra("type", "contacts");
            _mActivity.startActivity(intent);
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * Runs before super so that the subscription is dropped and pending delayed messages are
     * removed before the views go away; otherwise message 2 or 3 could still touch ll_net_error or
     * start login after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            unsubscribe(subscription);
        }
        if (handler!=null){
            // Passing null removes every pending callback and message of this handler, including
            // messages 1, 2 and 3 queued above.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void showCredit(boolean flag, String msg) {

    }

    /**
     * Result callback for getAuthInfo. Success and failure both end in doCheckStep, so the labels
     * are always repainted from whatever Config.allUserAuthInfoEntity now holds; a failure also
     * toasts msg.
     */
    @Override
    public void showAuthInfo(boolean flag, String msg) {
        // Re-enables pull-to-refresh requests, see isLoad.
        isLoad = false;
        refresh_layout.setRefreshing(false);
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            doCheckStep();
        } else {
            CommonUtils.ToastS(mContext, msg);
            doCheckStep();
        }
    }
    /**
     * Tap gate for the four panels, checked in order: logged in, then network available, then auth
     * data present, then overall state, then per-step prerequisites. Steps unlock in a chain (real
     * name, then phone operator, then bank card, then Alipay), and a step already passed or
     * blocked is not reopened.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Logged-out taps go to LoanLoginActivity without finishing this activity, unlike
          // showUnLoginView.
          if (Config.userInfo!=null){
              // Config.isNetWorkAvailable is a cached flag, set by the connectivity checks in
              // onSupportVisible and message 2; it is not rechecked on tap.
              if (Config.isNetWorkAvailable) {
                  // With the entity, its data and its auth state all non-null, the per-step rules
                  // apply; otherwise the else branch below treats the user as having nothing
                  // verified, so only the real-name page opens.
                  if (Config.allUserAuthInfoEntity!=null&&Config.allUserAuthInfoEntity.getData()!=null&&Config.allUserAuthInfoEntity.getData().getAuthState()!=null) {
                      // An overall state of Refused, Black or Failed blocks every panel with the
                      // same notice dialog, type "5", whose confirm does nothing further.
                      if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                              ||StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                              ||StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {
                          showErrorDialog("温馨提示", "您的资质暂不符合要求，请去其他平台申请。",
                                  "知道了", "gone", "5");
                      }else{
                          // An overall state of Success, WaittingCheck or Tentative ignores taps
                          // on every panel; only the remaining overall states reach the per-panel
                          // switch.
                          if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())||StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())||StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo()))
                          {
                          }else{
                              switch (v.getId()) {
                                  case R.id.panel_cert_real_name:
                                      // Always true here, since the outer check already required a
                                      // non-null auth state, so the else branch below cannot run.
                                      if (Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
                                          // Success, WaittingCheck and Tentative count as "passed"
                                          // for a step throughout this listener; a passed
                                          // real-name step is not reopened and only logs.
                                          if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())||
                                                  StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())||
                                                  StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())){
                                              Log.e("ll_rr","无法进入实名认证");

                                          }else {
                                              // Black, Refused and Failed count as "blocked" for a
                                              // step; a blocked real-name step shows the notice
                                              // dialog. Any other ID card value, including null,
                                              // opens the real-name page.
                                              if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())||
                                                      StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())||
                                                      StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())){
                                                  Log.e("ll_rr","无法进入实名认证,被拉黑");
                                                  showErrorDialog("温馨提示",
                                                          "您的资质暂不符合要求，请去其他平台申请。",
                                                          "知道了", "gone", "5");
                                              }else{
                                                  //跳转到实名认证页面
                                                  start(FragmentIdentityAuth.newInstance(new Bundle()));
                                              }
                                          }
                                      }else{
                                          //跳转到实名认证页面
                                         start(FragmentIdentityAuth.newInstance(new Bundle()));
                                      }
                                      break;
                                  // The operator step requires the ID card step to be passed. It
                                  // is then opened unless the advance info reports the operator
                                  // secret as saved; with no advance info it also opens.
                                  case R.id.panel_cert_phone_operator:
                                      if (Config.allUserAuthInfoEntity.getData().getAuthState() != null){
                                          // The operator step is gated on the ID card status, not
                                          // on an operator status, since only the saved-secret
                                          // flag is tracked for it.
                                          if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())||
                                                  StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())||
                                                  StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())){
                                              //已过认证
                                              //判断运营商的认证状态
                                              if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo() != null){
                                                  if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo().isCellphoneOperatorSecretSaved()){
                                                      //已经完成认证
                                                      Log.e("ll_rr","无法进入运营商认证,已完成");
                                                  }else{
                                                      //没有完成认证,跳转到运营商认证页面
                                                      start(FragmentFYTOperatorAuth.newInstance(new Bundle()));
                                                  }
                                              }else{
                                                  //跳转到运营商认证页面
                                                 start(FragmentFYTOperatorAuth.newInstance(new Bundle()));
                                              }
                                          }else{
                                              //实名未完成，不可以跳到运营商认证，赶回去
                                              Log.e("ll_rr","无法进入运营商认证,实名未完成");
                                          }
                                      }
                                      break;
                                  // The bank step requires the operator secret to be saved; then a
                                  // passed bank status only logs, a blocked one shows the notice
                                  // dialog, and anything else, null included, opens the first
                                  // bank-card page.
                                  case R.id.panel_cert_bank:
                                      if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo() != null
                                              && Config.allUserAuthInfoEntity.getData().getAdvanceInfo().isCellphoneOperatorSecretSaved()) {
                                              // getAuthState() is not null-checked in this case;
                                              // the outer condition at the top of the listener
                                              // already guarantees it.
                                              if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())||
                                                      StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())||
                                                      StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())){
                                                  //认证已完成
                                                  Log.e("ll_rr","无法进入银行卡认证,认证已完成");

                                              }else {
                                                  if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())||
                                                          StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())||
                                                          StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())){
                                                      Log.e("ll_rr","无法进入银行卡认证,被拉黑");
                                                      showErrorDialog("温馨提示",
                                                              "您的资质暂不符合要求，请去其他平台申请。",
                                                              "知道了", "gone", "5");
                                                  }else{
                                                      //跳转到银行卡页面
                                                      start(FragmentFYTBankInfoAuth1.newInstance(new Bundle()));
                                                  }
                                              }
                                      }else{
                                          //运营商未完成，不可以跳到银行卡认证，赶回去
                                          Log.e("ll_rr","无法进入银行卡认证,运营商未完成");

                                      }
                                      break;
                                  // The Alipay step requires the bank step to be passed, then
                                  // follows the same passed, blocked and open rule on the Alipay
                                  // status.
                                  case R.id.panel_cert_zfb:
                                      if (Config.allUserAuthInfoEntity.getData().getAuthState() != null){
                                          // Example: bank "Success" and Alipay "Failed" shows the
                                          // notice dialog; bank "Success" and Alipay null opens
                                          // FragmentFYTZfbAuth; bank "WaittingSubmit" only logs.
                                          if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())||
                                                  StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())||
                                                  StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())){
                                              //银行卡认证已完成
                                              if (Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
                                                  if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())||
                                                          StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())||
                                                          StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())){
                                                      Log.e("ll_rr","无法进入支付宝认证，支付宝认证已完成");

                                                  }else {
                                                      if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())||
                                                              StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())||
                                                              StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())){
                                                          Log.e("ll_rr","无法进入支付宝认证,被拉黑");
                                                          showErrorDialog("温馨提示",
                                                                  "您的资质暂不符合要求，请去其他平台申请。",
                                                                  "知道了", "gone", "5");
                                                      }else{
                                                          //跳转到支付宝认证页面
                                                          start(FragmentFYTZfbAuth.newInstance(new Bundle()));
                                                      }
                                                  }
                                              }else{
                                                  //跳转到支付宝认证页面
                                                  start(FragmentFYTZfbAuth.newInstance(new Bundle()));
                                              }
                                          }else{
                                              //银行卡认证没有完成，不可以到支付宝，赶回去
                                              Log.e("ll_rr","无法进入支付宝认证,银行卡认证未完成");
                                          }
                                      }
                                      break;
                              }
                          }
                      }
                  }else{
                      // Fallback when no auth data has loaded: the real-name step is assumed
                      // unverified, so it opens and the later steps only log.
                      switch (v.getId()) {
                          case R.id.panel_cert_real_name:
                              //跳转到实名认证页面
                              start(FragmentIdentityAuth.newInstance(new Bundle()));
                              break;
                          case R.id.panel_cert_phone_operator:
                              //实名未完成，不可以跳到运营商认证，赶回去
                              Log.e("ll_rr","无法进入运营商认证,实名未完成");

                              break;
                          case R.id.panel_cert_bank:
                              //实名未完成，不可以跳到银行卡认证，赶回去
                              Log.e("ll_rr","无法进入银行卡认证,实名未完成");

                              break;
                          case R.id.panel_cert_zfb:
                              //实名未完成，不可以到支付宝，赶回去
                              Log.e("ll_rr","无法进入支付宝认证,实名未完成");
                              break;
                      }
                  }
              }else{
                  // The toast text means "network error".
                  CommonUtils.ToastS(mContext,"网络异常");
              }
          }else{
              // REORDER_TO_FRONT brings an existing login activity forward instead of stacking
              // another one.
              Intent loginIntent = new Intent(mContext, LoanLoginActivity.class);
              loginIntent.putExtra("type", "login");
              loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              _mActivity.startActivity(loginIntent);
          }

        }
    };

    /**
     * Turns the shared auth entity into one status code per step and passes them to the four label
     * setters (0 not verified, 1 verified, 2 in progress, 3 failed, 4 conditions not met). Every
     * branch sets all four labels, so no label keeps a stale value from an earlier call.
     */
    private void doCheckStep() {
        if (Config.allUserAuthInfoEntity != null&& Config.allUserAuthInfoEntity.getData()!=null &&Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
            // Overall Success marks every step verified, whatever the per-step values are.
            if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {
                setCardView(1);
                setPhoneView(1);
                setZfbView(1);
                setBankView(1);
            } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {//status:Black
                // Black and Refused both mark all steps 4 and show the notice dialog.
                Log.e("ll_rr","拉黑 就是认证成功");
                showErrorDialog("温馨提示",
                        "您的资质暂不符合要求，请去其他平台申请。",
                        "知道了", "gone", "5");
                setCardView(4);
                setPhoneView(4);
                setZfbView(4);
                setBankView(4);
            } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {//status:Refused
                Log.e("ll_rr","永久拒绝 就是待审核");
                showErrorDialog("温馨提示",
                        "您的资质暂不符合要求，请去其他平台申请。",
                        "知道了", "gone", "5");
                setCardView(4);
                setPhoneView(4);
                setZfbView(4);
                setBankView(4);
            } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {//status:Failed
                // Failed shows the same notice dialog but marks all steps 3, failed, rather than
                // 4.
                Log.e("ll_rr","审核失败 就是重新提交");
                showErrorDialog("温馨提示",
                        "您的资质暂不符合要求，请去其他平台申请。",
                        "知道了", "gone", "5");
                setCardView(3);
                setPhoneView(3);
                setZfbView(3);
                setBankView(3);
            } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {//status:WaittingCheck
                // WaittingCheck and WaittingSubmit, just below, use the same per-step mapping,
                // just the same checks in a different order.
                Log.e("ll_rr", "待审核");
                //待审核时逐项显示各认证的状态
                if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Success
                    setCardView(1);
                } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Black
                    setCardView(4);
                } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Failed
                    setCardView(3);
                } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:WaittingSubmit
                    setCardView(0);
                } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:WaittingCheck
                    setCardView(2);
                } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Refused
                    setCardView(4);
                } else {//status:Tentative
                    // Tentative and any other value, including null, fall here and show as in
                    // progress (2).
                    setCardView(2);
                }
                // The phone step has no status string of its own; it is verified (1) only when the
                // saved-secret flag is set, otherwise 0, including when advance info is null.
                if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo() != null) {
                    if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo().isCellphoneOperatorSecretSaved()) {
                        setPhoneView(1);
                    } else {
                        setPhoneView(0);
                    }
                } else {
                    setPhoneView(0);
                }
                // Same mapping for Alipay: Success 1, Black or Refused 4, Failed 3, WaittingSubmit
                // 0, WaittingCheck 2, anything else 2.
                if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Success
                    setZfbView(1);
                } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Black
                    setZfbView(4);
                } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:WaittingSubmit
                    setZfbView(0);
                } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Failed
                    setZfbView(3);
                } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:WaittingCheck
                    setZfbView(2);
                } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Refused
                    setZfbView(4);
                } else {//status:Tentative
                    setZfbView(2);
                }
                // Same mapping for the bank card.
                if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Success
                    setBankView(1);
                } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Black
                    setBankView(4);
                } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:WaittingSubmit
                    setBankView(0);
                } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Failed
                    setBankView(3);
                } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:WaittingCheck
                    setBankView(2);
                } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Refused
                    setBankView(4);
                } else {//status:Tentative
                    setBankView(2);
                }
            } else if (StringStatus.Tentative.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {//status:Tentative
                // Tentative overall marks every step in progress, ignoring the per-step values.
                Log.e("ll_rr", "待定");
                setCardView(2);
                setPhoneView(2);
                setZfbView(2);
                setBankView(2);
            } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {//status:WaittingSubmit
                //待认证时逐项显示各认证的状态
                if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Success
                    setCardView(1);
                } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Black
                    setCardView(4);
                } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Failed
                    setCardView(3);
                } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:WaittingSubmit
                    setCardView(0);
                } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:WaittingCheck
                    setCardView(2);
                } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {//status:Refused
                    setCardView(4);
                } else {//status:Tentative
                    setCardView(2);
                }
                if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo() != null) {
                    if (Config.allUserAuthInfoEntity.getData().getAdvanceInfo().isCellphoneOperatorSecretSaved()) {
                        setPhoneView(1);
                    } else {
                        setPhoneView(0);
                    }
                } else {
                    setPhoneView(0);
                }
                if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Success
                    setZfbView(1);
                } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Black
                    setZfbView(4);
                } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Failed
                    setZfbView(3);
                } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:WaittingSubmit
                    setZfbView(0);
                } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:WaittingCheck
                    setZfbView(2);
                } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAlipay())) {//status:Refused
                    setZfbView(4);
                } else {//status:Tentative
                    setZfbView(2);
                }
                if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Success
                    setBankView(1);
                } else if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Black
                    setBankView(4);
                } else if (StringStatus.WaittingSubmit.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:WaittingSubmit
                    setBankView(0);
                } else if (StringStatus.Failed.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Failed
                    setBankView(3);
                } else if (StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:WaittingCheck
                    setBankView(2);
                } else if (StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())) {//status:Refused
                    setBankView(4);
                } else {//status:Tentative
                    setBankView(2);
                }
            } else {
                // Any overall state matching none of the branches above, null included, shows
                // every step as in progress.
                Log.e("ll_rr", "错误状态 显示审核中");
                setCardView(2);
                setPhoneView(2);
                setZfbView(2);
                setBankView(2);
            }
        } else {
            // With no entity, no data or no auth state, every step is shown as not verified.
            Log.e("ll_rr", "认证资料为空");
            setCardView(0);
            setPhoneView(0);
            setZfbView(0);
            setBankView(0);
        }
    }

    /**
     * Paints the real-name label: 1 verified in blue, 2 in progress in authing_color, 3 failed in
     * red, 4 conditions not met in red, and any other value, 0 included, not verified in gray.
     */
    private void setCardView(int n) {
        if (n == 1) {
            txt_real_name_status.setText("已认证");
            txt_real_name_status.setTextColor(_mActivity.getResources().getColor(R.color.normol_blue));
        } else if (n == 2) {
            txt_real_name_status.setText("认证中");
            txt_real_name_status.setTextColor(mContext.getResources().getColor(R.color.authing_color));
        } else if (n == 3) {
            txt_real_name_status.setText("认证失败");
            txt_real_name_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if (n == 4) {
            txt_real_name_status.setText("条件不符");
            txt_real_name_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else {
            txt_real_name_status.setText("未认证");
            txt_real_name_status.setTextColor(Color.GRAY);
        }
    }

    /**
     * Same code-to-text and colour table as setCardView, applied to the phone-operator label.
     */
    private void setPhoneView(int n) {
        if (n == 1) {
            txt_phone_operator_status.setText("已认证");
            txt_phone_operator_status.setTextColor(_mActivity.getResources().getColor(R.color.normol_blue));
        } else if (n == 2) {
            txt_phone_operator_status.setText("认证中");
            txt_phone_operator_status.setTextColor(mContext.getResources().getColor(R.color.authing_color));
        } else if (n == 3) {
            txt_phone_operator_status.setText("认证失败");
            txt_phone_operator_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if (n == 4) {
            txt_phone_operator_status.setText("条件不符");
            txt_phone_operator_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else {
            txt_phone_operator_status.setText("未认证");
            txt_phone_operator_status.setTextColor(Color.GRAY);
        }
    }

    /**
     * Same code-to-text and colour table as setCardView, applied to the Alipay label.
     */
    private void setZfbView(int n) {
        if (n == 1) {
            txt_zfb_status.setText("已认证");
            txt_zfb_status.setTextColor(_mActivity.getResources().getColor(R.color.normol_blue));
        } else if (n == 2) {
            txt_zfb_status.setText("认证中");
            txt_zfb_status.setTextColor(mContext.getResources().getColor(R.color.authing_color));
        } else if (n == 3) {
            txt_zfb_status.setText("认证失败");
            txt_zfb_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if (n == 4) {
            txt_zfb_status.setText("条件不符");
            txt_zfb_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else {
            txt_zfb_status.setText("未认证");
            txt_zfb_status.setTextColor(Color.GRAY);
        }
    }

    /**
     * Same code-to-text and colour table as setCardView, applied to the bank-card label.
     */
    private void setBankView(int n) {
        if (n == 1) {
            txt_bank_status.setText("已认证");
            txt_bank_status.setTextColor(_mActivity.getResources().getColor(R.color.normol_blue));
        } else if (n == 2) {
            txt_bank_status.setText("认证中");
            txt_bank_status.setTextColor(mContext.getResources().getColor(R.color.authing_color));
        } else if (n == 3) {
            txt_bank_status.setText("认证失败");
            txt_bank_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if (n == 4) {
            txt_bank_status.setText("条件不符");
            txt_bank_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else {
            txt_bank_status.setText("未认证");
            txt_bank_status.setTextColor(Color.GRAY);
        }
    }
    /**
     * Clears the loading dialog, then shows a two-button dialog whose confirm and cancel actions
     * depend on the type code. Every call in this class passes "5", which does nothing on confirm,
     * and "gone" as the cancel text.
     */
    private void showErrorDialog(String title,String content,String confirmText,String cancelText,String type){
        DialogManager.getInstance().clearLoadDialog();
        DialogManager.getInstance().showTwoButton(_mActivity, title, content, confirmText, cancelText, new TwoButtonDialog.TwoButtonCallBack() {
            @Override
            public void onComfirm(String message) {
                // Confirm actions by type: "0" and "6" call MainActivity.coverTo(1) on the host,
                // which must then be a MainActivity; "1", "2", "3" and "8" open AuthActivity in
                // basic, bank, personinfo or phone mode with load=loan; "4" asks for the contacts
                // permission.
                if ("0".equals(type)){
                    ((MainActivity)_mActivity).coverTo(1);
                }else if ("1".equals(type)){
                    //实名认证
                    SPUtil.putBoolean(_mActivity,"loan_card",true);
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","basic");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }else if ("2".equals(type)){
                    //银行卡
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","bank");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }else if ("3".equals(type)){
                    //信息
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","personinfo");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }else if ("4".equals(type)){
                    //申请联系人权限
                    String[] Perms = new String[]{"android.permission.READ_CONTACTS"};
                    // A granted result for CONTACTS comes back through okPermissionResult, which
                    // opens the contacts page.
                    Requestpermission(Perms, CONTACTS,"需要阅读联系人权限");
                }else if ("5".equals(type)){

                }else if ("6".equals(type)){
                    ((MainActivity)_mActivity).coverTo(1);
                }else if ("8".equals(type)){
                    //运营商
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","phone");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }
            }

            @Override
            public void onCancel(String message) {
                // Only type "6" acts on cancel: to login when no user is set, otherwise to the
                // loan record page in MineActivity.
                if ("6".equals(type)){
                    Intent record;
                     if (Config.userInfo == null) {
                          record = new Intent(_mActivity, LoanLoginActivity.class);
                         record.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                         record.putExtra("type", "login");
                     }else{
                          record = new Intent(_mActivity, MineActivity.class);
                         record.putExtra("type", "loan_record");
                     }
                    _mActivity.startActivity(record);
                }
            }

            @Override
            public void onClose() {

            }
        });
    }
    /**
     * Same dialog and type table as showErrorDialog, minus the "5" and "8" confirm branches; types
     * without a branch take no action on confirm.
     */
    private void showDialog(String title,String content,String confirmText,String cancelText,String type){
        DialogManager.getInstance().clearLoadDialog();
        DialogManager.getInstance().showTwoButton(_mActivity, title, content, confirmText, cancelText, new TwoButtonDialog.TwoButtonCallBack() {
            @Override
            public void onComfirm(String message) {
                if ("0".equals(type)){
                    ((MainActivity)_mActivity).coverTo(1);
                }else if ("1".equals(type)){
                    //实名认证
                    SPUtil.putBoolean(_mActivity,"loan_card",true);
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","basic");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }else if ("2".equals(type)){
                    //银行卡
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","bank");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }else if ("3".equals(type)){
                    //信息
                    Intent intent = new Intent(_mActivity,AuthActivity.class);
                    intent.putExtra("type","personinfo");
                    intent.putExtra("load","loan");
                    _mActivity.startActivity(intent);
                }else if ("4".equals(type)){
                    //申请联系人权限
                    String[] Perms = new String[]{"android.permission.READ_CONTACTS"};
                    Requestpermission(Perms, CONTACTS,"需要阅读联系人权限");
                }else if ("6".equals(type)){
                    ((MainActivity)_mActivity).coverTo(1);
                }
            }

            @Override
            public void onCancel(String message) {
                if ("6".equals(type)){
                    Intent record;
                    if (Config.userInfo == null) {
                        record = new Intent(_mActivity, LoanLoginActivity.class);
                        record.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        record.putExtra("type", "login");
                    }else{
                        record = new Intent(_mActivity, MineActivity.class);
                        record.putExtra("type", "loan_record");
                    }
                    _mActivity.startActivity(record);
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * On each visibility, once isCreate is set, rechecks the connection and reloads auth data. A
     * logged-out user is sent to login 100 ms later through message 3, via the handler rather than
     * directly.
     */
    @Override
    public void onSupportVisible() {
        if (isCreate) {
            if (NetWorkIsAvailable.isInternetConnected(_mActivity)) {
                // Updates the shared network flag that the panel click gate reads.
                Config.isNetWorkAvailable = true;
                if (Config.userInfo!=null){
                    presenter.getAuthInfo("NEAR");
                }else{
                    handler.sendEmptyMessageDelayed(3, 100);
                }
                ll_net_error.setVisibility(View.GONE);
            } else {
                Config.isNetWorkAvailable = false;
                ll_net_error.setVisibility(View.VISIBLE);
            }
        }
        // Observers are added on every visible callback and removed in onSupportInvisible, so
        // update only runs while the fragment is shown. java.util.Observable ignores duplicate
        // adds, so repeated visibility does not register twice.
        NetWorkEvent.getEvent().addObserver(this);
        LongConnectEvent.getEvent().addObserver(this);
        super.onSupportVisible();
    }

    /**
     * False until Handler message 1 runs, 100 ms after initView; until then onSupportVisible does
     * not start a request.
     */
    private boolean isCreate = false;
    /**
     * Drives the startup sequence queued in initView (1 sets isCreate, 2 runs the first load) and
     * the delayed login redirect queued by onSupportVisible (3).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isCreate = true;
                    break;
                // First load: online with a user requests auth data and leaves the loading dialog
                // to showAuthInfo; online without a user clears the dialog and goes to login;
                // offline clears the dialog and shows the error panel.
                case 2: {
                    if (NetWorkIsAvailable.isInternetConnected(_mActivity)) {
                        Config.isNetWorkAvailable = true;
                        if (Config.userInfo!=null){
                            //请求信息
                            presenter.getAuthInfo("NEAR");
                        }else{
                            DialogManager.getInstance().clearLoadDialog();
                            showUnLoginView();
                        }
                        ll_net_error.setVisibility(View.GONE);
                    } else {
                        DialogManager.getInstance().clearLoadDialog();
                        Config.isNetWorkAvailable = false;
                        ll_net_error.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 3://未登录，跳转登录
                    // Also finishes the host activity, so the user returns here only through a new
                    // activity.
                    showUnLoginView();
                    break;
            }
        }
    };
    /**
     * Overwrites the stored ID and REALNAME preferences with empty strings, opens the login screen
     * with REORDER_TO_FRONT, then finishes the host activity.
     */
    private void showUnLoginView() {
        SPUtil.putString(mContext, "ID", "");
        SPUtil.putString(mContext, "REALNAME", "");
        Intent intent = new Intent(mContext, LoanLoginActivity.class);
        intent.putExtra("type", "login");
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        _mActivity.startActivity(intent);
        _mActivity.finish();
    }
    /**
     * Pairs with onSupportVisible so that hidden fragments stop receiving event notifications.
     */
    @Override
    public void onSupportInvisible() {
        NetWorkEvent.getEvent().deleteObserver(this);
        LongConnectEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }

    /**
     * Handles notifications from the two event observables. Each reload path shows a loading
     * dialog that showAuthInfo clears once the presenter answers.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof NetWorkEvent) {
            // Network changes are ignored while Config.isForgount is false, so a change seen in
            // the background leaves the error panel as it was.
            if (Config.isForgount) {
                // A value whose string form is "1" is taken as connected; any other value shows
                // the error panel. This branch does not update Config.isNetWorkAvailable.
                if ("1".equals(o.toString())) {
                    ll_net_error.setVisibility(View.GONE);
                    if (Config.userInfo!=null){
                        DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                        //请求信息
                        presenter.getAuthInfo("NEAR");
                    }
                } else {
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            }
        } else if (observable instanceof LongConnectEvent) {
            // "app available" reloads only if the cached network flag is set; otherwise it shows
            // the error panel.
            if ("app available".equals(o.toString())) {
                if (Config.isNetWorkAvailable) {
                    ll_net_error.setVisibility(View.GONE);
                    if (Config.userInfo!=null){
                        DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                        //请求信息
                        presenter.getAuthInfo("NEAR");
                    }
                } else {
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            } else if ("login success".equals(o.toString())) {
               // "login success" reloads whenever a user is set, without checking the network
               // flag.
               if (Config.userInfo!=null){
                   DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                   //请求信息
                   presenter.getAuthInfo("NEAR");
               }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
