/*
 * A login and registration form with phone, password, confirm-password and invite-code fields,
 * whose header shows a back icon that closes the screen. The two validators check input
 * differently. The login check runs every rule and shows each failure as a toast. The register
 * check stops at the first failure and shows it as an error on that field's TextInputLayout. A
 * shared click listener calls the matching validator based on the button id.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_left)
    TextView txtLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_close_icon)
    TextView tvCloseIcon;
    @BindView(R.id.tv_close_tx)
    TextView tvCloseTx;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.panel_head)
    RelativeLayout panelHead;
    @BindView(R.id.ic_logo)
    ImageView icLogo;
    @BindView(R.id.edt_tel)
    ClearableEditText edtTel;
    @BindView(R.id.til_tel)
    TextInputLayout tilTel;
    @BindView(R.id.edt_pwd)
    ClearableEditText edtPwd;
    @BindView(R.id.til_pwd)
    TextInputLayout tilPwd;
    @BindView(R.id.edt_check_pwd)
    ClearableEditText edtCheckPwd;
    @BindView(R.id.til_check_pwd)
    TextInputLayout tilCheckPwd;
    @BindView(R.id.edt_invite_code)
    ClearableEditText edtInviteCode;
    @BindView(R.id.til_invite_code)
    TextInputLayout tilInviteCode;
    @BindView(R.id.txt_agreement)
    TextView txtAgreement;
    @BindView(R.id.chb_agreement)
    CheckBox chbAgreement;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    public int setLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field is null until it runs.
        ButterKnife.bind(this);
        txtTitle.setText("登录");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches on the clicked view's id; ids other than the login and register buttons are
     * ignored.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_login:
                    if(checkLoginConfirmButton()){

                    }
                    break;
                case R.id.btn_register:
                    if(checkRegisterConfirmButton()){

                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean checkLoginConfirmButton(){
        // Starts true, and any failed rule sets it false. All three rules always run, so one call
        // can show several toasts.
        boolean result=true;
        // trim() makes a phone number of only spaces count as empty.
        if (edtTel.getText().toString() == null || edtTel.getText().toString().trim().isEmpty()) {
            CommonUtils.ToastS(this,"手机号码不能为空");
            result=false;
        }
        // The format check gets the untrimmed text, so surrounding spaces reach VerifyUtil as
        // typed.
        if (!VerifyUtil.isMobileNO(edtTel.getText().toString())) {
            CommonUtils.ToastS(this,"手机号码格式不正确");
            result=false;
        }
        if (edtPwd.getText().toString() == null || edtPwd.getText().toString().trim().isEmpty()) {
            CommonUtils.ToastS(this,"登录密码不能为空");
            result=false;
        }
        return result;
    }


    private boolean checkRegisterConfirmButton() {
        // Starts false and becomes true only in the final else, which is reached when every
        // earlier rule passed.
        boolean result=false;
        if (edtTel.getText().toString() == null || edtTel.getText().toString().trim().isEmpty()) {
            tilTel.setError("手机号码不能为空");
        }else if (!VerifyUtil.isMobileNO(edtTel.getText().toString())) {//手机号格式不正确
            tilTel.setError("手机号码格式不正确");
        } else if (edtPwd.getText().toString() == null || edtPwd.getText().toString().trim().isEmpty()) {//密码为空
            tilPwd.setError("登录密码不能为空");
        } else if (edtCheckPwd.getText().toString() == null || edtCheckPwd.getText().toString().trim().isEmpty()) {//确认密码为空
            tilCheckPwd.setError("确认密码不能为空");
        }else if (!edtCheckPwd.getText().toString().equals(edtPwd.getText().toString())) {//两次密码输入不一致
            tilCheckPwd.setError("两次输入的密码不一致，请重新输入");
        }else {
            result=true;
        }
        return result;
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }
}
