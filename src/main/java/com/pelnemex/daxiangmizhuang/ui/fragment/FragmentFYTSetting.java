/*
 * Runs the "设置" screen: a logout button, a bank-info entry and a promotion ("more") entry whose
 * visibility comes from server data kept in Config. initView creates three presenters, attaches
 * throttled click handlers, then posts message 1 after 100 ms. The handler then either asks for
 * auth info and settings or opens the login screen. The auth callback toggles the bank entry
 * through refreshView. The settings callback posts message 3, which reads the promotion JSON and,
 * when promotion is enabled, requests repay records; their result posts 4 or -4 to show or hide
 * the more entry.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.manage.contact.ContactManager;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanRecordPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanRecord;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonCenter;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentFYTSetting extends BaseFragment implements IFragmentPersonCenter, IFragmentAuth, IFragmentLoanRecord, IBaseInfo, Observer {

  /**
   * These view fields are filled by ButterKnife in both onCreateView and initView, and are null
   * again after unbind.
   */
  @BindView(R.id.txt_title)
  TextView txt_title;
  @BindView(R.id.rl_back)
  RelativeLayout rl_back;
  @BindView(R.id.btn_logout)
  Button btn_logout;
  @BindView(R.id.ll_my_bank)
  LinearLayout ll_my_bank;
  @BindView(R.id.ll_more)
  LinearLayout ll_more;
  /**
   * Becomes true once message 1 has run, so onSupportVisible reloads data only after the first
   * delayed load has happened.
   */
  private boolean isCreate=false;

  public static FragmentFYTSetting newInstance(Bundle bundle) {
    FragmentFYTSetting e = new FragmentFYTSetting();
    e.setArguments(bundle);
    return e;
  }

  private FragmentAuthPresenter presenter;
  private GetBaseInfoPresenter getBaseInfoPresenter;
  private LoanRecordPresenter loanRecordPresenter;

  /**
   * Message codes: 1 is the first load, 3 means settings arrived, and 4 or -4 shows or hides the
   * more entry; any other code does nothing.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          isCreate=true;
          // A null Config.userInfo is treated as logged out; REORDER_TO_FRONT brings an existing
          // login activity forward instead of stacking a new one.
          if (Config.userInfo != null) {
            DialogManager.getInstance().showLoadingDialog(_mActivity, "");
            //请求审批信息接口
            presenter.getAuthInfo("NEAR");
            //请求配置信息
            getBaseInfoPresenter.getSetting();
          } else {
            Intent loanLoginActivity = new Intent(_mActivity, LoanLoginActivity.class);
            loanLoginActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            loanLoginActivity.putExtra("type", "login");
            _mActivity.startActivity(loanLoginActivity);
          }
          break;
        case 3:
          // ANDROID_APP must be a JSON object keyed by Config.BUSINESS_NUMBER; getJSONObject and
          // getString throw when a key is absent, and the catch below then hides the entry.
          if (Config.setting != null && !TextUtils.isEmpty(Config.setting.getANDROID_APP())) {
            try {
              JSONObject androidApp = new JSONObject(Config.setting.getANDROID_APP());
              JSONObject app = androidApp.getJSONObject(Config.BUSINESS_NUMBER);
              url = app.getString("promotion");
              boolean open_promotion = app.optBoolean("open_promotion", false);
              if (open_promotion) {
                // Asks for page 1 with 20 rows in the three listed states; showResult(list) turns
                // a non-empty result into message 4, so the entry appears only for users with at
                // least one such record.
                loanRecordPresenter.getLoanRecordListRepay(1, 20, "WaittingRepay,Repaid,BadDebt");
              } else {
                ll_more.setVisibility(View.GONE);
              }

            } catch (Exception e) {
              ll_more.setVisibility(View.GONE);
              e.printStackTrace();
            }
          } else {
            ll_more.setVisibility(View.GONE);
          }
          break;
        case 4:
          ll_more.setVisibility(View.VISIBLE);
          break;
        case -4:
          ll_more.setVisibility(View.GONE);
          break;
        default:
          break;

      }
    }
  };
  /**
   * Each onClickAction call overwrites this, so after initView it holds the subscription for
   * ll_more, the last view bound.
   */
  private Subscription subscription;
  private String url="";
  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
  }

  @Override
  public int setLayout() {
    return R.layout.fragment_fyt_setting;
  }

  @Override
  public void initView() {
    // Views must be bound before the click handlers and the handler messages touch them.
    ButterKnife.bind(this, root);
    txt_title.setText("设置");
    presenter = new FragmentAuthPresenter(this);
    addLifeCircle(presenter);
    getBaseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
    addLifeCircle(getBaseInfoPresenter);
    loanRecordPresenter = new LoanRecordPresenter(this);
    addLifeCircle(loanRecordPresenter);
    this.onClickAction(btn_logout);
    this.onClickAction(rl_back);
    this.onClickAction(ll_my_bank);
    this.onClickAction(ll_more);
    // The first load runs through handler case 1 rather than directly, 100 ms after setup.
    handler.sendEmptyMessageDelayed(1, 100);
  }

  @Override
  public void onSupportVisible() {
    // Reloads auth info and settings each time the screen becomes visible again, but only after
    // the first load and only while logged in.
    if (isCreate&& Config.userInfo != null) {
      DialogManager.getInstance().showLoadingDialog(_mActivity, "");
      //请求审批信息接口
      presenter.getAuthInfo("NEAR");
      //请求配置信息
      getBaseInfoPresenter.getSetting();
    }
    super.onSupportVisible();
  }

  @Override
  public void initData() {

  }

  @Override
  public void doMainCallBack(DataSynEvent event) {
    if ("login suc".equals(event.getCommand())) {
      handler.sendEmptyMessageDelayed(5,100);

    }

  }

  private void onClickAction(final View v) {
    // throttleFirst keeps only the first tap in each 500 ms window, so taps at 0 ms and 300 ms
    // produce one action.
    subscription = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        switch (v.getId()) {
          case R.id.rl_back:
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
            break;
          case R.id.ll_my_bank:
            // Same condition as refreshView: the overall auth state must be Success and bank data
            // must be present.
            if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                    && Config.allUserAuthInfoEntity.getData().getAuthState() != null
                    && StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                    && Config.allUserAuthInfoEntity.getData().getBank() != null) {
              start(FragmentBankInfo.newInstance(new Bundle()));
            } else {
              CommonUtils.ToastS(_mActivity, "请先完成认证");
            }
            break;
          case R.id.ll_more:
            // Re-parses Config.setting on every tap, so the URL follows the latest settings; it
            // opens only when open_promotion is true and the URL is non-empty, and otherwise shows
            // "加载失败".
            if (Config.setting != null && !TextUtils.isEmpty(Config.setting.getANDROID_APP())) {
              try {
                JSONObject androidApp = new JSONObject(Config.setting.getANDROID_APP());
                JSONObject app = androidApp.getJSONObject(Config.BUSINESS_NUMBER);
                url = app.getString("promotion");
                boolean open_promotion = app.optBoolean("open_promotion", false);
                Log.e("ll_rr","url "+url);
                if (open_promotion&&!TextUtils.isEmpty(url)){
                  Uri uri = Uri.parse(url);
                  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                  startActivity(intent);
                }else{

                   CommonUtils.ToastS(_mActivity, "加载失败");
                }
              } catch (Exception e) {
                CommonUtils.ToastS(_mActivity, "加载失败");
                e.printStackTrace();
              }
            } else {
              CommonUtils.ToastS(_mActivity, "加载失败");
            }
            break;
          case R.id.btn_logout:
            // Logout overwrites the stored credentials with empty strings, clears the global user
            // state and cached contacts, opens login, then finishes the host activity.
            SPUtil.putString(_mActivity, "USERNAME", "");
            SPUtil.putString(_mActivity, "PASSWORD", "");
            SPUtil.putString(_mActivity, "ID", "");
            SPUtil.putString(_mActivity, "TOKEN", "");
            SPUtil.putString(_mActivity, "REALNAME", "");
            Config.userInfo = null;
            Config.isUpLoadContacted = false;
            ContactManager.getInstance().clearData();
            Config.USER_KEY = "";
            Intent loanLoginActivity = new Intent(_mActivity, LoanLoginActivity.class);
            loanLoginActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            loanLoginActivity.putExtra("type", "login");
            _mActivity.startActivity(loanLoginActivity);
            _mActivity.finish();
            break;
          default:break;
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    // Delayed messages are dropped here so that none reach the handler after the views are torn
    // down.
    if (subscription != null && !subscription.isUnsubscribed()) {
      unsubscribe(subscription);
    }
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  protected void okPermissionResult(int requestCode) {
    // For request 101 it opens the contacts step of AuthActivity, but only when the network check
    // reports it as available.
    if (requestCode == 101) {
      if (!NetWorkIsAvailable.isNetWorkUnavailable(_mActivity)) {
        Intent intent = new Intent(_mActivity, AuthActivity.class);
        intent.putExtra("type", "contacts");
        _mActivity.startActivity(intent);
      } else {
        CommonUtils.ToastS(_mActivity, "网络异常，请检查！");
      }
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    ((BaseFragmentActivity) mContext).onBackPressedSupport();
    // Returning true marks the back press as consumed after delegating it to the activity.
    return true;
  }

  @Override
  public void update(Observable o, Object arg) {

  }

  @Override
  public void showResult(boolean flag, String msg, boolean isSubmit) {

  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    // Binds the inflated view here as well; initView binds again against root.
    View v = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void showCredit(boolean success, String msg) {

  }

  @Override
  public void showAuthInfo(boolean success, String msg) {
    // Closes the loading dialog opened by handler case 1 or onSupportVisible, whether or not the
    // request succeeded.
    DialogManager.getInstance().clearLoadDialog();
    refreshView();
  }

  private void refreshView() {
    if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
            && Config.allUserAuthInfoEntity.getData().getAuthState() != null
            && StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
            && Config.allUserAuthInfoEntity.getData().getBank() != null) {
      ll_my_bank.setVisibility(View.VISIBLE);
    } else {
      ll_my_bank.setVisibility(View.GONE);
    }
  }

  @Override
  public void showGetPayListResult(boolean success) {

  }

  @Override
  public void showUserInfo(boolean success, String msg) {

  }

  @Override
  public void showComlaintType(boolean success) {

  }

  @Override
  public void showSetting(boolean success) {
    // Posts message 3 even on failure; case 3 itself checks Config.setting and hides the entry
    // when it is missing.
    handler.sendEmptyMessage(3);
  }

  @Override
  public void showMoxieSetting(boolean success) {

  }

  @Override
  public void showResult(boolean success, String msg, List<LoanRecordContentEntity> data) {
    // Only a successful, non-empty list shows the more entry; an empty list or a failure hides it.
    if (success) {
      if (data != null && data.size() > 0) {
        handler.sendEmptyMessage(4);
      } else {
        handler.sendEmptyMessage(-4);
      }
    } else {
      handler.sendEmptyMessage(-4);
    }
  }

  @Override
  public void showDetailResult(boolean success, String msg, OrderDetailResultEntity data) {

  }

}
