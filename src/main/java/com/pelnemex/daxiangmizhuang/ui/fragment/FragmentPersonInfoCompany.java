/*
 * Lets the user fill in, or only view, company details (name, city, address, landline, position
 * and monthly income) and submits them together with the stored real name and ID card number.
 * initView reads the global auth state to decide whether the form is editable. When it is, touch
 * listeners move focusability between the inputs, throttled click handlers open the city and
 * salary pickers or submit, and focus-loss handlers hide the keyboard; otherwise the inputs are
 * disabled and the submit button hidden. initData prefills fields from the fragment arguments and
 * loads the settings and area lists into Config when they are absent. Picker choices return
 * through doMainCallBack and update Province/City/Dist and Salary, which doCheck and postEntity
 * then read on submit.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.PersonInfoPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.PersonInfoAuthPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BasicAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PersonInfoAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonInfoAuth;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.AreaDialog1;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.PopupChooseList;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/*
   导入信息-工作信息填写页
 */
public class FragmentPersonInfoCompany extends BaseFragment implements IFragmentPersonInfoAuth, IFragmentBasicAuth, View.OnTouchListener {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edt_company_name)
    ClearableEditText edtCompanyName;
    @BindView(R.id.txt_company_city)
    TextView txtCompanyCity;
    @BindView(R.id.panel_city)
    RelativeLayout panelCity;
    @BindView(R.id.edt_company_address)
    EditText edtCompanyAddress;
    @BindView(R.id.edt_company_phone)
    ClearableEditText edtCompanyPhone;
    @BindView(R.id.edt_company_position)
    ClearableEditText edtCompanyPosition;
    @BindView(R.id.edt_salary)
    TextView edtSalary;
    @BindView(R.id.panel_salary)
    RelativeLayout panelSalary;
    @BindView(R.id.btn_next)
    TextView btnNext;


    /**
     * Reassigned by every doOnclickAction call; onDestroyView unsubscribes whatever it holds at
     * that point.
     */
    private Subscription subscription;
    /**
     * Reassigned by every onFocusExchange call, in the same way as subscription.
     */
    private Subscription fousSub;

    @BindView(R.id.panel_main)
    LinearLayout panelMain;
    @BindView(R.id.label_txt)
    TextView labelTxt;
    @BindView(R.id.ll_com)
    LinearLayout ll_com;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private PersonInfoAuthPresenter presenter;
    private PopupChooseList popupChooseList;
    /**
     * Created on the first city click and reused for every later one.
     */
    private AreaDialog1 dialog;

    /**
     * Raw monthly income value without the display label; empty means not chosen, which doCheck
     * rejects.
     */
    private String Salary = "";

    /**
     * Province, city and district are held separately so the area dialog can preselect them; all
     * three are reset to empty together whenever a value cannot be split into three parts.
     */
    private String Province = "";
    private String City = "";
    private String Dist = "";


    public static FragmentPersonInfoCompany newInstance(Bundle bundle) {
        FragmentPersonInfoCompany fragment = new FragmentPersonInfoCompany();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_person_info_company;
    }

    @Override
    public void initView() {

        // Must run before any bound view field is touched below.
        ButterKnife.bind(this, root);

        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("公司信息");

        // The form is editable only when the overall auth state is none of Success, WaittingCheck
        // or Black. For example, with Success none of the handlers are attached and the fields
        // stay read-only.
        if (!Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo().equals(StringStatus.Success)
                && !Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo().equals(StringStatus.WaittingCheck)
                && !Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo().equals(StringStatus.Black)) {

            // The containers are included so that a touch outside the inputs reaches onTouch and
            // takes focusability away from all four inputs.
            panelMain.setOnTouchListener(this);
            scrollView.setOnTouchListener(this);
            ll_com.setOnTouchListener(this);
            edtCompanyName.setOnTouchListener(this);
            edtCompanyAddress.setOnTouchListener(this);
            edtCompanyPhone.setOnTouchListener(this);
            edtCompanyPosition.setOnTouchListener(this);

            // The three click bindings share one handler that switches on the view id.
            doOnclickAction(panelSalary);
            doOnclickAction(btnNext);
            doOnclickAction(panelCity);
            onFocusExchange(edtCompanyAddress);
            onFocusExchange(edtCompanyName);
            onFocusExchange(edtCompanyPosition);
            onFocusExchange(edtCompanyPhone);


        } else {
            // In this branch the salary and city panels get no click handler, so neither picker
            // can open; INVISIBLE hides the submit button but keeps its layout space.
            edtCompanyName.setEnabled(false);
            edtCompanyAddress.setEnabled(false);
            edtCompanyPhone.setEnabled(false);
            edtCompanyPosition.setEnabled(false);
            btnNext.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * throttleFirst passes the first focus change and drops any others within 200 ms. For example,
     * a focus loss 150 ms after a focus gain on the same view is ignored, so the keyboard stays
     * up.
     */
    private void onFocusExchange(View v) {
        fousSub = RxView.focusChanges(v)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasFocus) {

                        // Each listed input does the same thing; any other view falls to the
                        // default and is ignored.
                        switch (v.getId()) {
                            case R.id.edt_company_name:
                                if (!hasFocus) {
                                    hideSoftInput();
                                }
                                break;
                            case R.id.edt_company_address:
                                if (!hasFocus) {
                                    hideSoftInput();
                                }
                                break;
                            case R.id.edt_company_phone:
                                if (!hasFocus) {
                                    hideSoftInput();
                                }
                                break;

                            case R.id.edt_company_position:
                                if (!hasFocus) {
                                    hideSoftInput();
                                }
                                break;

                            default:
                                break;

                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Submission results from this presenter arrive in showResult.
        presenter = new PersonInfoAuthPresenter(this);
        addLifeCircle(presenter);
        // 月收入选项来自配置信息，省市区来自 assets/area.json
        if (Config.SettingInfo == null) {
            BasicAuthPresenter basicAuthPresenter = new BasicAuthPresenter(this);
            addLifeCircle(basicAuthPresenter);
            basicAuthPresenter.getSettingInfo();
        }
        if (Config.AreaInfo == null) {
            try {
                // Gson reads area.json as a list of province maps; each maps to a list of city
                // maps, and each city maps to a list of district names. If this fails, the stack
                // trace is printed and AreaInfo stays null.
                Config.AreaInfo = new Gson().fromJson(new InputStreamReader(mContext.getAssets().open("area.json"), "UTF-8"),
                        new TypeToken<ArrayList<Map<String, ArrayList<Map<String, ArrayList<String>>>>>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each argument is copied only when it is non-empty, so missing keys leave the layout
        // defaults in place.
        if (!TextUtils.isEmpty(bundle.getString("CompanyName"))) {
            edtCompanyName.setText(bundle.getString("CompanyName"));
        }
        if (!TextUtils.isEmpty(bundle.getString("CompanyPCD"))) {
            txtCompanyCity.setText(bundle.getString("CompanyPCD"));

            //省 市 区/县

            try {
                // For example, "A B C" gives Province A, City B and Dist C. "A B" has length 2, so
                // all three are reset to empty while txtCompanyCity still shows "A B".
                String[] array = bundle.getString("CompanyPCD").split(" ");

                if (array.length == 3) {
                    Province = array[0];
                    City = array[1];
                    Dist = array[2];


                } else {
                    Province = "";
                    City = "";
                    Dist = "";
                }
            } catch (Exception e) {

                Province = "";
                City = "";
                Dist = "";
                e.printStackTrace();
            }


        }
        if (!TextUtils.isEmpty(bundle.getString("CompanyAddress"))) {


            edtCompanyAddress.setText(bundle.getString("CompanyAddress"));
        }
        if (!TextUtils.isEmpty(bundle.getString("CompanyTel"))) {


            edtCompanyPhone.setText(bundle.getString("CompanyTel"));
        }
        if (!TextUtils.isEmpty(bundle.getString("CompanyJob"))) {

            edtCompanyPosition.setText(bundle.getString("CompanyJob"));
        }
        if (!TextUtils.isEmpty(bundle.getString("salary"))) {

            // The display gets the label prefix, but Salary keeps the bare value that is later
            // submitted.
            Salary = bundle.getString("salary");
            edtSalary.setText("月收入  " + Salary);
        }


    }


    @Override
    public void doMainCallBack(DataSynEvent event) {
        // Commands are matched against the same string resources passed to the pickers in
        // doOnclickAction, which ties each event to its picker.
        if (event.getCommand().equals(mContext.getResources().getString(R.string.choose_salary_success))) {
            Salary = event.getContent().getString("content");
            // This path shows the chosen value without the label prefix that initData adds.
            edtSalary.setText(Salary);
        }
        if (event.getCommand().equals(mContext.getResources().getString(R.string.choose_company_address_success))) {
            String area = event.getContent().getString("content");

            try {
                // With fewer than three parts, the array index throws and the catch resets all
                // three; a null area is caught the same way, and extra parts are ignored. After a
                // reset the city text becomes two spaces, which doCheck trims to empty and
                // rejects.
                String[] ares = area.split(" ");

                Province = ares[0];
                City = ares[1];
                Dist = ares[2];
            } catch (Exception e) {
                Province = "";
                City = "";
                Dist = "";
                e.printStackTrace();

            }

            txtCompanyCity.setText(Province + " " + City + " " + Dist);
        }
    }

    @Override
    public void showResult(boolean flag, String msg) {
        // Dismisses the loading dialog opened by the submit click. On success the screen pops
        // back; when the message equals the login-expired text, the whole activity finishes.
        DialogManager.getInstance().clearLoadDialog();
        CommonUtils.ToastS(mContext, msg);
        if (flag) {
            _mActivity.onBackPressed();
        } else if ("登录状态失效".equals(msg)) {
            _mActivity.finish();
        }
    }

    @Override
    public void showBasicResult(boolean status, String flag) {
        // Only failures are shown; on success nothing here changes.
        if (!status) {
            CommonUtils.ToastS(mContext, flag);
        }
    }

    /**
     * These interface callbacks have empty bodies, so results delivered to them cause no change on
     * this screen.
     */
    @Override
    public void showUploadResult(boolean status, String flag) {
    }

    @Override
    public void showPostResult(boolean status, String flag) {
    }

    @Override
    public void showFixResult(boolean status, String flag) {
    }

    @Override
    public void showOrcResult(boolean status, String flag, OrcResult result) {
    }

    @Override
    public void onDestroyView() {

        // Unsubscribing before super stops throttled handlers from running against views that are
        // being torn down.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (fousSub != null && !fousSub.isUnsubscribed()) {
            fousSub.unsubscribe();
        }
        super.onDestroyView();

    }

    /**
     * throttleFirst keeps the first click and ignores any more within 200 ms, so a double tap
     * opens one picker or sends one submission. The keyboard is hidden before any branch runs.
     */
    private void doOnclickAction(final View v) {
        subscription = RxView.clicks(v)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        hideSoftInput();
                        switch (v.getId()) {
                            case R.id.panel_city:
                                if (dialog == null) {
                                    dialog = new AreaDialog1(mContext);
                                }
                                // initView and setData run on every open, passing the current
                                // selection so the dialog preselects it, along with the command
                                // string that doMainCallBack matches.
                                dialog.initView();
                                dialog.setData(Config.AreaInfo, Province, City, Dist, mContext.getResources().getString(R.string.choose_company_address_success));
                                dialog.setAnimationStyle(R.style.popwin_anim_style);
                                dialog.showAreaDialog(panelMain);
                                break;

                            case R.id.panel_salary:
                                // Breaking out here shows a toast instead of opening a list that
                                // has no options.
                                if (Config.SettingInfo == null) {
                                    CommonUtils.ToastS(mContext, "获取配置信息失败");
                                    break;
                                }
                                if (popupChooseList == null) {
                                    popupChooseList = new PopupChooseList(mContext);
                                }
                                popupChooseList.initView();
                                popupChooseList.setData("月收入  ", Config.SettingInfo.getData().getSalary(),
                                        Salary, mContext.getResources().getString(R.string.choose_salary_success));
                                popupChooseList.setAnimationStyle(R.style.popwin_anim_style);
                                popupChooseList.show(panelMain);
                                break;

                            case R.id.btn_next:
                                if (doCheck()) {
                                    // The loading dialog stays up until showResult clears it.
                                    DialogManager.getInstance().showLoadingDialog(mContext, "正在提交...");
                                    presenter.postPersonInfoAuth(postEntity(), null);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 工作信息连同实名信息一起提交（userinfo.base.auth）
     */
    private PersonInfoPostEntity postEntity() {
        // Builds the submit request from the form and the stored identity data.
        PersonInfoPostEntity e = new PersonInfoPostEntity();
        e.setService(RequestUrl.PERSON_INFO_ENUM);
        e.setUserId(Config.userInfo.getUserId());
        e.setTimestamp(TimeUtils.getSignTime(System.currentTimeMillis()));
        e.setMerchantNo(Config.BUSINESS_NUMBER);
        e.setRealName(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
        e.setIdCard(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard());
        e.setCompanyName(edtCompanyName.getText().toString().trim());
        // The city is sent as the displayed text, for example "A B C", rather than as separate
        // fields.
        e.setCompanyCity(txtCompanyCity.getText().toString().trim());
        e.setCompanyAddress(edtCompanyAddress.getText().toString().trim());
        e.setCompanyPhone(edtCompanyPhone.getText().toString().trim());
        e.setCompanyPosition(edtCompanyPosition.getText().toString().trim());
        // Sends the bare Salary value, not the labelled text shown on screen.
        e.setSalary(Salary);
        // The signature is computed from the entity's own getters after every field is set, so any
        // new field has to be set above this line and passed in its matching constructor position.
        e.setSignature(new PersonInfoAuthPostSignBean(e.getService(), e.getTimestamp(), e.getMerchantNo(), e.getUserId(), e.getRealName(),
                e.getIdCard(), "", null, null, null, null, null, null, null, e.getCompanyName(), e.getCompanyCity(), e.getCompanyPhone(),
                e.getCompanyAddress(), e.getCompanyPosition(), e.getSalary()).getSign());
        return e;
    }

    // Validates the form fields in order and shows a toast for the first invalid one
    private boolean doCheck() {
        // The checks run in a fixed order and only the first failure is reported. The phone is
        // checked for emptiness before its format is checked with VerifyUtil.isFixedPhone.
        boolean valid = false;
        if (TextUtils.isEmpty(edtCompanyName.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "公司名称为空，请重新填写");
        } else if (TextUtils.isEmpty(txtCompanyCity.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "公司所在城市未选择，请选择");
        } else if (TextUtils.isEmpty(edtCompanyAddress.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "公司所在地址为空，请重新填写");
        } else if (TextUtils.isEmpty(edtCompanyPhone.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "公司座机号码为空，请重新填写");
        } else if (!VerifyUtil.isFixedPhone(edtCompanyPhone.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "公司座机格式不正确，请重新填写");
        } else if (TextUtils.isEmpty(edtCompanyPosition.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "您在公司的职务为空，请重新填写");
        } else if (TextUtils.isEmpty(Salary)) {
            CommonUtils.ToastS(mContext, "月收入未选择，请选择");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.scrollView:
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(false);
                }
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(false);
                }
                break;
            case R.id.panel_main:
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(false);
                }
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(false);
                }
                break;

            case R.id.ll_com:
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(false);
                }
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(false);
                }
                break;
            case R.id.edt_company_name:
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(false);
                }
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(true);
                    edtCompanyName.setFocusableInTouchMode(true);
                    edtCompanyName.requestFocus(); //获取焦点 光标出现
                }
                break;
            case R.id.edt_company_address:
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(false);
                }
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(true);
                    edtCompanyAddress.setFocusableInTouchMode(true);
                    edtCompanyAddress.requestFocus(); //获取焦点 光标出现
                }
                break;
            case R.id.edt_company_phone:
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(false);
                }
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(true);
                    edtCompanyPhone.setFocusableInTouchMode(true);
                    edtCompanyPhone.requestFocus(); //获取焦点 光标出现
                }
                break;

            case R.id.edt_company_position:
                if (edtCompanyAddress != null) {
                    edtCompanyAddress.setFocusable(false);
                }
                if (edtCompanyPhone != null) {
                    edtCompanyPhone.setFocusable(false);
                }
                if (edtCompanyName != null) {
                    edtCompanyName.setFocusable(false);
                }
                if (edtCompanyPosition != null) {
                    edtCompanyPosition.setFocusable(true);
                    edtCompanyPosition.setFocusableInTouchMode(true);
                    edtCompanyPosition.requestFocus(); //获取焦点 光标出现
                }
                break;
            default:
                break;
        }
        // Returning false lets the view still handle the event itself, for example scrolling or
        // placing the cursor.
        return false;
    }
}
