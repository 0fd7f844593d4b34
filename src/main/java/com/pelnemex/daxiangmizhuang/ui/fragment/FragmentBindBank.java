/*
 * Lets a signed-in user bind a bank card: the card number and bank come from a camera scan, the
 * holder's name and ID number are prefilled from the global auth entity or saved preferences, and
 * the phone number is typed. Tapping the bank rows asks for camera permission, then queries the
 * scan usage count, and opens the scanner only while the count is under its limit. The scan result
 * is decrypted on a background thread, and mHandler writes the bank name, code and card number
 * once the bank is matched against the bank list in Config.SettingInfo. Confirm validates the form
 * and sends a signed bind request, and the presenters' callbacks may chain a confirm request. When
 * the card is bound, they update Config.allUserAuthInfoEntity and leave the screen. The flags
 * isDoScan and isUpLoadData block repeat scans and repeat submits until the pending result
 * arrives.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.auth.BankDecryptAPI;
import com.welvirex.faceauth.bean.BankInfoBean;
import com.jakewharton.rxbinding.view.RxView;
import com.welvarex.bankcard.BankCardActivity;
import com.welvarex.ocr.bankcard.BankCard;
import com.welvarex.utils.LFIntentTransportData;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.mvp.entity.BankAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BankPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetBankUpDataResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingResultEntity.SettingContent.ItemValue;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BankAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrcSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BankInfoAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BasicAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBankInfoAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CheckUtils;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements three view interfaces because three presenters report back to it:
 * BankInfoAuthPresenter calls showBankResult and showComfirm, BasicAuthPresenter calls
 * showOrcResult and showBasicResult, and GetBaseInfoPresenter calls showUserInfo. It also
 * implements OnTouchListener to move focus on and off the phone field.
 */
public class FragmentBindBank extends BaseFragment implements IFragmentBankInfoAuth, IBaseInfo, IFragmentBasicAuth, View.OnTouchListener {

    @BindView(R.id.panel_main)
    LinearLayout panel_main;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.ed_bank_name)
    TextView ed_bank_name;
    @BindView(R.id.ed_bank_code)
    TextView ed_bank_code;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_idcard)
    EditText ed_idcard;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_bank_name)
    RelativeLayout ll_bank_name;
    @BindView(R.id.ll_bank_code)
    RelativeLayout ll_bank_code;

    /**
     * Holds the subscription most recently made by doOnclickAction; onDestroyView unsubscribes it.
     */
    private Subscription subClick;
    private GetBaseInfoPresenter getBaseInfoPresenter;

    private BankInfoAuthPresenter presenter;

    /**
     * Bind response kept by showBankResult so that showComfirm can copy its bank fields into
     * Config after the confirm step succeeds; it stays null until a successful bind response
     * arrives.
     */
    private GetBankUpDataResult result;

    /**
     * name and card are the holder's real name and ID number, resolved again on every submit. Bank
     * is the scanned bank name, and bankCode is the value of the matching SettingInfo bank entry;
     * doCheck requires both to be non-empty.
     */
    private String name = "", card = "", Bank = "", bankCode = "";
    /**
     * True from a validated submit until a result callback arrives; every failure and success path
     * clears it, and while it is set a confirm tap only shows a toast.
     */
    private boolean isUpLoadData = false;
    private boolean showDialog = false;
    private BasicAuthPresenter basicAuthPresenter;
    /**
     * Set just before the scanner opens and cleared on every scan outcome and in mHandler; while
     * it is true, tapping a bank row shows a toast instead of starting a new scan.
     */
    private boolean isDoScan = false;
    /**
     * Marks that the next showOrcResult answers the count query from okPermissionResult;
     * showOrcResult does nothing while it is false, so the replies to the recording requests are
     * ignored.
     */
    private boolean isGetCount = false;

    // 处理银行卡验证返回的结果，成功时提交确认
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    try {
                        // A null obj or text that is not JSON ends up in the catch block, which
                        // clears isUpLoadData and the loading dialog so the user can submit again.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String code = jsonObject.optString("ret_code");
                        String result = jsonObject.optString("ret_msg");
                        // An empty ret_msg is replaced with a generic failure text so the toast in
                        // the else branch is never blank.
                        if (TextUtils.isEmpty(result)) {
                            result = "提交失败";
                        }
                        if ("0000".equals(code)) {
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            BankPostBean entity = new BankPostBean();
                            entity.setMerchantNo(Config.BUSINESS_NUMBER);
                            entity.setUserId(Config.userInfo.getUserId());
                            entity.setService(RequestUrl.BANK_COMFIRM_ENUM);
                            entity.setTimestamp(t);
                            // The whole received JSON text is forwarded unchanged as the confirm
                            // context.
                            entity.setConfirmContext(msg.obj.toString());
                            // The signature covers only the service, timestamp, merchant number
                            // and user id, not the confirm context.
                            BaseAuthSignBean bean = new BaseAuthSignBean(RequestUrl.BANK_COMFIRM_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                            entity.setSignature(bean.getSign());
                            // The loading dialog and isUpLoadData stay set here; showComfirm
                            // clears them when the confirm reply arrives.
                            presenter.doComfirmBank(entity);
                        } else {
                            isUpLoadData = false;
                            DialogManager.getInstance().clearLoadDialog();
                            CommonUtils.ToastS(_mActivity, result);
                        }
                    } catch (Exception e) {
                        isUpLoadData = false;
                        CommonUtils.ToastS(mContext, "提交失败");
                        DialogManager.getInstance().clearLoadDialog();
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Creates the fragment and attaches the given bundle as its arguments.
     */
    public static FragmentBindBank newInstance(Bundle args) {
        FragmentBindBank fragment = new FragmentBindBank();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_bindbank;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        rl_back.setOnClickListener(ExitClickListener);
        txt_title.setText("银行卡绑定");
        refreshView();
    }

    @Override
    public void initData() {
        presenter = new BankInfoAuthPresenter(this);
        addLifeCircle(presenter);
        getBaseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        addLifeCircle(getBaseInfoPresenter);
        basicAuthPresenter = new BasicAuthPresenter(this);
        addLifeCircle(basicAuthPresenter);
        // Name and ID number come from the auth entity when its ID card has a non-empty real name
        // or ID; otherwise they come from the REALNAME and IDCARD preferences.
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getIdCard() != null && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName())) {
            ed_name.setText(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
            name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
        } else {
            ed_name.setText(SPUtil.getString(_mActivity, "REALNAME"));
            name = SPUtil.getString(_mActivity, "REALNAME");
        }

        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getIdCard() != null && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard())) {
            ed_idcard.setText(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard());
            card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
        } else {
            ed_idcard.setText(SPUtil.getString(_mActivity, "IDCARD"));
            card = SPUtil.getString(_mActivity, "IDCARD");
        }

        // The phone field is set to the stored USERNAME only when that value is non-empty;
        // otherwise the layout's text is left as it is.
        String userName = SPUtil.getString(_mActivity, "USERNAME");
        if (!TextUtils.isEmpty(userName)) {
            ed_phone.setText(userName);
        }
        // Config.SettingInfo supplies the bank list that mHandler and the submit step match
        // against, so it is fetched here behind a loading dialog when it is absent.
        if (Config.SettingInfo == null) {
            DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
            basicAuthPresenter.getSettingInfo();
        }
        // Hides the keyboard when the phone field loses focus; onTouch removes focus from the
        // field when the background panel is touched.
        ed_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_phone.getWindowToken(), 0);
                }
            }
        });
        ed_phone.setOnTouchListener(this);
        panel_main.setOnTouchListener(this);
    }


    /**
     * Has three cases. If the ID card state is Success or WaittingCheck, the button is shown and
     * the clicks are wired. If it is any other state, the button is hidden and no clicks are
     * wired, so the bank rows do nothing. If there is no auth state, the button is shown, the
     * clicks are wired, and name and card are cleared. It runs from initView and again from
     * showUserInfo.
     */
    private void refreshView() {
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
            if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard()) || StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {
                Log.e("ll_rr", "refreshView 身份证成功");
                btn_confirm.setVisibility(View.VISIBLE);
                if (Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                    card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                    name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                } else {
                    card = "";
                    name = "";
                }
                doOnclickAction(ll_bank_name);
                doOnclickAction(ll_bank_code);
                doOnclickAction(btn_confirm);
            } else {
                Log.e("ll_rr", "refreshView 身份证未成功");
                // Even when the ID card is not verified, name and card are still loaded from it
                // when present.
                if (Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                    card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                    name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                } else {
                    card = "";
                    name = "";
                }
                btn_confirm.setVisibility(View.GONE);
            }
        } else {
            Log.e("ll_rr", "refreshView 无用户数据");
            btn_confirm.setVisibility(View.VISIBLE);
            card = "";
            name = "";
            doOnclickAction(ll_bank_name);
            doOnclickAction(ll_bank_code);
            doOnclickAction(btn_confirm);
        }
    }


    @Override
    public void doMainCallBack(DataSynEvent dataSynEvent) {

    }

    private void doOnclickAction(final View v) {
        // throttleFirst passes the first tap and then drops taps for 500 ms; taps at 0, 200 and
        // 600 ms handle only those at 0 and 600.
        subClick = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.ll_bank_name:
                    case R.id.ll_bank_code:
                        Log.e("ll_rr", "doOnclickAction ll_bank_name");
                        // When Config.isNetWorkAvailable is false, a tap on a bank row does
                        // nothing and gives no message.
                        if (Config.isNetWorkAvailable) {
                            // Without a logged-in user, the tap opens the login screen with type
                            // "login" and finishes the current activity.
                            if (Config.userInfo != null) {
                                if (!isDoScan) {
                                    String[] Perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    // Camera and storage permissions are requested under code 102,
                                    // the code that okPermissionResult acts on.
                                    FragmentBindBank.this.Requestpermission(Perms, 102, "需要使用相机权限");

                                } else {
                                    CommonUtils.ToastS(_mActivity, "正在识别银行卡...");
                                }
                            } else {
                                Intent login = new Intent(mContext, LoanLoginActivity.class);
                                login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                login.putExtra("type", "login");
                                _mActivity.startActivity(login);
                                _mActivity.finish();
                            }
                        }
                        break;
                    case R.id.btn_confirm:
                        hideSoftInput();
                        // isUpLoadData is set only after doCheck passes, so a failed validation
                        // leaves the button usable for another try.
                        if (!isUpLoadData) {
                            if (doCheck()) {
                                isUpLoadData = true;
                                DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                BankAuthPostBean entity = new BankAuthPostBean();
                                entity.setService(RequestUrl.BANK_AUTH_ENUM);
                                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                entity.setTimestamp(t);
                                entity.setUserId(Config.userInfo.getUserId());
                                entity.setDeviceType("Android");
                                // The account number is read from ed_bank_code, which mHandler
                                // filled in from the scan.
                                entity.setBankAccountNo(ed_bank_code.getText().toString().trim());

                                entity.setBankCellPhone(ed_phone.getText().toString().trim());
                                // There is no break, so the last entry whose trimmed text equals
                                // Bank sets the code and name. If nothing matches, setBankCode and
                                // setBankName are never called.
                                for (ItemValue item : Config.SettingInfo.getData().getBank()) {
                                    if (item.getText().trim().equals(Bank)) {
                                        entity.setBankCode(item.getValue());
                                        entity.setBankName(item.getText());
                                    }
                                }
                                // Whenever the auth entity has an ID card, its values replace name
                                // and card on every submit, even if they are empty; the fallbacks
                                // below then fill any gaps.
                                if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getIdCard()!=null) {
                                    name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                                    card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                                }
                                // The name falls back from the auth entity to the REALNAME
                                // preference. Both then fall back to the checked fields on screen.
                                if (TextUtils.isEmpty(name)) {
                                    name = SPUtil.getString(mContext, "REALNAME");
                                    if (TextUtils.isEmpty(name)) {
                                        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                                            name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                                        }
                                    }
                                }
                                // Unlike name, the ID number has no preference fallback; it goes
                                // straight from the auth entity to the on-screen field.
                                if (TextUtils.isEmpty(card)) {
                                    if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                                        card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                                    }
                                }
                                if (TextUtils.isEmpty(name)) {
                                    name = ed_name.getText().toString().trim();
                                }
                                if (TextUtils.isEmpty(card)) {
                                    card = ed_idcard.getText().toString().trim();
                                }
                                entity.setBankIdCard(card);
                                entity.setBankRealName(name);

                                // The signature is built only after every field is set, because it
                                // signs the bean's current values. Changing a field after this
                                // line would make it differ from the signed data. If no bank
                                // matched, the bank code and name passed here are whatever the
                                // bean holds unset.
                                BankAuthSignBean bean = new BankAuthSignBean(entity.getService(), entity.getTimestamp(), entity.getMerchantNo(), entity.getUserId(), entity.getBankCode(), entity.getBankName(), entity.getBankAccountNo(), entity.getBankRealName(), entity.getBankIdCard(), entity.getBankCellPhone(), "Android");
                                entity.setSignature(bean.getSign());

                                // The reply arrives in showBankResult.
                                presenter.doBandBank(entity);
                            }
                        } else {
                            CommonUtils.ToastS(_mActivity, "正在上传数据...");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showResult(boolean result, String message) {

    }

    @Override
    public void showUserInfo(boolean flag, String result) {
        DialogManager.getInstance().clearLoadDialog();
        if (!flag) {
            CommonUtils.ToastS(mContext, result);
        }
        refreshView();
    }

    @Override
    public void showBankResult(boolean flag, String msg, GetBankUpDataResult result) {
        if (!flag) {
            isUpLoadData = false;
            DialogManager.getInstance().clearLoadDialog();
            CommonUtils.ToastS(mContext, msg);
            if ("登录状态失效".equals(msg)) {
                _mActivity.finish();
            }
        } else {
            this.result = result;
            // Only the exact string "true" triggers the confirm step; null or any other value
            // takes the direct success branch.
            if ("true".equals(result.getNeedConfirm())) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BankPostBean entity1 = new BankPostBean();
                entity1.setMerchantNo(Config.BUSINESS_NUMBER);
                entity1.setUserId(Config.userInfo.getUserId());
                entity1.setService(RequestUrl.BANK_COMFIRM_ENUM);
                entity1.setTimestamp(t);
                entity1.setConfirmContext(result.getConfirmContext());
                BaseAuthSignBean bean = new BaseAuthSignBean(RequestUrl.BANK_COMFIRM_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                entity1.setSignature(bean.getSign());
                // isUpLoadData and the dialog stay set; showComfirm handles the reply.
                presenter.doComfirmBank(entity1);
            } else {
                // Requires Config.allUserAuthInfoEntity, its data and its auth state to be
                // non-null. The bank object is updated only if one already exists.
                Config.allUserAuthInfoEntity.getData().getAuthState().setBank(StringStatus.Success);
                if (Config.allUserAuthInfoEntity.getData().getBank() != null) {
                    Config.allUserAuthInfoEntity.getData().getBank().setBankCode(result.getBankCode());
                    Config.allUserAuthInfoEntity.getData().getBank().setBankName(result.getBankName());
                    Config.allUserAuthInfoEntity.getData().getBank().setBankAccountNo(result.getBankAccountNo());
                    Config.allUserAuthInfoEntity.getData().getBank().setBankRealName(result.getBankRealName());
                    Config.allUserAuthInfoEntity.getData().getBank().setBankIdCard(result.getBankIdCard());
                    Config.allUserAuthInfoEntity.getData().getBank().setBankCellPhone(result.getBankCellPhone());
                }

                isUpLoadData = false;
                DialogManager.getInstance().clearLoadDialog();
                CommonUtils.ToastS(_mActivity, "提交成功");

                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                // Sends a single bankCardRebind usage record with useOnce "true". Its
                // showOrcResult reply is ignored unless isGetCount is set.
                OrcSignBean bean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "bankCardRebind", "true");
                OrcPostBean entity1 = new OrcPostBean();
                entity1.setUseOnce("true");
                entity1.setUseType("bankCardRebind");
                entity1.setMerchantNo(Config.BUSINESS_NUMBER);
                entity1.setService(RequestUrl.ORC_ENUM);
                entity1.setSignature(bean.getSign());
                entity1.setTimestamp(t);
                entity1.setUserId(Config.userInfo.getUserId());

                basicAuthPresenter.getOrcInfo(entity1);

                // Leaves the screen right after sending the usage record, without waiting for its
                // reply.
                _mActivity.onBackPressed();
            }

        }

    }

    @Override
    public void showComfirm(boolean flag, String result) {
        isUpLoadData = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            CommonUtils.ToastS(_mActivity, "提交成功");
            Config.allUserAuthInfoEntity.getData().getAuthState().setBank(StringStatus.Success);
            if (Config.allUserAuthInfoEntity.getData().getBank() != null) {
                Config.allUserAuthInfoEntity.getData().getBank().setBankCode(this.result.getBankCode());
                Config.allUserAuthInfoEntity.getData().getBank().setBankName(this.result.getBankName());
                Config.allUserAuthInfoEntity.getData().getBank().setBankAccountNo(this.result.getBankAccountNo());
                Config.allUserAuthInfoEntity.getData().getBank().setBankRealName(this.result.getBankRealName());
                Config.allUserAuthInfoEntity.getData().getBank().setBankIdCard(this.result.getBankIdCard());
                Config.allUserAuthInfoEntity.getData().getBank().setBankCellPhone(this.result.getBankCellPhone());
            }

            String t = TimeUtils.getSignTime(System.currentTimeMillis());
            OrcSignBean bean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "bankCardRebind", "true");
            OrcPostBean entity = new OrcPostBean();
            entity.setUseOnce("true");
            entity.setUseType("bankCardRebind");
            entity.setMerchantNo(Config.BUSINESS_NUMBER);
            entity.setService(RequestUrl.ORC_ENUM);
            entity.setSignature(bean.getSign());
            entity.setTimestamp(t);
            entity.setUserId(Config.userInfo.getUserId());

            basicAuthPresenter.getOrcInfo(entity);

            _mActivity.onBackPressed();
        } else {
            CommonUtils.ToastS(_mActivity, result);
        }
    }

    @Override
    public void showGetPayListResult(boolean flag) {

    }

    @Override
    public void showComlaintType(boolean flag) {

    }

    @Override
    public void showSetting(boolean flag) {

    }

    @Override
    public void showMoxieSetting(boolean flag) {

    }

    @Override
    public void showBasicResult(boolean flag, String result) {
        DialogManager.getInstance().clearLoadDialog();
        if (!flag) {
            CommonUtils.ToastS(mContext, result);
            if ("登录状态失效".equals(result)) {
                _mActivity.finish();
            }
        }
    }

    @Override
    public void showPostResult(boolean flag, String message) {

    }

    @Override
    public void showUploadResult(boolean flag, String message) {

    }

    @Override
    public void showFixResult(boolean flag, String message) {

    }

    @Override
    public void showOrcResult(boolean flag, String result, final OrcResult entity) {
        if (isGetCount) {
            DialogManager.getInstance().clearLoadDialog();
            isGetCount = false;
            if (flag) {
                if (entity != null) {
                    if (entity.getUseCount() < entity.getLimitCount()) {
                        toScanBankCard();
                    } else {
                        CommonUtils.ToastS(_mActivity, "银行卡认证次数已达上限，请明天再试");
                    }
                } else {
                    CommonUtils.ToastS(_mActivity, "银行卡认证次数已达上限，请明天再试");
                }
            } else {
                CommonUtils.ToastS(_mActivity, result);
            }
        }

    }

    @Override
    protected void okPermissionResult(int requestCode) {
        if (requestCode == 102) {
            isGetCount = true;
            DialogManager.getInstance().showLoadingDialog(_mActivity, "");
            String t = TimeUtils.getSignTime(System.currentTimeMillis());
            OrcSignBean bean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "bankCard", "false");
            OrcPostBean entity = new OrcPostBean();
            entity.setUseOnce("false");
            entity.setUseType("bankCard");
            entity.setMerchantNo(Config.BUSINESS_NUMBER);
            entity.setService(RequestUrl.ORC_ENUM);
            entity.setSignature(bean.getSign());
            entity.setTimestamp(t);
            entity.setUserId(Config.userInfo.getUserId());

            basicAuthPresenter.getOrcInfo(entity);
        }
    }

    @Override
    public void onDestroyView() {
        if (subClick != null && !subClick.isUnsubscribed()) {
            subClick.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false: bank name,
     * bank code, account number, card-number format, holder name, ID number, phone and phone
     * format. The last check rejects the account already bound in Config: if the stored account is
     * 6222 and the field holds 6222, the check fails. With no stored bank, card stays "", which
     * never equals a non-empty field.
     */
    private boolean doCheck() {
        boolean isCheckPased = false;
        if (TextUtils.isEmpty(Bank)) {
            CommonUtils.ToastS(_mActivity, "银行卡信息为空，请先完成银行卡识别");
        } else if (TextUtils.isEmpty(bankCode)) {
            CommonUtils.ToastS(_mActivity, "银行卡信息为空，请先完成银行卡识别");
        } else if (TextUtils.isEmpty(ed_bank_code.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "银行卡信息为空，请先完成银行卡识别");
        } else if (!CheckUtils.checkBankCard(ed_bank_code.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "银行卡号不正确，请重新识别");
        } else if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人名字为空");
        } else if (TextUtils.isEmpty(ed_idcard.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人身份证号为空");
        } else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人手机为空");
        } else if (!VerifyUtil.isMobileNO(ed_phone.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人手机不正确");
        } else {
            String card = "";
            if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getBank() != null) {
                card = Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo();
            }
            if (ed_bank_code.getText().toString().trim().equals(card)) {
                CommonUtils.ToastS(_mActivity, "您已绑定该银行卡");
            } else {
                isCheckPased = true;
            }
        }
        return isCheckPased;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.panel_main:
                if (ed_phone != null) {
                    ed_phone.setFocusable(false);
                }
                break;
            case R.id.ed_phone:
                if (ed_phone != null) {
                    ed_phone.setFocusable(true);
                    ed_phone.setFocusableInTouchMode(true);
                    ed_phone.requestFocus();
                }
                break;
        }
        return false;
    }


    /**
     * Refills the form from the card already stored in Config. If only the bank name is stored,
     * the code is looked up in the SettingInfo list. If only the code is stored, the name is
     * looked up instead. Both lookups stop at the first trimmed match and need Config.SettingInfo
     * to be non-null.
     */
    private void writeOldInfo() {
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null) {
            if (Config.allUserAuthInfoEntity.getData().getBank() != null && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankCellPhone())) {
                ed_phone.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankCellPhone());
            }
            if (Config.allUserAuthInfoEntity.getData().getIdCard() != null && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo())) {
                ed_bank_code.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo());
            }
            if (Config.allUserAuthInfoEntity.getData().getBank() != null) {
                if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankName())) {
                    Bank = Config.allUserAuthInfoEntity.getData().getBank().getBankName();
                    ed_bank_name.setText(Bank);
                    if (TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankCode())) {
                        for (ItemValue item : Config.SettingInfo.getData().getBank()) {
                            if (item.getText().trim().equals(Bank)) {
                                bankCode = item.getValue().trim();
                                break;
                            }
                        }
                    } else {
                        bankCode = Config.allUserAuthInfoEntity.getData().getBank().getBankCode();
                    }
                } else if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankCode())) {
                    bankCode = Config.allUserAuthInfoEntity.getData().getBank().getBankCode();
                    for (ItemValue item : Config.SettingInfo.getData().getBank()) {
                        if (item.getValue().trim().equals(bankCode)) {
                            Bank = item.getText().trim();
                            ed_bank_name.setText(Bank);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code for the scanner activity; onActivityResult handles only this code.
     */
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;

    /**
     * Scan result read by dealScanIDCardFrontResult and passed to the background decryption.
     */
    private BankCard backCardResult;


    private void toScanBankCard() {
        // isDoScan is set before the scanner starts so that taps made while it is open are
        // refused.
        isDoScan = true;
        Intent scanIdCardIntent = getScanIdCardIntent("请将银行卡放入扫描框内");
        startActivityForResult(scanIdCardIntent, LF_SCAN_ID_CARD_FRONT_REQUEST);
    }

    /**
     * @param scanText 自定义扫描提示
     * @return 银行卡扫描的intent
     */
    private Intent getScanIdCardIntent(String scanText) {
        // Builds the scanner intent. The extras set the title, the back icon, a translucent white
        // guide frame, portrait orientation, the scan line, in-frame checking, autofocus and a
        // timeout value of 30, and turn auto-recognition off.
        Intent scanIntent = new Intent(_mActivity, BankCardActivity.class);
        // 自定义返回按钮图标
        scanIntent.putExtra("com.welvarex.card.backDrawable", R.drawable.ic_back_w);
        // 标题文字
        scanIntent.putExtra("com.welvarex.card.title", "请扫描银行卡");

        // 引导框颜色
        scanIntent.putExtra("com.welvarex.card.guideColor", Color.parseColor("#78FFFFFF"));

        // 是否校正卡片图片
        scanIntent.putExtra("com.welvarex.card.rectifiedImage", true);

        scanIntent.putExtra("com.welvarex.card.image", true);

        // 屏幕方向
        scanIntent.putExtra("com.welvarex.card.orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 扫描的提示语
        scanIntent.putExtra("com.welvarex.card.scanTips", scanText);

        // 是否有扫描线
        scanIntent.putExtra("com.welvarex.card.scan.line.status", true);

        // 是否开启 卡片 防误识别
        scanIntent.putExtra("com.welvarex.card.scan.is.in.frame", true);

        // 扫描超时
        scanIntent.putExtra("com.welvarex.card.scan.time.out", 30);

        // 是否开启自动聚焦
        scanIntent.putExtra("com.welvarex.card.scan.auto.focus", true);

        // 是否开启自动识别
        scanIntent.putExtra("com.welvarex.card.scan.auto.recognize", false);

        return scanIntent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST:
                Log.e("ll_rr", "银行卡扫描结果：" + requestCode + "  " + resultCode);
                switch (resultCode) {
                    // 扫描成功
                    case 1:
                        dealScanBankCardResult(requestCode, data);
                        break;
                    case 0:
                        isDoScan = false;
                        Log.e("ll_rr", "扫描被取消");
                        CommonUtils.ToastS(_mActivity, "扫描被取消");
                        break;
                    case 2:
                        isDoScan = false;
                        Log.e("ll_rr", "银行卡扫描结果：摄像头不可用，或用户拒绝授权使用");
                        CommonUtils.ToastS(_mActivity, "摄像头不可用，或用户拒绝授权使用");
                        break;
                    case 3:
                        isDoScan = false;
                        Log.e("ll_rr", "银行卡扫描结果：算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                        CommonUtils.ToastS(_mActivity, "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                        break;
                    case 4:
                        isDoScan = false;
                        CommonUtils.ToastS(_mActivity, "扫描超时");
                        break;
                    default:
                        isDoScan = false;
                        Log.e("ll_rr", "银行卡扫描结果：未知结果");
                        CommonUtils.ToastS(_mActivity, "未知结果");
                        break;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the scanner request code to the card decoder. Any other code clears isDoScan and shows
     * a failure toast.
     */
    private void dealScanBankCardResult(int requestCode, Intent data) {
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST:
                dealScanIDCardFrontResult(data);
                break;
            default:
                Log.e("ll_rr", "异常错误情况");
                isDoScan = false;
                CommonUtils.ToastS(_mActivity, "银行卡扫描失败");
                break;
        }
    }

    /**
     * Reads the value for key from LFIntentTransportData and then calls removeData on the same
     * key, returning what was read.
     */
    private Object getReturnResult(String key) {
        Object retData = LFIntentTransportData.getInstance().getData(key);
        LFIntentTransportData.getInstance().removeData(key);
        return retData;
    }

    private void dealScanIDCardFrontResult(Intent data) {
        // A null result clears isDoScan and shows a failure toast. Otherwise, on a new thread,
        // upLoadCount records one use and the card data is decrypted with mHandler as the receiver
        // of the result.
        this.backCardResult = (BankCard) getReturnResult("com.welvarex.card.scanResult");
        if (backCardResult == null) {
            Log.e("ll_rr", "backCardResult null");
            isDoScan = false;
            CommonUtils.ToastS(_mActivity, "银行卡扫描失败");
        } else {
            DialogManager.getInstance().showLoadingDialog(_mActivity, "");
            Observable.just(1).observeOn(Schedulers.newThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    upLoadCount();
                    BankDecryptAPI.decryptData(backCardResult.getCardResult(), mHandler, _mActivity);
                }
            });
        }
    }

    /**
     * Clears the dialog and isDoScan for every message, but acts only when arg1 equals
     * Constant.PARSE_SUCCESS. The scanned bank name is matched by trimmed text against the
     * SettingInfo bank list, and the first match wins. If a scanned bank is not in the list, Bank
     * is reset to "" and the card number is not written, so doCheck stops at its first check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogManager.getInstance().clearLoadDialog();
            isDoScan = false;
            if (msg.arg1 == Constant.PARSE_SUCCESS) {
                bankInfo = (BankInfoBean) msg.obj;
                Log.e("ll_rr", "银行卡扫描结果：" + bankInfo.getBankName() + " " + bankInfo.getCardName() + " " + bankInfo.getCardType() + " " + bankInfo.getBankIdentificationNumber());
                Bank = bankInfo.getBankName();
                ed_bank_name.setText(Bank);
                if (Config.SettingInfo != null) {
                    String code = "";
                    for (ItemValue item : Config.SettingInfo.getData().getBank()) {
                        if (item.getText().trim().equals(Bank)) {
                            code = item.getValue().trim();
                            break;
                        }
                    }
                    Log.e("ll_rr", Bank + "  " + code);
                    if (!TextUtils.isEmpty(code)) {
                        bankCode = code;
                        ed_bank_code.setText(bankInfo.getCardNumber());
                    } else {
                        CommonUtils.ToastS(_mActivity, "暂不支持该行银行卡");
                        Bank = "";
                        bankInfo = null;
                    }
                } else {
                    CommonUtils.ToastS(_mActivity, "银行卡识别数据获取失败");
                    bankInfo = null;
                }
            }

        }
    };

    /**
     * Last decrypted card info; it is set to null when the bank is not supported or the settings
     * are missing.
     */
    private BankInfoBean bankInfo;


    /**
     * Records one bankCard use with useOnce "true". It runs on the background thread started by
     * dealScanIDCardFrontResult, and its showOrcResult reply is ignored while isGetCount is false.
     */
    private void upLoadCount() {
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        OrcSignBean bean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "bankCard", "true");
        OrcPostBean entity = new OrcPostBean();
        entity.setUseOnce("true");
        entity.setUseType("bankCard");
        entity.setMerchantNo(Config.BUSINESS_NUMBER);
        entity.setService(RequestUrl.ORC_ENUM);
        entity.setSignature(bean.getSign());
        entity.setTimestamp(t);
        entity.setUserId(Config.userInfo.getUserId());

        basicAuthPresenter.getOrcInfo(entity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }
}
