/*
 * Runs the bank card verification step. It pre-fills the holder's name, ID number and phone from
 * cached auth data or saved preferences, and fills the bank name and card number from a camera
 * scan whose result is decrypted and matched against the bank list in Config.SettingInfo. A scan
 * starts only after camera permission is granted and a quota query confirms the use count is below
 * the limit. Confirming validates the fields and sends a signed request, sometimes followed by a
 * signed confirm request. On success the cached bank data is updated and this fragment is replaced
 * by FragmentFYTZfbAuth. The flags isDoScan, isUpLoadData and isGetCount guard each stage against
 * repeat taps or stray callbacks.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingResultEntity;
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
 * Implements three presenter view interfaces, because each of its presenters calls back through
 * one of them, and a touch listener that moves focus onto or off the phone field.
 */
public class FragmentFYTBankInfoAuth1 extends BaseFragment implements IFragmentBankInfoAuth, IBaseInfo, IFragmentBasicAuth, View.OnTouchListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.ll_bank_name)
    RelativeLayout ll_bank_name;

    /**
     * Shown as a TextView rather than an EditText, so the bank name can only come from a scan or
     * from cached data in writeOldInfo, never from typing.
     */
    @BindView(R.id.ed_bank_name)
    TextView ed_bank_name;

    @BindView(R.id.ll_bank_code)
    RelativeLayout ll_bank_code;

    /**
     * Holds the card number that is submitted; like the bank name, it is filled only by a scan or
     * by writeOldInfo.
     */
    @BindView(R.id.ed_bank_code)
    TextView ed_bank_code;

    @BindView(R.id.ed_name)
    EditText ed_name;

    @BindView(R.id.ed_idcard)
    EditText ed_idcard;

    @BindView(R.id.ed_phone)
    EditText ed_phone;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.panel_main)
    LinearLayout panel_main;
    /**
     * Server reply to the bank submission, kept so that showComfirm can copy the server's bank
     * fields into the cache once the second request succeeds.
     */
    private GetBankUpDataResult result;

    private BankInfoAuthPresenter presenter;
    private BasicAuthPresenter basicAuthPresenter;
    private Subscription subClick;

    /**
     * 创建Presenter
     */
    private GetBaseInfoPresenter getBaseInfoPresenter;
    /**
     * name and card are the holder name and ID number sent with the request; they are re-derived
     * at submit time from the cache, preferences and screen fields.
     */
    private String name = "";
    private String card = "";
    /**
     * Bank is the recognised bank name and bankCode its code from the settings list; doCheck
     * refuses to submit while either one is empty.
     */
    private String Bank = "";
    private String bankCode = "";
    /**
     * Set when a submission starts and cleared on every failure and success path, so a second
     * confirm tap only shows the "uploading" toast instead of sending a duplicate request.
     */
    private boolean isUpLoadData = false;
    private boolean showDialog = false;
    private BankInfoBean bankInfo;
    /**
     * Scan result taken from the transport store; its card data is passed on for decryption on a
     * worker thread.
     */
    private BankCard backCardResult;
    /**
     * Request code for the scan activity; onActivityResult acts only on this value.
     */
    private static final int LF_SCAN_ID_CARD_FRONT_REQUEST = 100;
    /**
     * True from the moment the scan activity is launched until the scan outcome or the decryption
     * result arrives; while it is set, taps on the bank fields only show a "recognising" toast.
     */
    private boolean isDoScan = false;
    /**
     * Marks that the next showOrcResult call answers the quota query. upLoadCount uses the same
     * callback, and because this flag is false by then, its reply is ignored.
     */
    private boolean isGetCount = false;

    /**
     * Arguments are attached before the fragment is returned, so the host can pass a Bundle even
     * though nothing in this class reads it.
     */
    public static FragmentFYTBankInfoAuth1 newInstance(Bundle args) {
        FragmentFYTBankInfoAuth1 fragment = new FragmentFYTBankInfoAuth1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_cert_bank1;
    }

    @Override
    public void initView() {
        // Binds the annotated views to the inflated root so they can be used below.
        ButterKnife.bind(this, root);
        rl_back.setOnClickListener(ExitClickListener);
        txt_title.setText("银行卡认证");
        // Decides whether the confirm button is shown and whether click handlers are attached,
        // based on the cached auth state.
        refreshView();

    }

    @Override
    public void initData() {
        // Each presenter is registered with addLifeCircle right after creation; its callbacks
        // arrive through the interface methods further down.
        presenter = new BankInfoAuthPresenter(this);
        addLifeCircle(presenter);
        getBaseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        addLifeCircle(getBaseInfoPresenter);

        basicAuthPresenter = new BasicAuthPresenter(this);
        addLifeCircle(basicAuthPresenter);


        // The name comes from the cached ID card when that chain is non-null and non-empty, and
        // otherwise from the "REALNAME" preference. The ID number below follows the same rule with
        // "IDCARD".
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                && Config.allUserAuthInfoEntity.getData().getIdCard() != null &&
                !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName())) {
            ed_name.setText(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
        } else {
            ed_name.setText(SPUtil.getString(_mActivity, "REALNAME"));
        }

        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                && Config.allUserAuthInfoEntity.getData().getIdCard() != null &&
                !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard())) {
            ed_idcard.setText(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard());
        } else {
            ed_idcard.setText(SPUtil.getString(_mActivity, "IDCARD"));
        }
        // The phone field is pre-filled from the "USERNAME" preference only when that value is
        // non-empty; writeOldInfo may later replace it with a cached bank phone.
        String p = SPUtil.getString(_mActivity, "USERNAME");
        if (!TextUtils.isEmpty(p)) {
            ed_phone.setText(p);
        }
        //先去拉取一下配置数据
        if (Config.SettingInfo == null) {
            // writeOldInfo walks the bank list in Config.SettingInfo, so when that is missing it
            // is fetched first and showBasicResult runs writeOldInfo after a successful reply.
            DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
            basicAuthPresenter.getSettingInfo();
        } else {
            writeOldInfo();
        }
        // Hides the soft keyboard as soon as the phone field loses focus, which onTouch causes
        // when the main panel is touched.
        ed_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //得到InputMethodManager的实例
                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘，注意一定要用控键盘所在页面的任意一个View的getWindowToken()方法的返回值
                    imm.hideSoftInputFromWindow(ed_phone.getWindowToken(), 0);
                }
            }
        });

        // Both views share onTouch, which uses the view id to toggle the phone field's
        // focusability.
        ed_phone.setOnTouchListener(this);
        panel_main.setOnTouchListener(this);

    }

    /**
     * 更新此界面数据
     */
    private void refreshView() {
        // There are three cases. If the ID card state is success or waiting-check, or if no auth
        // data is cached, the button is shown and click handlers are attached. If another ID card
        // state is cached, the button is hidden and no handlers are attached, so the bank fields
        // ignore taps. In every case name and card are reset from the cached ID card, or to empty
        // strings.
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                && Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
            // 用户认证信息存在
            if (StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard()) || StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard())) {
                Log.e("ll_rr", "refreshView 身份证成功");
                btn_confirm.setVisibility(View.VISIBLE);
                //身份认证成功了，才允许这样的操作
                if (Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                    card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                    name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                } else {
                    card = "";
                    name = "";
                }

                //执行点击事件
                doOnclickAction(ll_bank_name);
                doOnclickAction(ll_bank_code);
                doOnclickAction(btn_confirm);
            } else {
                // 身份认证未成功
                Log.e("ll_rr", "refreshView 身份证未成功");
                //身份证都没有认证成功，下面的按钮不需要显示
                btn_confirm.setVisibility(View.GONE);
                if (Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                    card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                    name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                } else {
                    card = "";
                    name = "";
                }

            }

        } else {
            Log.e("ll_rr", "refreshView 无用户数据");
            //用户认证数据有吗？没有吧
            btn_confirm.setVisibility(View.VISIBLE);
            card = "";
            name = "";
            //执行点击事件
            doOnclickAction(ll_bank_name);
            doOnclickAction(ll_bank_code);
            doOnclickAction(btn_confirm);
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {


    }

    /**
     * 点击事件
     */
    private void doOnclickAction(final View v) {
        // throttleFirst keeps only the first tap in each 500 ms window. For example, taps at 0,
        // 300 and 600 ms run the handler for the first and third taps only. The switch then picks
        // the action by view id.
        subClick = RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (v.getId()) {
                            case R.id.ll_bank_name:
                                Log.e("ll_rr", "doOnclickAction ll_bank_name");
                                // With no network nothing happens and no message is shown. Without
                                // a logged-in user, the login screen is brought to the front and
                                // the host activity is finished.
                                if (Config.isNetWorkAvailable) {
                                    if (Config.userInfo != null) {
                                        if (!isDoScan) {
                                            String[] Perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
                                            // Code 102 is the value okPermissionResult checks
                                            // before it queries the scan quota.
                                            Requestpermission(Perms, 102, "需要使用相机权限");
                                        } else {
                                            CommonUtils.ToastS(_mActivity, "正在识别银行卡...");
                                        }
                                    } else {
                                        Intent intent = new Intent(mContext, LoanLoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", "login");
                                        _mActivity.startActivity(intent);
                                        _mActivity.finish();
                                    }
                                }
                                break;
                            // Behaves the same as the bank name case: both fields start the same
                            // permission, quota and scan flow.
                            case R.id.ll_bank_code:
                                Log.e("ll_rr", "doOnclickAction ll_bank_name");
                                if (Config.isNetWorkAvailable) {
                                    if (Config.userInfo != null) {
                                        if (!isDoScan) {
                                            String[] Perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
                                            Requestpermission(Perms, 102, "需要使用相机权限");
                                        } else {
                                            CommonUtils.ToastS(_mActivity, "正在识别银行卡...");
                                        }
                                    } else {
                                        Intent intent = new Intent(mContext, LoanLoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", "login");
                                        _mActivity.startActivity(intent);
                                        _mActivity.finish();
                                    }
                                }
                                break;
                            // The keyboard is hidden first. The whole submit runs only when no
                            // upload is pending and doCheck passes.
                            case R.id.btn_confirm:
                                hideSoftInput();
                                if (!isUpLoadData) {
                                    if (doCheck()) {
                                        // The flag is set before any request is built, so taps
                                        // after the throttle window are still rejected until a
                                        // result callback clears it.
                                        isUpLoadData = true;
                                        DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                                        // One timestamp is used both as the entity field and as
                                        // the signature input, so the two always agree.
                                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                        //提交数据
                                        BankAuthPostBean entity = new BankAuthPostBean();
                                        entity.setService(RequestUrl.BANK_AUTH_ENUM);
                                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                        entity.setTimestamp(t);
                                        entity.setUserId(Config.userInfo.getUserId());
                                        entity.setDeviceType("Android");
                                        // Trimmed card number and phone are taken from the screen;
                                        // the card number was already checked by doCheck.
                                        entity.setBankAccountNo(ed_bank_code.getText().toString().trim());
                                        entity.setBankCellPhone(ed_phone.getText().toString().trim());
                                        // Matching uses the trimmed text, and the loop has no
                                        // break, so the last entry equal to Bank supplies the code
                                        // and name. If nothing matches, no bank code or name is
                                        // set on the entity.
                                        for (SettingResultEntity.SettingContent.ItemValue item : Config.SettingInfo.getData().getBank()) {
                                            if (item.getText().trim().equals(Bank)) {
                                                entity.setBankCode(item.getValue());
                                                entity.setBankName(item.getText());
                                            }
                                        }
                                        // name and card are refreshed from the cached ID card data
                                        // first. If that leaves them empty, name falls back to the
                                        // saved "REALNAME" value and then to the cache again, and
                                        // both then fall back to the checked fields on screen.
                                        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                                                && Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                                            name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                                            card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                                        }
                                        if (TextUtils.isEmpty(name)) {
                                            name = SPUtil.getString(mContext, "REALNAME");
                                            if (TextUtils.isEmpty(name) && Config.allUserAuthInfoEntity != null
                                                    && Config.allUserAuthInfoEntity.getData() != null
                                                    && Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                                                name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
                                            }
                                        }
                                        if (TextUtils.isEmpty(card) && Config.allUserAuthInfoEntity != null
                                                && Config.allUserAuthInfoEntity.getData() != null
                                                && Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
                                            card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
                                        }
                                        if (TextUtils.isEmpty(name)) {
                                            name = ed_name.getText().toString().trim();
                                        }
                                        if (TextUtils.isEmpty(card)) {
                                            card = ed_idcard.getText().toString().trim();
                                        }
                                        entity.setBankIdCard(card);
                                        entity.setBankRealName(name);
                                        // The signature is computed from the entity's final
                                        // values, so it must come after every setter above. Bank
                                        // code and name may be null here if the settings loop
                                        // found no match.
                                        BankAuthSignBean signBean = new BankAuthSignBean(entity.getService(), entity.getTimestamp(),
                                                entity.getMerchantNo(), entity.getUserId(), entity.getBankCode(), entity.getBankName(),
                                                entity.getBankAccountNo(), entity.getBankRealName(), entity.getBankIdCard(),
                                                entity.getBankCellPhone(), "Android");
                                        entity.setSignature(signBean.getSign());
                                        // The reply is delivered to showBankResult.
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
    public void showResult(boolean isSuccess, String result) {

    }

    @Override
    public void showBankResult(boolean isSuccess, String result, GetBankUpDataResult resultEntity) {
        // On failure the upload flag and dialog are cleared so the user can retry. If the message
        // is the "login state expired" text, the host activity is closed.
        if (!isSuccess) {
            isUpLoadData = false;
            DialogManager.getInstance().clearLoadDialog();
            CommonUtils.ToastS(mContext, result);
            if ("登录状态失效".equals(result)) {
                _mActivity.finish();
            }
        } else {
            this.result = resultEntity;
            // When the server asks for confirmation, a second signed request carries its
            // confirmContext back. The upload flag and loading dialog stay in place until
            // showComfirm runs.
            if ("true".equals(resultEntity.getNeedConfirm())) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BankPostBean entity = new BankPostBean();
                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                entity.setUserId(Config.userInfo.getUserId());
                entity.setService(RequestUrl.BANK_COMFIRM_ENUM);
                entity.setTimestamp(t);
                entity.setConfirmContext(resultEntity.getConfirmContext());
                // The confirm signature covers only service, timestamp, merchant number and user
                // id, not the confirm context.
                BaseAuthSignBean signBean = new BaseAuthSignBean(RequestUrl.BANK_COMFIRM_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                entity.setSignature(signBean.getSign());
                presenter.doComfirmBank(entity);
            } else {
                // The cached auth state and bank objects are updated only when they exist. The
                // cached bank fields are overwritten with what the
                // server returned, not with what was typed.
                if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null) {
                    if (Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
                        Config.allUserAuthInfoEntity.getData().getAuthState().setBank(StringStatus.Success);
                    }
                    if (Config.allUserAuthInfoEntity.getData().getBank() != null) {
                        Config.allUserAuthInfoEntity.getData().getBank().setBankCode(this.result.getBankCode());
                        Config.allUserAuthInfoEntity.getData().getBank().setBankName(this.result.getBankName());
                        Config.allUserAuthInfoEntity.getData().getBank().setBankAccountNo(this.result.getBankAccountNo());
                        Config.allUserAuthInfoEntity.getData().getBank().setBankRealName(this.result.getBankRealName());
                        Config.allUserAuthInfoEntity.getData().getBank().setBankIdCard(this.result.getBankIdCard());
                        Config.allUserAuthInfoEntity.getData().getBank().setBankCellPhone(this.result.getBankCellPhone());
                    }
                }
                isUpLoadData = false;
                DialogManager.getInstance().clearLoadDialog();
                CommonUtils.ToastS(_mActivity, "提交成功");
                // startWithPop swaps this fragment for the next verification step, so back
                // navigation does not return here.
                FragmentFYTZfbAuth fragment = FragmentFYTZfbAuth.newInstance(new Bundle());
                startWithPop(fragment);
            }
        }
    }

    @Override
    public void showComfirm(boolean isSuccess, String result) {
        // The flag and dialog are cleared before the success check, so both outcomes leave the
        // screen ready for another attempt.
        isUpLoadData = false;
        DialogManager.getInstance().clearLoadDialog();
        if (isSuccess) {
            CommonUtils.ToastS(_mActivity, "提交成功");
            // On success the cache receives the bank fields from the stored showBankResult reply,
            // then the flow moves to the next step just as the no-confirm path does.
            Config.allUserAuthInfoEntity.getData().getAuthState().setBank(StringStatus.Success);
            if (Config.allUserAuthInfoEntity.getData().getBank() != null) {
                Config.allUserAuthInfoEntity.getData().getBank().setBankCode(this.result.getBankCode());
                Config.allUserAuthInfoEntity.getData().getBank().setBankName(this.result.getBankName());
                Config.allUserAuthInfoEntity.getData().getBank().setBankAccountNo(this.result.getBankAccountNo());
                Config.allUserAuthInfoEntity.getData().getBank().setBankRealName(this.result.getBankRealName());
                Config.allUserAuthInfoEntity.getData().getBank().setBankIdCard(this.result.getBankIdCard());
                Config.allUserAuthInfoEntity.getData().getBank().setBankCellPhone(this.result.getBankCellPhone());
            }
            FragmentFYTZfbAuth fragment = FragmentFYTZfbAuth.newInstance(new Bundle());
            startWithPop(fragment);
        } else {
            CommonUtils.ToastS(_mActivity, result);
        }
    }

    @Override
    protected void okPermissionResult(int requestCode) {
        // Only code 102 is handled. isGetCount is raised before the quota query so that
        // showOrcResult treats its reply as the gate for scanning.
        if (requestCode == 102) {
            // 判断可用次数，并启动扫描
            isGetCount = true;
            DialogManager.getInstance().showLoadingDialog(_mActivity,"");
            String t = TimeUtils.getSignTime(System.currentTimeMillis());
            // This request differs from the one in upLoadCount only in the useOnce value: "false"
            // here and "true" there, in both the signature and the entity.
            OrcSignBean signBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "bankCard", "false");
            OrcPostBean entity = new OrcPostBean();
            entity.setUseOnce("false");
            entity.setUseType("bankCard");
            entity.setMerchantNo(Config.BUSINESS_NUMBER);
            entity.setService(RequestUrl.ORC_ENUM);
            entity.setSignature(signBean.getSign());
            entity.setTimestamp(t);
            entity.setUserId(Config.userInfo.getUserId());
            basicAuthPresenter.getOrcInfo(entity);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the click subscription held in subClick so that no tap handler runs against
        // views that are being destroyed.
        if (subClick != null && !subClick.isUnsubscribed()) {
            subClick.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false. For
     * example, a valid card with an empty phone fails at the phone-empty check and never reaches
     * isMobileNO. Name and ID number are only checked for being non-empty.
     */
    private boolean doCheck() {
        // Bank and bankCode are set only by the scan handler or writeOldInfo, so a card number
        // alone does not pass.
        if (TextUtils.isEmpty(Bank)) {
            CommonUtils.ToastS(_mActivity, "银行卡信息为空，请先完成银行卡识别");
            return false;
        }
        if (TextUtils.isEmpty(bankCode)) {
            CommonUtils.ToastS(_mActivity, "银行卡信息为空，请先完成银行卡识别");
            return false;
        }
        if (TextUtils.isEmpty(ed_bank_code.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "银行卡信息为空，请先完成银行卡识别");
            return false;
        }
        if (!CheckUtils.checkBankCard(ed_bank_code.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "银行卡号不正确，请重新识别");
            return false;
        }
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人名字为空");
            return false;
        }

        if (TextUtils.isEmpty(ed_idcard.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人身份证号为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人手机为空");
            return false;
        }

        if (!VerifyUtil.isMobileNO(ed_phone.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "持卡人手机不正确");
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the panel makes the phone field unfocusable, which takes its focus and fires
        // the keyboard-hiding listener. Touching the phone field restores focusability and
        // requests focus.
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
        // Returning false leaves the touch unconsumed, so the views still get their normal touch
        // handling.
        return false;
    }

    @Override
    public void showGetPayListResult(boolean isSuccess) {

    }

    @Override
    public void showUserInfo(boolean isSuccess, String result) {
        // refreshView runs on success and on failure alike, because it only reads whatever auth
        // data is cached.
        DialogManager.getInstance().clearLoadDialog();
        if (!isSuccess) {
            CommonUtils.ToastS(mContext, result);
        }
        refreshView();
    }

    @Override
    public void showComlaintType(boolean isSuccess) {

    }

    @Override
    public void showSetting(boolean isSuccess) {

    }

    @Override
    public void showMoxieSetting(boolean isSuccess) {

    }

    @Override
    public void showBasicResult(boolean isSuccess, String result) {
        // Handles the reply to getSettingInfo from initData. Only on success is the cached bank
        // data written into the fields.
        DialogManager.getInstance().clearLoadDialog();
        if (!isSuccess) {
            CommonUtils.ToastS(mContext, result);
            if ("登录状态失效".equals(result)) {
                _mActivity.finish();
            }
        } else {
            writeOldInfo();
        }
    }

    @Override
    public void showPostResult(boolean isSuccess, String result) {

    }

    @Override
    public void showUploadResult(boolean isSuccess, String result) {

    }

    @Override
    public void showFixResult(boolean isSuccess, String result) {

    }

    @Override
    public void showOrcResult(boolean isSuccess, String result, OrcResult entity) {
        // Replies that arrive while isGetCount is false are ignored. The flag is cleared at once
        // so the later reply to upLoadCount is ignored too.
        if (isGetCount) {
            DialogManager.getInstance().clearLoadDialog();
            isGetCount = false;
            if (isSuccess) {
                if (entity != null) {
                    // A scan starts only while the use count is strictly below the limit. For
                    // example, 2 of 3 starts a scan, while 3 of 3 shows the daily-limit toast. A
                    // null entity is treated as the limit being reached.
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

    /**
     * 执行扫描
     */
    private void toScanBankCard() {
        // The flag is set before launching, so taps on the bank fields during the scan only show a
        // toast.
        isDoScan = true;
        // 获取扫描配置信息
        Intent scanIntent = getScanIdCardIntent("请将银行卡放入扫描框内");
        // 启动扫描
        startActivityForResult(scanIntent, LF_SCAN_ID_CARD_FRONT_REQUEST);
    }

    /**
     * 获取银行卡扫描信息
     */
    private Intent getScanIdCardIntent(String scanText) {
        // 配置扫描界面
        Intent intent = new Intent(_mActivity, BankCardActivity.class);
        // 配置顶部标题左侧返回按钮图片与标题
        intent.putExtra("com.welvarex.card.backDrawable", R.drawable.ic_back_w);
        // The extras are plain keyed values read by the scan activity: title, guide colour, image
        // options, orientation, tip text, scan line, in-frame check, a timeout value of 30 and
        // auto-recognition switched off. When the timeout is reached, the activity result is the
        // code 4 branch below.
        intent.putExtra("com.welvarex.card.title", "请扫描银行卡");
        intent.putExtra("com.welvarex.card.guideColor", Color.parseColor("#78FFFFFF"));
        intent.putExtra("com.welvarex.card.rectifiedImage", true);
        intent.putExtra("com.welvarex.card.image", true);
        intent.putExtra("com.welvarex.card.orientation", 1); //设置屏幕模式
        // 配置扫描框提示文本
        intent.putExtra("com.welvarex.card.scanTips", scanText);
        // 开启扫描线动画
        intent.putExtra("com.welvarex.card.scan.line.status", true);
        intent.putExtra("com.welvarex.card.scan.is.in.frame",true);
        // 配置扫描超时时间
        intent.putExtra("com.welvarex.card.scan.time.out", 30);
        //自动识别模块
        intent.putExtra("com.welvarex.card.scan.auto.recognize", false);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this fragment's scan request is handled, and super is still called for every
        // request code. Result 1 goes on to processing with isDoScan still set, while codes 0, 2,
        // 3, 4 and any other value clear isDoScan. Their toasts report a cancelled scan, an
        // unavailable or refused camera, an SDK start-up failure, a timeout or an unknown outcome.
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST: {
                Log.e("ll_rr", "银行卡扫描结果：" + requestCode + "  " + resultCode);
                switch (resultCode) {
                    case 1:
                        dealScanBankCardResult(requestCode, data); // 正面扫描结果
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
                    case 4:
                        isDoScan = false;
                        CommonUtils.ToastS(_mActivity, "扫描超时");
                        break;
                    case 3:
                        isDoScan = false;
                        Log.e("ll_rr", "银行卡扫描结果：算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                        CommonUtils.ToastS(_mActivity, "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                        break;
                    default:
                        isDoScan = false;
                        Log.e("ll_rr", "银行卡扫描结果：未知结果");
                        CommonUtils.ToastS(_mActivity, "未知结果");
                        break;
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理银行卡扫描结果
     */
    private void dealScanBankCardResult(int requestCode, Intent data) {
        // Passes the scan data to the handler that matches the request code. Any other code clears
        // isDoScan and reports a failed scan.
        switch (requestCode) {
            case LF_SCAN_ID_CARD_FRONT_REQUEST: //银行卡信息
                dealScanIDCardFrontResult(data); //对银行卡正面结果进行处理
                break;
            default:
                Log.e("ll_rr", "异常错误情况");
                isDoScan = false;
                CommonUtils.ToastS(_mActivity, "银行卡扫描失败");
                break;
        }
    }

    /**
     * 通过唯一性key获取银行卡结果
     */
    private Object getReturnResult(String unique_key) {
        // The value is removed from the shared store right after it is read, so one scan result is
        // never picked up twice.
        Object result = LFIntentTransportData.getInstance().getData(unique_key);
        //取出后清空
        LFIntentTransportData.getInstance().removeData(unique_key);
        return result;
    }

    /**
     * 对银行卡获取结果进行处理
     */
    private void dealScanIDCardFrontResult(Intent data) {
        backCardResult = (BankCard) getReturnResult("com.welvarex.card.scanResult");
        // A missing result clears isDoScan and reports failure without starting decryption.
        if (backCardResult == null) {
            Log.e("ll_rr", "backCardResult null");
            isDoScan = false;
            CommonUtils.ToastS(_mActivity, "银行卡扫描失败");
        } else {
            DialogManager.getInstance().showLoadingDialog(_mActivity, "");
            // observeOn(Schedulers.newThread()) moves the usage report and the decryption off the
            // main thread. The result comes back through mHandler, which was created with the
            // constructing thread's looper, so UI updates run there. The loading dialog shown here
            // stays until mHandler clears it.
            Observable.just(1)
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            upLoadCount();
                            BankDecryptAPI.decryptData(backCardResult.getCardResult(), mHandler,_mActivity);
                        }
                    });


        }
    }

    /**
     * Reports one scan use. It goes through the same presenter call as the quota query, so its
     * reply reaches showOrcResult, which ignores it because isGetCount is false.
     */
    private void upLoadCount() {
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        OrcSignBean signBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "bankCard", "true");
        OrcPostBean entity = new OrcPostBean();
        entity.setUseOnce("true");
        entity.setUseType("bankCard");
        entity.setMerchantNo(Config.BUSINESS_NUMBER);
        entity.setService(RequestUrl.ORC_ENUM);
        entity.setSignature(signBean.getSign());
        entity.setTimestamp(t);
        entity.setUserId(Config.userInfo.getUserId());
        basicAuthPresenter.getOrcInfo(entity);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        String code = jsonObject.optString("ret_code");
                        String result = jsonObject.optString("ret_msg");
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
                            entity.setConfirmContext(msg.obj.toString());
                            BaseAuthSignBean signBean = new BaseAuthSignBean(RequestUrl.BANK_COMFIRM_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                            entity.setSignature(signBean.getSign());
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
                }


            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views to the root view returned by the base class before that view is handed
        // back.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 先吧填写的数据显示
     */
    private void writeOldInfo() {
        // Phone and card number are replaced only when the cached values are non-empty. For the
        // bank, a cached name wins: its code is taken from the cache, or else looked up in the
        // settings list by trimmed text, first match. With only a code cached, the name is found
        // by trimmed value. For example, a cached name "X" with no code matches the list entry
        // whose text trims to "X", and bankCode becomes that entry's trimmed value. Callers run
        // this only once Config.SettingInfo was non-null, or after getSettingInfo reported
        // success.
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null) {
            if (Config.allUserAuthInfoEntity.getData().getBank() != null && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankCellPhone())) {
                ed_phone.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankCellPhone());
            }
            if (Config.allUserAuthInfoEntity.getData().getBank() != null && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo())) {
                ed_bank_code.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo());
            }
            if (Config.allUserAuthInfoEntity.getData().getBank() != null) {
                if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankName())) {
                    Bank = Config.allUserAuthInfoEntity.getData().getBank().getBankName();
                    ed_bank_name.setText(Bank);
                    if (TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBank().getBankCode())) {
                        for (SettingResultEntity.SettingContent.ItemValue item : Config.SettingInfo.getData().getBank()) {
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
                    for (SettingResultEntity.SettingContent.ItemValue item : Config.SettingInfo.getData().getBank()) {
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
     * Every message clears the loading dialog and isDoScan, whatever its content. Only messages
     * whose arg1 equals Constant.PARSE_SUCCESS fill in the fields.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogManager.getInstance().clearLoadDialog();
            isDoScan = false;
            if (msg.arg1 == Constant.PARSE_SUCCESS) {
                bankInfo = (BankInfoBean) msg.obj;
                Log.e("ll_rr", "银行卡扫描结果：" + bankInfo.getBankName() + " " + bankInfo.getCardName() + " "
                        + bankInfo.getCardType() + " " + bankInfo.getBankIdentificationNumber());
                // The recognised bank name is shown at once and then checked against the settings
                // list by trimmed text, stopping at the first match, unlike the submit loop, which
                // keeps the last match.
                Bank = bankInfo.getBankName();
                ed_bank_name.setText(Bank);
                if (Config.SettingInfo != null) {
                    String code = "";
                    for (SettingResultEntity.SettingContent.ItemValue item : Config.SettingInfo.getData().getBank()) {
                        if (item.getText().trim().equals(Bank)) {
                            code = item.getValue().trim();
                            break;
                        }
                    }
                    Log.e("ll_rr", Bank + "  " + code);
                    // The card number is filled only when the bank is in the list. Otherwise Bank
                    // is emptied, so doCheck blocks submission, while the name field and bankCode
                    // are left unchanged.
                    if (!TextUtils.isEmpty(code)) {
                        bankCode = code;
                        ed_bank_code.setText(bankInfo.getCardNumber());
                    } else {
                        CommonUtils.ToastS(_mActivity, "暂不支持该行银行卡");
                        Bank = "";
                        bankInfo = null;
                    }

                } else {
                    // Without the settings list no code can be matched. Bank keeps the scanned
                    // name, while bankCode and the card number stay as they were.
                    CommonUtils.ToastS(_mActivity, "银行卡识别数据获取失败");
                    bankInfo = null;

                }
            }
        }

    };
}
