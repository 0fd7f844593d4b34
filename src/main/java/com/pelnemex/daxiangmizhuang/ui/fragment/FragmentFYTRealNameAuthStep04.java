/*
 * Shows an identity-confirmation screen prefilled from ID data passed in the arguments, lets the
 * user correct the name and ID number, and submits them in two chained requests. The confirm
 * button validates the fields, then sends a signed ID-fix request through BasicAuthPresenter. Its
 * callback, showFixResult, sends a signed personal-info request through PersonInfoAuthPresenter on
 * success, and showResult handles that reply by leaving the flow or moving on to operator
 * authentication. The loading dialog opened on confirm stays up across both requests and is
 * cleared only on a fix failure or in showResult. Touch and focus listeners move focus between the
 * two edits and hide the keyboard when either loses focus.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelnemex.daxiangmizhuang.mvp.entity.IdFixBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.PersonInfoPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.UploadIDResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.IdFixSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.PersonInfoAuthPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BasicAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PersonInfoAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonInfoAuth;
import com.pelnemex.daxiangmizhuang.util.CheckUtils;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements both view interfaces so that each presenter, constructed with this, calls back here;
 * only showFixResult and showResult do any work.
 */
public class FragmentFYTRealNameAuthStep04 extends BaseFragment implements
        IFragmentBasicAuth, IFragmentPersonInfoAuth {

    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.tv_close_icon)
    TextView tvCloseIcon;
    @BindView(R.id.tv_close_tx)
    TextView tvCloseTx;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.txt_left)
    TextView txtLeft;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.panel_head)
    RelativeLayout panelHead;
    @BindView(R.id.ll_net_error)
    LinearLayout llNetError;
    @BindView(R.id.edt_name)
    ClearableEditText edtName;
    @BindView(R.id.edt_id)
    ClearableEditText edtId;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.panel_main)
    LinearLayout panel_main;

    /**
     * Set to true when the fix request is sent, and back to false when the fix fails or the final
     * result arrives.
     */
    private boolean isUpload = false;

    private BasicAuthPresenter presenter;

    private PersonInfoAuthPresenter personInfoAuthPresenter;
    /**
     * ID data parsed in initView; gender, address, birthday and the validity dates are sent only
     * from here because the screen has no fields for them.
     */
    private UploadIDResultEntity entity;

    // 获取FragmentFYTRealNameAuthStep04
    public static FragmentFYTRealNameAuthStep04 newInstance(Bundle b) {
        FragmentFYTRealNameAuthStep04 f = new FragmentFYTRealNameAuthStep04();
        // The bundle must hold a JSON string under "content" describing an UploadIDResultEntity,
        // since initView parses it unconditionally.
        f.setArguments(b);
        return f;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_real_name_step04;
    }

    @Override
    public void initView() {
        // Binding must come first; every view field below is null until it runs.
        ButterKnife.bind(this, root);
        txtTitle.setText("确认信息");
        rlBack.setOnClickListener(ExitClickListener);
        presenter = new BasicAuthPresenter(this);
        addLifeCircle(presenter);
        personInfoAuthPresenter = new PersonInfoAuthPresenter(this);
        addLifeCircle(personInfoAuthPresenter);
        // 点击
        onClickAction(btnConfirm);
        // 空白处获取焦点
        panel_main.setOnTouchListener(onTouchListener);
        // The two edits share one listener with the background panel; onTouch tells them apart by
        // view id.
        edtId.setOnTouchListener(onTouchListener);
        edtName.setOnTouchListener(onTouchListener);
        // 控制焦点
        onFocusExchange(edtId);
        // onFocusExchange keeps only two subscription slots, so a third call would lose its handle
        // to the first subscription.
        onFocusExchange(edtName);
        // If "content" is missing, getString yields null, Gson returns null for a null string, and
        // the next line throws.
        entity = new Gson().fromJson(getArguments().getString("content"), UploadIDResultEntity.class);
        edtId.setText(entity.getIdCard());
        edtName.setText(entity.getRealName());
    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * Touching the blank panel clears focus from both edits; touching one edit focuses it and
     * unfocuses the other.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.panel_main:
                    CommonUtils.unfocusEdit(edtId);
                    CommonUtils.unfocusEdit(edtName);
                    break;
                case R.id.edt_name:
                    CommonUtils.focusEdit(edtName);
                    CommonUtils.unfocusEdit(edtId);
                    break;
                case R.id.edt_id:
                    CommonUtils.focusEdit(edtId);
                    CommonUtils.unfocusEdit(edtName);
                    break;
            }
            // Returning false leaves the touch unconsumed, so the edit still gets its normal
            // cursor and typing behaviour.
            return false;
        }
    };

    /**
     * Checks in a fixed order and shows a toast only for the first failure: empty name, then empty
     * ID, then an invalid ID. For example, with both fields empty the user sees only the name
     * message. Returns true only when all three pass.
     */
    private boolean doCheck() {

        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "未填写姓名，请填写");
        } else if (TextUtils.isEmpty(edtId.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "未填写身份证，请填写");
        } else if (!CheckUtils.isRealIDCard(edtId.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "身份证信息填写错误，请重新填写");
        } else {
            return true;
        }
        return false;
    }

    private Subscription subOnClick;

    private void onClickAction(View v) {
        // throttleFirst drops taps that come within 1000 ms of the last accepted one: taps at 0 ms
        // and 600 ms send one request, and a tap at 1100 ms is accepted again.
        subOnClick = RxView.clicks(v).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        hideSoftInput();
                        if (doCheck()) {
                            DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                            isUpload = true;
                            // One timestamp feeds both the bean and its signature, so the two
                            // always match.
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            IdFixBean idFixBean = new IdFixBean();
                            idFixBean.setService(RequestUrl.UPLOAD_FIX_ID);
                            idFixBean.setUserId(Config.userInfo.getUserId());
                            idFixBean.setMerchantNo(Config.BUSINESS_NUMBER);
                            idFixBean.setTimestamp(t);
                            // Name and ID come from the edits as typed; every other identity field
                            // is copied from the parsed entity.
                            idFixBean.setRealName(edtName.getText().toString());
                            idFixBean.setIdCard(edtId.getText().toString());
                            idFixBean.setGender(entity.getGender());
                            idFixBean.setAddress(entity.getAddress());
                            idFixBean.setBirthday(entity.getBirthday());
                            idFixBean.setStartDate(entity.getStartDate());
                            idFixBean.setEndDate(entity.getEndDate());
                            // The signature is built from the values already set on the bean, so
                            // any field changed after setSignature would not be covered by it.
                            IdFixSignBean idFixSignBean = new IdFixSignBean(idFixBean.getService(),
                                    idFixBean.getTimestamp(),
                                    idFixBean.getMerchantNo(),
                                    idFixBean.getUserId(),
                                    idFixBean.getRealName(),
                                    idFixBean.getIdCard(),
                                    entity.getGender(),
                                    entity.getAddress(),
                                    entity.getBirthday(),
                                    entity.getStartDate(),
                                    entity.getEndDate());
                            idFixBean.setSignature(idFixSignBean.getSign());
                            // The presenter reports the outcome through showFixResult.
                            FragmentFYTRealNameAuthStep04.this.presenter.uploadFix(idFixBean);
                        }
                        break;
                }
            }
        });
    }

    private Subscription subOnFocus;
    private Subscription subOnFocusPrev;

    private void onFocusExchange(View v) {
        // The earlier subscription is kept in subOnFocusPrev so onDestroyView can release both
        // focus subscriptions.
        subOnFocusPrev = subOnFocus;
        // Only the first focus change in each 200 ms window is handled; losing focus on either
        // edit hides the keyboard.
        subOnFocus = RxView.focusChanges(v).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                switch (v.getId()) {
                    case R.id.edt_name:
                        if (!aBoolean) {
                            hideSoftInput();
                        }
                        break;
                    case R.id.edt_id:
                        if (!aBoolean) {
                            hideSoftInput();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showBasicResult(boolean result, String msg) {

    }

    @Override
    public void showPostResult(boolean result, String msg) {

    }

    @Override
    public void showUploadResult(boolean result, String msg) {

    }

    @Override
    public void showFixResult(boolean result, String msg) {
        // On failure the loading dialog is cleared here, because no second request follows; a
        // message matching the session-expired text also closes the host activity.
        if ((!result)) {
            DialogManager.getInstance().clearLoadDialog();
            isUpload = false;
            CommonUtils.ToastS(mContext, msg);
            if ("登录状态失效".equals(msg)) {
                _mActivity.finish();
            }
        } else {
            // On success the second request is built and signed the same way as the first, and the
            // loading dialog stays open until showResult.
            PersonInfoPostEntity personInfoPostEntity = new PersonInfoPostEntity();
            personInfoPostEntity.setService(RequestUrl.PERSON_INFO_ENUM);
            personInfoPostEntity.setUserId(Config.userInfo.getUserId());
            personInfoPostEntity.setTimestamp(TimeUtils.getSignTime(System.currentTimeMillis()));
            personInfoPostEntity.setMerchantNo(Config.BUSINESS_NUMBER);
            String name = edtName.getText().toString();
            String id = edtId.getText().toString();
            // Blank edits fall back to the name and ID held in the global auth info, which must
            // already be loaded or this chain throws.
            if (TextUtils.isEmpty(name)) {
                name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
            }
            if (TextUtils.isEmpty(id)) {
                id = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
            }
            personInfoPostEntity.setRealName(name);
            personInfoPostEntity.setIdCard(id);
            // The seventh argument is an empty string, and the school, education, marriage,
            // residence, company and salary getters pass whatever the new entity holds, since this
            // method sets none of them.
            PersonInfoAuthPostSignBean signBean = new PersonInfoAuthPostSignBean(
                    personInfoPostEntity.getService(),
                    personInfoPostEntity.getTimestamp(),
                    personInfoPostEntity.getMerchantNo(),
                    personInfoPostEntity.getUserId(),
                    personInfoPostEntity.getRealName(),
                    personInfoPostEntity.getIdCard(),
                    "",
                    personInfoPostEntity.getGraduationSchool(),
                    personInfoPostEntity.getGraduationYear(),
                    personInfoPostEntity.getEducation(),
                    personInfoPostEntity.getMarriage(),
                    personInfoPostEntity.getResidenceCity(),
                    personInfoPostEntity.getResidenceAddress(),
                    personInfoPostEntity.getOccupation(),
                    personInfoPostEntity.getCompanyName(),
                    personInfoPostEntity.getCompanyCity(),
                    personInfoPostEntity.getCompanyPhone(),
                    personInfoPostEntity.getCompanyAddress(),
                    personInfoPostEntity.getCompanyPosition(),
                    personInfoPostEntity.getSalary());
            personInfoPostEntity.setSignature(signBean.getSign());
            // The reply arrives in showResult.
            personInfoAuthPresenter.postPersonInfoAuth(personInfoPostEntity, null);
        }
    }

    @Override
    public void showOrcResult(boolean result, String msg, OrcResult orcResult) {

    }

    @Override
    public void onDestroyView() {
        // All click and focus subscriptions are released before the view is torn down, so no
        // callback touches views that are being destroyed.
        if (subOnClick != null && !subOnClick.isUnsubscribed()) {
            subOnClick.unsubscribe();
        }
        if (subOnFocus != null && !subOnFocus.isUnsubscribed()) {
            subOnFocus.unsubscribe();
        }
        if (subOnFocusPrev != null && !subOnFocusPrev.isUnsubscribed()) {
            subOnFocusPrev.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void showResult(boolean result, String msg) {
        // Ends the two-request chain: the dialog is cleared and the upload flag reset whatever the
        // outcome.
        DialogManager.getInstance().clearLoadDialog();
        isUpload = false;
        if (!result) {
            // Failure shows a fixed message rather than msg; msg is only compared with the
            // session-expired text, and a match closes the activity.
            CommonUtils.ToastS(mContext, "认证失败");
            if ("登录状态失效".equals(msg)) {
                _mActivity.finish();
            }
        } else {
            // startWithPop removes this fragment while opening the next one, so going back skips
            // this screen.
            startWithPop(FragmentFYTOperatorAuth.newInstance(new Bundle()));
        }
    }
}
