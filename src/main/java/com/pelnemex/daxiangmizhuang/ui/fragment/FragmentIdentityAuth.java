/*
 * Runs a real-name check in which the user scans both sides of an identity card, records a
 * liveness face capture, and then submits the card text and three images. Each camera step first
 * asks the server through the basic-auth presenter's getOrcInfo how many uses are left.
 * showOrcResult then requests camera permission, and okPermissionResult opens the scanner or the
 * liveness screen. Card results pass from dealCard to backHandler and then to fontHandler, which
 * decrypt them, fill the text fields and save both images; the face frame is saved by handler
 * message 10. On "next" a confirm dialog leads to faceMatchTask, whose reply in faceMatchHandler
 * starts uploadTask; showPostResult then posts personal info, and showResult moves on. Shared
 * boolean flags block re-entry and decide which branch handles each server reply.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welvirex.IDCardBothActivity;
import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.auth.FaceAuthAPI;
import com.welvirex.faceauth.auth.IDCardDecryptAPI;
import com.welvirex.faceauth.bean.FaceAuthResultBean;
import com.welvirex.faceauth.bean.IDCardInfo;
import com.welvirex.faceauth.utils.JsonUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.welvarex.idcard.IDCardRecognizer;
import com.welvarex.liveness.LFLivenessSDK;
import com.welvarex.liveness.ui.LivenessActivity;
import com.welvarex.liveness.util.LivenessParamterUtil;
import com.welvarex.liveness.util.XLReturnResult;
import com.welvarex.ocr.idcard.IDCard;
import com.welvarex.utils.LFIntentTransportData;
import com.near.utils.CommonUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.IdPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.PersonInfoPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.IdPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrcSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.PersonInfoAuthPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BasicAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PersonInfoAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonInfoAuth;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CheckUtils;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.ImageUtils;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.IdentityComfirmDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 人脸识别/实名认证
 */
public class FragmentIdentityAuth extends BaseFragment implements IFragmentBasicAuth, IFragmentPersonInfoAuth {

    /**
     * The views below are bound by ButterKnife in initView, so they are null before that call;
     * onDestroyView nulls the three image views and ll_main again.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.rl_front_auth)
    RelativeLayout rl_front_auth;
    @BindView(R.id.rl_back_auth)
    RelativeLayout rl_back_auth;
    @BindView(R.id.rl_face_auth)
    RelativeLayout rl_face_auth;

    /**
     * initView resizes both containers to the full screen width and one image height, the value
     * derived from imageWidth.
     */
    @BindView(R.id.ll_face_container)
    LinearLayout ll_face_container;
    @BindView(R.id.ll_front_container)
    LinearLayout ll_front_container;

    /**
     * The three image views show placeholder drawables from setInitImage until a saved front, back
     * or face file replaces them.
     */
    @BindView(R.id.ic_idcard_front_btn)
    SimpleDraweeView ic_idcard_front_btn;

    @BindView(R.id.ic_idcard_back_btn)
    SimpleDraweeView ic_idcard_back_btn;

    @BindView(R.id.iv_face_auth)
    SimpleDraweeView iv_face_auth;

    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.tv_front)
    TextView tv_front;
    @BindView(R.id.tv_idcard_back)
    TextView tv_idcard_back;
    /**
     * setText("已完成") and VISIBLE are applied in handler message 10; faceMatchHandler blanks this
     * label when a forgery score is returned.
     */
    @BindView(R.id.tv_face)
    TextView tv_face;

    /**
     * Sends the quota queries (getOrcInfo) and the card upload (postIdInfo); replies come back
     * through showOrcResult and showPostResult.
     */
    private BasicAuthPresenter presenter;
    /**
     * Each onClickAction call overwrites this, so after initView it holds the btn_next click
     * subscription, the one onDestroyView unsubscribes.
     */
    private Subscription subscription;
    /**
     * At most one confirm dialog is kept; a showing one is dismissed before a new one is built
     * with the current name and card.
     */
    private IdentityComfirmDialog identityComfirmDialog;
    /**
     * Posts the personal-info record after the card upload succeeds; its reply arrives in
     * showResult.
     */
    private PersonInfoAuthPresenter personInfoAuthPresenter;

    /**
     * True from the confirm dialog's onOk until showResult or handler message 6, so a second tap
     * on "next" only shows a toast.
     */
    private boolean isUpload = false;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; 555 is the
     * liveness screen and 666 the card scanner.
     */
    public static final int DO_FACE_SCAN = 555;
    public static final int DO_CARD_SCAN = 666;
    /**
     * True while the liveness screen runs or its result is being processed; the cancel, failure,
     * message 7 and message 10 paths clear it. While it is set, all three capture buttons refuse
     * to start.
     */
    private boolean isDoFace = false;
    /**
     * True from doIdCard until the scanner reports a failure, handler message 9 runs, or
     * backHandler/fontHandler finish; it blocks new quota queries meanwhile.
     */
    private boolean isDoCard = false;
    /**
     * Set only when fontHandler has saved both card images; the face button refuses to start until
     * then.
     */
    private boolean isFaced = false;
    /**
     * True while a quota query started by a capture button is in flight. showOrcResult checks it
     * first so the reply opens the camera instead of starting a face match.
     */
    private boolean isGetCount = false;
    /**
     * Set by upLoadCount so that the reply to a use-consuming request is absorbed in
     * showOrcResult's middle branch and nothing else happens.
     */
    private boolean isUpCount = false;
    /**
     * True after a card scan in this session passed the data checks in dealCard. onOk then goes
     * straight to faceMatchTask, and faceMatchTask skips consuming a face use; otherwise a face
     * quota query comes first.
     */
    private boolean isScaned = false;
    /**
     * Mirrors visibility from onSupportVisible/onSupportInvisible; handler messages 5 and 10 touch
     * the views only while it is true.
     */
    private boolean isActiving = false;

    /**
     * Filled by uploadTask from the saved files just before the post; onCancel empties them again.
     */
    private String frontImageData = "";//照片信息的base64编码
    private String backImageData = "";
    private String faceImageData = "";

    /**
     * Card text sent by uploadTask. It is filled either by fontHandler from a decrypted scan or by
     * writeOldInfo from previously saved auth info, which only overwrites with non-empty values.
     */
    private String name = "";
    private String card = "";
    private String address = "";
    private String birth = "";
    /**
     * Validity period; fontHandler copies it from the back side, and writeOldInfo builds it as
     * "start-end".
     */
    private String limit = "";
    private String sex = "";
    private String nationality = "";
    private String issue = "";
    /**
     * Absolute paths of the working image files. initView sets them on an io thread, fontHandler
     * and handler message 10 switch them to new timestamped names, and onCancel empties them.
     * doCheck requires all three files to exist.
     */
    private String faceUrl = "";
    private String frontUrl = "";
    private String backUrl = "";

    /**
     * URIs last handed to Fresco for each image view; each set* method overwrites them and evicts
     * them from Fresco's caches.
     */
    private Uri frontUri;
    private Uri backUri;
    private Uri faceUri;

    /**
     * Thumbnail size computed in initView from the screen width; used as Fresco resize options.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * "idCard" or "face". It is set before each quota request and read by showOrcResult to choose
     * the permission request code and the limit toast.
     */
    private String countType = "idCard";

    /**
     * Standard factory; the Bundle becomes the fragment arguments and nothing else in this class
     * reads it.
     */
    public static FragmentIdentityAuth newInstance(Bundle bun) {
        FragmentIdentityAuth mFragment = new FragmentIdentityAuth();
        mFragment.setArguments(bun);
        return mFragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_identity_auth;
    }

    /**
     * Lets delayed handler messages know whether the fragment is on screen before they touch
     * views.
     */
    @Override
    public void onSupportVisible() {
        isActiving = true;
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        isActiving = false;
        super.onSupportInvisible();
    }

    /**
     * Binds views, creates and registers both presenters for the base lifecycle, sizes the image
     * areas, shows placeholders, prepares file paths and wires the four clickable views.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        presenter = new BasicAuthPresenter(this);
        addLifeCircle(presenter);
        personInfoAuthPresenter = new PersonInfoAuthPresenter(this);
        addLifeCircle(personInfoAuthPresenter);
        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("实名认证");

        int width = BaseApplication.sWidthPix;
        // Two thumbnails fit across the screen after the margin. For example, a 1080 px width and
        // a 120 px margin give (1080 - 120) / 2 = 480, and the height is 480 * 300 / 455 = 316
        // after integer division.
        imageWidth = (int) ((width - _mActivity.getResources().getDimension(R.dimen.margin_40)) / 2.0f);
        imageHeight = imageWidth * 300 / 455;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, imageHeight);
        ll_face_container.setLayoutParams(lp);
        ll_front_container.setLayoutParams(lp);

        // Must run after ButterKnife.bind and after imageWidth is set, because it reads the views
        // and uses imageWidth for the resize options.
        setInitImage();

        isActiving = true;

        // Builds the three file paths off the main thread. Until this runs the paths stay "" and
        // doCheck fails. If createImageFile throws, the catch builds the same kind of timestamped
        // names under the app's external pictures directory.
        Observable.just(1).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                try {
                    File frontFile = CommonUtil.createImageFile(_mActivity, CommonUtils.getTimeCurrentTimeMins() + "front", ".png");
                    File backFile = CommonUtil.createImageFile(_mActivity, CommonUtils.getTimeCurrentTimeMins() + "back", ".png");
                    File faceFile = CommonUtil.createImageFile(_mActivity, CommonUtils.getTimeCurrentTimeMins() + "hand", ".png");

                    frontUrl = frontFile.getAbsolutePath();
                    backUrl = backFile.getAbsolutePath();
                    faceUrl = faceFile.getAbsolutePath();

                } catch (Exception e) {
                    frontUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonUtils.getTimeCurrentTimeMins() + "front.png";
                    backUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonUtils.getTimeCurrentTimeMins() + "back.png";
                    faceUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonUtils.getTimeCurrentTimeMins() + "hand.png";
                    e.printStackTrace();
                }

            }
        });


        btn_next.setVisibility(View.VISIBLE);

        // Four calls in a row; each replaces the subscription field, so only the last one is kept
        // for unsubscribing.
        onClickAction(rl_back_auth);
        onClickAction(rl_front_auth);
        onClickAction(rl_face_auth);
        onClickAction(btn_next);
    }

    @Override
    public void initData() {
        // After one second, message 5 pre-fills earlier auth data if the fragment is still
        // visible; the delay also gives initView's background path setup time to finish.
        handler.sendEmptyMessageDelayed(5, 1000);
    }

    /**
     * No event from the base event bus is handled here.
     */
    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    private void onClickAction(View v) {
        // throttleFirst drops every click that lands within 1000 ms of the last accepted one, so a
        // double tap starts one request. The switch dispatches on the clicked view's id.
        subscription = RxView.clicks(v).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.btn_next://下一步

                        // "Next" proceeds only if the network flag is set, a user is logged in, no
                        // upload is running and doCheck passes; otherwise it shows a toast or
                        // opens login.
                        hideSoftInput();
                        if (Config.isNetWorkAvailable) {
                            if (Config.userInfo != null) {
                                if (!isUpload) {
                                    if (doCheck()) {

                                        if (identityComfirmDialog != null && identityComfirmDialog.isShowing()) {
                                            identityComfirmDialog.dismiss();
                                        }
                                        identityComfirmDialog = new IdentityComfirmDialog(_mActivity, name, card);
                                        identityComfirmDialog.show(new IdentityComfirmDialog.OrderListener() {
                                            @Override
                                            public void onOk(String name, String card) {
                                                isUpload = true;
                                                DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                                                if (isScaned) {
                                                    new Thread(faceMatchTask).start();

                                                } else {
                                                    countType = "face";
                                                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                                    // The signature bean must receive the same service,
                                                    // timestamp, merchant, user, use type and useOnce
                                                    // values that are set on the post bean below, or the
                                                    // request will not match its signature.
                                                    OrcSignBean orgSignBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER,
                                                            Config.userInfo.getUserId(), countType, "false");
                                                    OrcPostBean orcPostBean1 = new OrcPostBean();
                                                    orcPostBean1.setUseOnce("false");
                                                    orcPostBean1.setUseType(countType);
                                                    orcPostBean1.setMerchantNo(Config.BUSINESS_NUMBER);
                                                    orcPostBean1.setService(RequestUrl.ORC_ENUM);
                                                    orcPostBean1.setSignature(orgSignBean.getSign());
                                                    orcPostBean1.setTimestamp(t);
                                                    orcPostBean1.setUserId(Config.userInfo.getUserId());
                                                    presenter.getOrcInfo(orcPostBean1);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                                countType = "idCard";
                                                name = "";
                                                card = "";
                                                address = "";
                                                birth = "";
                                                limit = "";
                                                sex = "";
                                                nationality = "";
                                                issue = "";
                                                frontImageData = "";
                                                backImageData = "";
                                                faceImageData = "";
                                                isUpload = false;
                                                isDoFace = false;
                                                isDoCard = false;
                                                isFaced = false;
                                                isGetCount = false;
                                                isUpCount = false;
                                                isScaned = false;
                                                faceUrl = "";
                                                frontUrl = "";
                                                backUrl = "";

                                                setInitImage();
                                            }
                                        });
                                    }
                                } else {
                                    CommonUtils.ToastS(_mActivity, "正在上传，请稍等...");
                                }

                            } else {
                                // Without a logged-in user, the login screen is brought forward;
                                // unlike the capture buttons, this branch does not finish the
                                // current activity.
                                Intent login = new Intent(mContext, LoanLoginActivity.class);
                                login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                login.putExtra("type", "login");
                                _mActivity.startActivity(login);
                            }
                        } else {

                            CommonUtils.ToastS(_mActivity, "网络异常");
                        }
                        break;
                    case R.id.rl_front_auth:
                        // This branch checks connectivity through NetWorkIsAvailable, while "next"
                        // reads Config.isNetWorkAvailable.
                        if (NetWorkIsAvailable.isNetWorkUnavailable(_mActivity)) {
                            CommonUtils.ToastS(_mActivity, "网络异常，请检查网络");
                        } else {

                            if (Config.userInfo != null) {
                                // A quota query starts only when no scan, liveness capture or
                                // other query is in progress; isGetCount is set before the request
                                // so a fast second tap is refused.
                                if (!isDoFace && !isDoCard && !isGetCount) {
                                    isGetCount = true;
                                    countType = "idCard";
                                    DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                                    // The signed timestamp is reused both in the signature bean
                                    // and on the post bean, so the two always agree.
                                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                    OrcSignBean orgSignBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER,
                                            Config.userInfo.getUserId(), countType, "false");
                                    OrcPostBean orcPostBean1 = new OrcPostBean();
                                    orcPostBean1.setUseOnce("false");
                                    orcPostBean1.setUseType(countType);
                                    orcPostBean1.setMerchantNo(Config.BUSINESS_NUMBER);
                                    orcPostBean1.setService(RequestUrl.ORC_ENUM);
                                    orcPostBean1.setSignature(orgSignBean.getSign());
                                    orcPostBean1.setTimestamp(t);
                                    orcPostBean1.setUserId(Config.userInfo.getUserId());
                                    presenter.getOrcInfo(orcPostBean1);
                                } else {
                                    CommonUtils.ToastS(_mActivity, "正在进行身份证识别...");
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
                    case R.id.rl_back_auth:
                        // The back-side button runs exactly the same idCard quota query as the
                        // front one; the scanner it leads to captures both sides in a single run.
                        if (NetWorkIsAvailable.isNetWorkUnavailable(_mActivity)) {
                            CommonUtils.ToastS(_mActivity, "网络异常，请检查网络");
                        } else {
                            if (Config.userInfo != null) {

                                if (!isDoFace && !isDoCard && !isGetCount) {
                                    isGetCount = true;
                                    countType = "idCard";
                                    DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                    OrcSignBean orgSignBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER,
                                            Config.userInfo.getUserId(), countType, "false");
                                    OrcPostBean orcPostBean1 = new OrcPostBean();
                                    orcPostBean1.setUseOnce("false");
                                    orcPostBean1.setUseType(countType);
                                    orcPostBean1.setMerchantNo(Config.BUSINESS_NUMBER);
                                    orcPostBean1.setService(RequestUrl.ORC_ENUM);
                                    orcPostBean1.setSignature(orgSignBean.getSign());
                                    orcPostBean1.setTimestamp(t);
                                    orcPostBean1.setUserId(Config.userInfo.getUserId());
                                    presenter.getOrcInfo(orcPostBean1);
                                } else {
                                    CommonUtils.ToastS(_mActivity, "正在进行身份证识别...");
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
                    case R.id.rl_face_auth:
                        if (NetWorkIsAvailable.isNetWorkUnavailable(_mActivity)) {
                            CommonUtils.ToastS(_mActivity, "网络异常，请检查网络");
                        } else {
                            if (Config.userInfo != null) {
                                // The face button needs isFaced, which fontHandler sets only after
                                // both card images were decoded and saved.
                                if (isFaced) {

                                    if (!isDoFace && !isDoCard && !isGetCount) {
                                        isGetCount = true;
                                        // countType "face" makes showOrcResult request permissions
                                        // with code 100, so the liveness screen opens instead of
                                        // the scanner.
                                        countType = "face";
                                        DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                        OrcSignBean orgSignBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER,
                                                Config.userInfo.getUserId(), countType, "false");
                                        OrcPostBean orcPostBean1 = new OrcPostBean();
                                        orcPostBean1.setUseOnce("false");
                                        orcPostBean1.setUseType(countType);
                                        orcPostBean1.setMerchantNo(Config.BUSINESS_NUMBER);
                                        orcPostBean1.setService(RequestUrl.ORC_ENUM);
                                        orcPostBean1.setSignature(orgSignBean.getSign());
                                        orcPostBean1.setTimestamp(t);
                                        orcPostBean1.setUserId(Config.userInfo.getUserId());
                                        presenter.getOrcInfo(orcPostBean1);
                                    } else {
                                        CommonUtils.ToastS(_mActivity, "正在进行人脸识别...");
                                    }

                                } else {
                                    CommonUtils.ToastS(_mActivity, "请先完成身份证扫描...");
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
                }
            }
        });
    }

    @Override
    protected void okPermissionResult(int requestCode) {
        if (requestCode == 100) {
            startFace();
        } else if (requestCode == 101) {
            doIdCard();
        }
    }

    /**
     * Opens the two-sided card scanner in front mode. The extras ask for both cropped and
     * uncropped images of each side, a scan line, in-frame detection and a timeout of 30. isDoCard
     * is set before the start so the buttons stay locked until a result arrives.
     */
    private void doIdCard() {
        Intent scanIntent = new Intent(_mActivity, IDCardBothActivity.class);
        scanIntent.putExtra("com.welvarex.card.backDrawable", R.drawable.ic_back_w);
        scanIntent.putExtra("com.welvarex.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
        scanIntent.putExtra("com.welvarex.card.scanTips", "请将身份证正面放入扫描框内");
        scanIntent.putExtra("com.welvarex.card.title", "请扫描身份证");
        scanIntent.putExtra("com.welvarex.card.orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scanIntent.putExtra("key_front_crop_bitmap", true);
        scanIntent.putExtra("key_front_camera_aperture_bitmap", true);//非裁切全屏图片
        scanIntent.putExtra("key_back_crop_bitmap", true);
        scanIntent.putExtra("key_back_camera_aperture_bitmap", true); //非裁切全屏图片
        scanIntent.putExtra("com.welvarex.card.scan.line.status", true);//扫描线动画
        scanIntent.putExtra("com.welvarex.card.guideColor", Color.parseColor("#78FFFFFF"));//扫描框外颜色
        scanIntent.putExtra("com.welvarex.card.scan.is.in.frame", true);//必须在扫描框内才扫描
        scanIntent.putExtra("com.welvarex.card.scan.time.out", 30);//扫描超时
        isDoCard = true;
        startActivityForResult(scanIntent, DO_CARD_SCAN);
    }

    /**
     * 启动人脸识别页面
     */
    private void startFace() {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("outType", "video");
            // Passes a random motion sequence to the liveness screen; the bundle also asks for
            // video output with sound prompts at "hard" complexity, and the intent asks for an
            // image result only.
            bundle.putString("com.welvarex.liveness.motionSequence", LivenessParamterUtil.getRandomSequence());
            Log.e("ll_rr", "Sequence::" + LivenessParamterUtil.getRandomSequence());
            bundle.putBoolean("soundNotice", true);
            bundle.putString("complexity", "hard");
            Intent intent = new Intent();
            intent.setClass(_mActivity, LivenessActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("key_detect_image_result", true);
            intent.putExtra("key_detect_video_result", false);
            // Set before launching; the catch clears it again if the activity cannot be started,
            // so the buttons do not stay locked.
            isDoFace = true;
            startActivityForResult(intent, DO_FACE_SCAN);
        } catch (Exception e) {
            isDoFace = false;
            CommonUtils.ToastS(_mActivity, "人脸识别失败，请重试");
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DO_CARD_SCAN:
                switch (resultCode) {
                    case 1://扫描成功
                        dealCard(data);
                        break;
                    case 0://扫描取消
                        isDoCard = false;
                        CommonUtils.ToastS(_mActivity, "扫描被取消");
                        break;
                    case 2://摄像头不可用
                        isDoCard = false;
                        CommonUtils.ToastS(_mActivity, "摄像头不可用，或用户拒绝授权使用");
                        break;
                    case 3://算法SDK初始化失败
                        isDoCard = false;
                        CommonUtils.ToastS(_mActivity, "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误");
                        break;
                    case 4: //扫描超时
                        isDoCard = false;
                        CommonUtils.ToastS(_mActivity, "扫描超时");
                        break;
                    default:
                        isDoCard = false;
                        CommonUtils.ToastS(_mActivity, "未知结果");
                        break;
                }
                break;
            case DO_FACE_SCAN:
                dealDetectResult(data, resultCode);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //处理人脸识别的结果
    public void dealDetectResult(Intent data, int resultCode) {

        switch (resultCode) {
            case -1:
                Log.e("ll_rr", "身份证检测结果：成功");
                detectSuccess(data);
                break;
            case 0:
                Log.e("ll_rr", "身份证检测结果：取消检测");
                isDoFace = false;
                CommonUtils.ToastS(_mActivity, "取消检测");
                break;
            default:
                isDoFace = false;
                CommonUtils.ToastS(_mActivity, "人脸识别失败，请重试");
                break;
        }
    }

    //处理人脸识别成功的结果
    public void detectSuccess(Intent data) {

        DialogManager.getInstance().showLoadingDialog(_mActivity, "");

        Observable.just(data).observeOn(Schedulers.computation())
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            handler.sendEmptyMessage(7);
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Func1<Intent, XLReturnResult>() {
                    @Override
                    public XLReturnResult call(Intent intent) {

                        XLReturnResult imageResult = new XLReturnResult();
                        try {
                            // The cast sits in a try block; if it throws, the default
                            // XLReturnResult built just above is returned instead.
                            imageResult = (XLReturnResult) intent.getSerializableExtra("key_detect_image_result");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return imageResult;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<XLReturnResult>() {
                    @Override
                    public void call(XLReturnResult data) {
                        if (data != null) {
                            if (data.getImageResults() != null && data.getImageResults().length > 0) {
                                LFLivenessSDK.LFLivenessImageResult frame = data.getImageResults()[0];
                                tempFace = BitmapFactory.decodeByteArray(frame.image, 0, frame.image.length);
                                handler.sendEmptyMessage(10);
                            } else {
                                handler.sendEmptyMessage(7);
                            }

                        } else {
                            handler.sendEmptyMessage(7);
                        }


                    }
                });
    }

    //清理活体检测结果的临时文件
    public void clearData() {
        File tempFile2 = new File(ENCRYPT_PATH);
        if (tempFile2.exists() && tempFile2.isFile())
            tempFile2.delete();
        File tempFile3 = new File(EXTRA_RESULT_PATH + LIVENESS_FILE_NAME);
        if (tempFile3.exists() && tempFile3.isFile())
            tempFile3.delete();
    }

    /**
     * tempFace holds the liveness frame, but fontHandler also reuses it for the front card image;
     * tempBackImage holds the back image. Both are recycled in onDestroyView.
     */
    private Bitmap tempFace = null;
    private Bitmap tempBackImage = null;

    //该路径用于存放加密的人脸数据
    public static final String ENCRYPT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "liveness" + File.separator + "livenessResult";
    //活体检测结果文件所在目录
    public static final String EXTRA_RESULT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "welvirex" + File.separator;
    //该文件用于人脸识别的bitmap格式数据
    public static final String LIVENESS_FILE_NAME = "livenessResult.png";

    /**
     * This presenter callback is left empty here.
     */
    @Override
    public void showBasicResult(boolean success, String msg) {
    }

    @Override
    public void showPostResult(boolean success, String msg) {
        if (!success) {
            DialogManager.getInstance().clearLoadDialog();
            isUpload = false;
            CommonUtils.ToastS(mContext, msg);
            if ("登录状态失效".equals(msg)) {
                _mActivity.finish();
            }
        } else {
            PersonInfoPostEntity postEntity = new PersonInfoPostEntity();
            postEntity.setService(RequestUrl.PERSON_INFO_ENUM);
            postEntity.setUserId(Config.userInfo.getUserId());
            postEntity.setTimestamp(TimeUtils.getSignTime(System.currentTimeMillis()));
            postEntity.setMerchantNo(Config.BUSINESS_NUMBER);
            // The locals shadow the fields. When the scan produced no name or number, the values
            // stored earlier in Config.allUserAuthInfoEntity are sent instead.
            String name = this.name;
            String idCard = this.card;
            if (TextUtils.isEmpty(name)) {
                name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
            }
            if (TextUtils.isEmpty(idCard)) {
                idCard = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
            }
            postEntity.setRealName(name);
            postEntity.setIdCard(idCard);
            // The signature is built from every entity field in this exact order, with an empty
            // string in the seventh position; changing the order or adding a field changes the
            // signature.
            PersonInfoAuthPostSignBean signBean = new PersonInfoAuthPostSignBean(postEntity.getService(),
                    postEntity.getTimestamp(), postEntity.getMerchantNo(), postEntity.getUserId(),
                    postEntity.getRealName(), postEntity.getIdCard(), "", postEntity.getGraduationSchool(), postEntity.getGraduationYear(),
                    postEntity.getEducation(), postEntity.getMarriage(), postEntity.getResidenceCity(), postEntity.getResidenceAddress(),
                    postEntity.getOccupation(), postEntity.getCompanyName(), postEntity.getCompanyCity(), postEntity.getCompanyPhone()
                    , postEntity.getCompanyAddress(), postEntity.getCompanyPosition(), postEntity.getSalary());
            postEntity.setSignature(signBean.getSign());
            personInfoAuthPresenter.postPersonInfoAuth(postEntity, null);


        }
    }

    @Override
    public void showResult(boolean success, String msg) {
        DialogManager.getInstance().clearLoadDialog();
        isUpload = false;
        if (success) {
            isScaned = false;

            startWithPop(FragmentFYTOperatorAuth.newInstance(new Bundle()));


        } else {
            CommonUtils.ToastS(mContext, "认证失败");

            if ("登录状态失效".equals(msg)) {
                _mActivity.finish();
            }
        }
    }

    @Override
    public void showUploadResult(boolean success, String msg) {
    }

    @Override
    public void showFixResult(boolean success, String msg) {
    }

    @Override
    public void showOrcResult(boolean success, String msg, final OrcResult orcResult) {
        if (isGetCount) {
            DialogManager.getInstance().clearLoadDialog();
            isGetCount = false;
            if (success) {
                if (orcResult != null) {
                    // A use is allowed while the used count is below the limit: used 2 with limit
                    // 3 passes, used 3 with limit 3 shows the limit toast. A null result is
                    // treated as the limit being reached.
                    if (orcResult.getUseCount() < orcResult.getLimitCount()) {
                        if ("idCard".equals(countType)) {
                            String[] Perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            Requestpermission(Perms, 101, "需要使用相机权限");
                        } else {
                            String[] Perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            Requestpermission(Perms, 100, "需要使用相机权限");
                        }

                    } else {
                        if ("idCard".equals(countType)) {
                            CommonUtils.ToastS(_mActivity, "身份证认证次数已达上限，请明天再试");
                        } else {
                            CommonUtils.ToastS(_mActivity, "人脸识别次数已达上限，请明天再试");
                        }
                    }
                } else {
                    if ("idCard".equals(countType)) {
                        CommonUtils.ToastS(_mActivity, "身份证认证次数已达上限，请明天再试");
                    } else {
                        CommonUtils.ToastS(_mActivity, "人脸识别次数已达上限，请明天再试");
                    }
                }

            } else {
                CommonUtils.ToastS(_mActivity, msg);
            }
        } else if (isUpCount) {
            isUpCount = false;
        } else {
            // This branch is reached only from the confirm dialog's face quota query, so the
            // loading dialog and isUpload are still active and message 6 is the path that releases
            // them.
            if (success) {
                if (orcResult != null) {
                    if (orcResult.getUseCount() < orcResult.getLimitCount()) {
                        new Thread(faceMatchTask).start();
                    } else {
                        handler.sendEmptyMessage(6);
                        CommonUtils.ToastS(_mActivity, "人脸识别次数已达上限，请明天再试");
                    }
                } else {
                    handler.sendEmptyMessage(6);
                    CommonUtils.ToastS(_mActivity, "人脸识别次数已达上限，请明天再试");
                }
            } else {
                handler.sendEmptyMessage(6);
                CommonUtils.ToastS(_mActivity, msg);
            }
        }
    }

    /**
     * Checks in a fixed order: front path and file, back path and file, name, card number, card
     * format through CheckUtils.isRealIDCard, then face path and file. The first failure shows its
     * toast and returns false, so only a complete capture reaches the confirm dialog.
     */
    private boolean doCheck() {
        if (TextUtils.isEmpty(frontUrl)) {
            CommonUtils.ToastS(_mActivity, "未完成身份证识别，请先完成");
            return false;
        } else {
            File frontFile = new File(frontUrl);
            if (!frontFile.exists()) {
                CommonUtils.ToastS(_mActivity, "未完成身份证识别，请先完成");
                return false;
            } else {
                if (TextUtils.isEmpty(backUrl)) {
                    CommonUtils.ToastS(_mActivity, "未完成身份证识别，请先完成");
                    return false;
                } else {
                    File backFile = new File(backUrl);
                    if (!backFile.exists()) {
                        CommonUtils.ToastS(_mActivity, "未完成身份证识别，请先完成");
                        return false;
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            CommonUtils.ToastS(_mActivity, "未完成身份证识别，请先完成");
                            return false;
                        } else {
                            if (TextUtils.isEmpty(card)) {
                                CommonUtils.ToastS(_mActivity, "未完成身份证识别，请先完成");
                                return false;
                            } else {
                                if (!CheckUtils.isRealIDCard(card)) {
                                    CommonUtils.ToastS(_mActivity, "身份证号格式错误，请重新识别");
                                    return false;
                                } else {
                                    if (TextUtils.isEmpty(faceUrl)) {
                                        CommonUtils.ToastS(_mActivity, "未完成人脸识别，请先完成");
                                        return false;
                                    } else {
                                        File faceFile = new File(faceUrl);
                                        if (!faceFile.exists()) {
                                            CommonUtils.ToastS(_mActivity, "未完成人脸识别，请先完成");
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Main-thread message hub: 5 pre-fills saved data, 6 ends an upload attempt, 7 and 9 report
     * face and card failures, and 10 shows and saves the face frame. The background tasks post
     * here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5://判断是否填充上一次填写的数据
                    if (isActiving) {
                        writeOldInfo();
                    }
                    break;
                case 6:
                    // Message 6 is the common exit for every failed match or upload path; it
                    // reopens "next" and removes the loading dialog.
                    isUpload = false;
                    DialogManager.getInstance().clearLoadDialog();
                    break;
                case 7://识别失败---人脸
                    CommonUtils.ToastS(_mActivity, "人脸识别失败，请重试");
                    isDoFace = false;
                    DialogManager.getInstance().clearLoadDialog();
                    break;
                case 9://识别失败---身份证
                    DialogManager.getInstance().clearLoadDialog();
                    isDoCard = false;
                    CommonUtils.ToastS(_mActivity, "身份证扫描失败");
                    break;
                case 10://人脸识别成功后显示结果
                    isDoFace = false;
                    DialogManager.getInstance().clearLoadDialog();
                    tv_face.setText("已完成");
                    tv_face.setVisibility(View.VISIBLE);
                    if (isActiving) {
                        // The bitmap is shown only if the view still exists and tempFace has not
                        // been recycled, since onDestroyView and the forgery branch both recycle
                        // it.
                        if (iv_face_auth != null && tempFace != null && !tempFace.isRecycled()) {
                            iv_face_auth.setImageBitmap(tempFace);
                        }
                    }
                    //从byte流转换为文件保存
                    Observable.just(1).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            try {
                                File faceFile = new File(faceUrl);
                                if (faceFile.exists()) {
                                    faceFile.delete();
                                }
                                faceUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonUtils.getTimeCurrentTimeMins() + "hand.png";

                                ImageUtils.getInstance().storeImage(tempFace, faceUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    break;
            }
        }
    };

    /**
     * Handles the faceMatch reply. arg1 0 carries a JSON result; any other arg1 carries an error
     * string. The match passes only if rspCod is "000000", hackScore is below 0.98, verifyScore is
     * at least Config.OCR_THRESHOLD and validity is "1". Only then does uploadTask upload the card
     * data.
     */
    private Handler faceMatchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Constant.PARSE_SUCCESS marks a JSON reply; any other arg1 value carries a plain
                // error string in obj.
                if (msg.arg1 == Constant.PARSE_SUCCESS) {
                    String json = (String) msg.obj;
                    FaceAuthResultBean result = JsonUtil.parse(json, FaceAuthResultBean.class);
                    if ("000000".equals(result.getRspCod())) {

                        // Double.valueOf throws on a null or non-numeric score, and the
                        // surrounding catch turns that into the failed-match toast and message 6.
                        if (Double.valueOf(result.getHackScore()) < 0.98) {
                            if (Double.valueOf(result.getVerifyScore()) >= Config.OCR_THRESHOLD) {
                                if ("1".equals(result.getValidity().trim())) {
                                    new Thread(uploadTask).start();
                                } else {
                                    CommonUtils.ToastS(_mActivity, "姓名与身份证号码不一致，请重新完成身份证扫描");
                                    handler.sendEmptyMessage(6);
                                }
                            } else {
                                CommonUtils.ToastS(_mActivity, "人证对比不一致，请重新完成人脸识别");
                                handler.sendEmptyMessage(6);
                            }
                        } else {
                            // A forgery verdict clears the face label, flag and bitmap and deletes
                            // the liveness files, so a new liveness capture is needed before
                            // matching again.
                            CommonUtils.ToastS(_mActivity, "检测到您此次操作为伪造数据！");
                            handler.sendEmptyMessage(6);
                            tv_face.setText("");
                            isDoFace = false;
                            if (tempFace != null && !tempFace.isRecycled()) {
                                tempFace.recycle();
                            }
                            tempFace = null;
                            clearData();
                        }
                    } else {
                        CommonUtils.ToastS(_mActivity, "人证对比不一致，请重新完成人脸识别");
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    String json = (String) msg.obj;
                    // The "file_not_found" reply gets its own log entry and toast text; both error
                    // branches end with message 6.
                    if ("file_not_found".equals(json)) {
                        Log.e("ll_rr", "活体文件不存在！");
                        CommonUtils.ToastS(_mActivity, "未通过人证对比，请重新完成人脸识别");
                        handler.sendEmptyMessage(6);
                    } else {
                        CommonUtils.ToastS(_mActivity, "人证对比不一致，请重新完成人脸识别");
                        handler.sendEmptyMessage(6);
                    }
                }
            } catch (Exception e) {
                CommonUtils.ToastS(_mActivity, "未通过人证对比，请重新完成人脸识别");
                handler.sendEmptyMessage(6);
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs on a plain worker thread. It reads the three saved image files into strings, and only
     * if all three are non-empty it builds and signs the card upload and passes it to
     * presenter.postIdInfo, whose reply arrives in showPostResult.
     */
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            try {
                frontImageData = ImageUtils.getStringFromFile(frontUrl);
                backImageData = ImageUtils.getStringFromFile(backUrl);
                faceImageData = ImageUtils.getStringFromFile(faceUrl);
                if (!TextUtils.isEmpty(frontImageData) && !TextUtils.isEmpty(backImageData) && !TextUtils.isEmpty(faceImageData)) {

                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                    IdPostBean postBean = new IdPostBean();
                    postBean.setService(RequestUrl.ID_INFO_ENUM);
                    postBean.setUserId(Config.userInfo.getUserId());
                    postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                    postBean.setTimestamp(t);
                    postBean.setRealName(name);
                    postBean.setIdCard(card);
                    postBean.setAddress(address);
                    postBean.setGender(sex);
                    postBean.setBirthday(birth);
                    postBean.setStartEndDate(limit);
                    postBean.setNationality(nationality);
                    postBean.setIssue(issue);
                    // The signature covers the text fields only, in this constructor order; the
                    // three image strings are attached after signing and are not part of it.
                    IdPostSignBean signBean = new IdPostSignBean(RequestUrl.ID_INFO_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(),
                            name, card, sex, address, birth, limit, nationality, issue);
                    postBean.setSignature(signBean.getSign());

                    postBean.setFrontImage(frontImageData);
                    postBean.setReverseImage(backImageData);
                    postBean.setHandImage(faceImageData);
                    presenter.postIdInfo(postBean);
                } else {
                    CommonUtils.ToastS(_mActivity, "上传失败");
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.ToastS(_mActivity, "未通过人证对比，请重试");
                handler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * Starts the face match on a worker thread. When this session has no fresh card scan, one face
     * use is consumed first. The result arrives in faceMatchHandler. A thrown exception ends in message
     * 6.
     */
    private Runnable faceMatchTask = new Runnable() {
        @Override
        public void run() {
            try {

                if (!isScaned) {
                    countType = "face";
                    // upLoadCount sets isUpCount, so showOrcResult absorbs the reply to this
                    // consume call instead of starting another match.
                    upLoadCount(countType);
                }
                FaceAuthAPI.faceMatch(card, name, ENCRYPT_PATH, faceMatchHandler, _mActivity);

            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.ToastS(_mActivity, "未通过人证对比，请重试");
                handler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * Scan data pulled in dealCard. The two IDCard objects hold the card results sent for
     * decryption, the byte arrays hold the uncropped side images, and the two IDCardInfo objects
     * hold the decrypted text, filled back side first.
     */
    private IDCard fontResult;
    private IDCard backResult;
    private byte[] mIdcardFrontImage = null;
    private byte[] mIdcardBackImage = null;
    private IDCardInfo fontCard = null;
    private IDCardInfo backCard = null;

    /**
     * Second decrypt step, reached only after backHandler has stored backCard. It merges the back
     * side's validity and issuing authority into the front record, copies every text field, then
     * decodes and saves both side images before enabling the face step.
     */
    private Handler fontHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogManager.getInstance().clearLoadDialog();
            // The scan is over at this point whatever the outcome, so the loading dialog and
            // isDoCard are always cleared first.
            isDoCard = false;
            if (msg.arg1 == Constant.PARSE_SUCCESS) {
                fontCard = (IDCardInfo) msg.obj;
                if (fontCard != null && backCard != null) {
                    fontCard.setTimeLimit(backCard.getTimeLimit());
                    fontCard.setIssuingAuthority(backCard.getIssuingAuthority());
                    Log.e("ll_rr", "身份证扫描结果已获取");
                    name = fontCard.getName();
                    card = fontCard.getIdCardNo();
                    address = fontCard.getAddress();
                    limit = fontCard.getTimeLimit();
                    sex = fontCard.getGender();
                    nationality = fontCard.getNation();
                    issue = fontCard.getIssuingAuthority();
                    String bth = "";
                    bth = fontCard.getYear();
                    // Birth date is the year followed by a two-digit month and day. For example,
                    // year "1990", month "3" and day "12" become "1990" + "03" + "12" =
                    // "19900312".
                    if (fontCard.getMonth().length() == 2) {
                        bth = bth + fontCard.getMonth();
                    } else if (fontCard.getMonth().length() == 1) {
                        bth = bth + "0" + fontCard.getMonth();
                    } else {
                        bth = bth + "01";
                    }
                    if (fontCard.getDay().length() == 2) {
                        bth = bth + fontCard.getDay();
                    } else if (fontCard.getDay().length() == 1) {
                        bth = bth + "0" + fontCard.getDay();
                    } else {
                        bth = bth + "00";
                    }
                    birth = bth;

                    // Three stages: a main-thread check that both image byte arrays are present,
                    // decoding and file writing on an io thread, then the result "1" or "0"
                    // delivered back on the main thread.
                    Observable.just(1).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<Integer, Boolean>() {
                        @Override
                        public Boolean call(Integer integer) {
                            if (mIdcardFrontImage == null || mIdcardBackImage == null) {
                                Log.e("ll_rr", "身份证扫描失败 mIdcardFrontImage = null");
                                CommonUtils.ToastS(_mActivity, "身份证扫描失败");
                                return false;
                            }
                            return true;
                        }
                    }).observeOn(Schedulers.io()).map(new Func1<Integer, String>() {
                        @Override
                        public String call(Integer integer) {
                            String result = "0";
                            tempFace = BitmapFactory.decodeByteArray(mIdcardFrontImage, 0, mIdcardFrontImage.length);
                            tempBackImage = BitmapFactory.decodeByteArray(mIdcardBackImage, 0, mIdcardBackImage.length);

                            // If either decode returns null, result stays "0" and the subscriber
                            // shows the scan-failed toast without touching the files.
                            if (tempFace != null && tempBackImage != null) {
                                try {


                                    // The old file is deleted and a new timestamped name is chosen
                                    // before storing, so the Fresco views and doCheck pick up the
                                    // new file.
                                    File frontFile = new File(frontUrl);
                                    if (frontFile.exists()) {
                                        frontFile.delete();
                                    }
                                    frontUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonUtils.getTimeCurrentTimeMins() + "front.png";


                                    File backFile = new File(backUrl);
                                    if (backFile.exists()) {
                                        backFile.delete();
                                    }
                                    backUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + CommonUtils.getTimeCurrentTimeMins() + "back.png";

                                    ImageUtils.getInstance().storeImage(tempFace, frontUrl);
                                    ImageUtils.getInstance().storeImage(tempBackImage, backUrl);

                                    result = "1";
                                } catch (Exception e) {
                                    // On a write error both new files are removed, so doCheck
                                    // cannot pass with only one side stored.
                                    if (!TextUtils.isEmpty(frontUrl)) {
                                        File tempFile = new File(frontUrl);
                                        if (tempFile.exists())
                                            tempFile.delete();
                                    }
                                    if (!TextUtils.isEmpty(backUrl)) {
                                        File tempFile = new File(backUrl);
                                        if (tempFile.exists())
                                            tempFile.delete();
                                    }
                                    e.printStackTrace();
                                    result = "0";
                                    return result;
                                }
                            }
                            return result;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if ("1".equals(s)) {
                                Log.e("ll_rr", "身份证数据获取成功");
                                // Unlocks the face button and shows both saved side images in
                                // their views.
                                isFaced = true;
                                setFrontImage();
                                setBackImage();

                            } else {
                                Log.e("ll_rr", "身份证扫描失败call");
                                CommonUtils.ToastS(_mActivity, "身份证扫描失败");
                            }
                        }
                    });

                } else {
                    CommonUtils.ToastS(_mActivity, "身份证扫描失败");
                }
            } else {
                CommonUtils.ToastS(_mActivity, "身份证扫描失败");
            }
        }
    };
    /**
     * First decrypt step. On success it stores backCard and decrypts the front card on a new
     * thread, with the result going to fontHandler; on failure it clears loading and isDoCard
     * itself, because fontHandler will never run.
     */
    private Handler backHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == Constant.PARSE_SUCCESS) {
                backCard = (IDCardInfo) msg.obj;
                if (backCard != null) {
                    Observable.just(1).observeOn(Schedulers.newThread()).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            IDCardDecryptAPI.decryptData(fontResult.getCardResult(), fontHandler, _mActivity);
                        }
                    });
                } else {
                    CommonUtils.ToastS(_mActivity, "身份证扫描失败");
                    DialogManager.getInstance().clearLoadDialog();
                    isDoCard = false;
                }
            } else {
                CommonUtils.ToastS(_mActivity, "身份证扫描失败");
                DialogManager.getInstance().clearLoadDialog();
                isDoCard = false;
            }
        }
    };

    //取出扫描SDK传递的数据并移除
    private Object getCardByKey(String paramString) {
        Object cardInfo = LFIntentTransportData.getInstance().getData(paramString);
        LFIntentTransportData.getInstance().removeData(paramString);
        return cardInfo;
    }

    /**
     * Runs on a new thread. It takes both card results and both uncropped images from the
     * transport store and requires non-empty image bytes plus a front card result. It then
     * consumes one idCard use, marks the session as scanned and starts decryption with the back
     * side. Any other outcome, including a thrown exception, clears isScaned and sends message 9.
     */
    public void dealCard(Intent data) {
        if (data != null) {
            DialogManager.getInstance().showLoadingDialog(_mActivity, "");
            Observable.just(data).observeOn(Schedulers.newThread()).subscribe(new Action1<Intent>() {
                @Override
                public void call(Intent data) {
                    try {
                        fontResult = (IDCard) getCardByKey("key_front_card_data");
                        backResult = (IDCard) getCardByKey("key_back_card_data");

                        //未裁剪的证件图片数据
                        mIdcardFrontImage = (byte[]) getCardByKey("key_front_camera_aperture_bitmap");
                        mIdcardBackImage = (byte[]) getCardByKey("key_back_camera_aperture_bitmap");
                        if (mIdcardBackImage != null && mIdcardBackImage.length > 0
                                && mIdcardFrontImage != null && mIdcardFrontImage.length > 0
                                && fontResult != null && fontResult.getCardResult() != null) {
                            Log.e("ll_rr", "orc扫描成功");
                            countType = "idCard";
                            // The use is consumed as soon as the raw scan passes, before
                            // decryption shows whether the text can be read.
                            upLoadCount(countType);
                            isScaned = true;
                            IDCardDecryptAPI.decryptData(backResult.getCardResult(), backHandler, _mActivity);
                            return;
                        }

                        isScaned = false;
                        handler.sendEmptyMessage(9);
                    } catch (Exception e) {
                        isScaned = false;
                        handler.sendEmptyMessage(9);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            handler.sendEmptyMessage(9);
        }

    }


    /**
     * Same request as the capture buttons' quota query, but with useOnce "true" both on the bean
     * and in the signature, which marks it as consuming a use. It reads Config.userInfo, so a user
     * must be logged in.
     */
    private void upLoadCount(String type) {
        isUpCount = true;
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        OrcSignBean orgSignBean = new OrcSignBean(RequestUrl.ORC_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), type, "true");
        OrcPostBean orcPostBean = new OrcPostBean();
        orcPostBean.setUseOnce("true");
        orcPostBean.setUseType(type);
        orcPostBean.setMerchantNo(Config.BUSINESS_NUMBER);
        orcPostBean.setService(RequestUrl.ORC_ENUM);
        orcPostBean.setSignature(orgSignBean.getSign());
        orcPostBean.setTimestamp(t);
        orcPostBean.setUserId(Config.userInfo.getUserId());
        presenter.getOrcInfo(orcPostBean);
    }

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (faceMatchHandler != null) {
            faceMatchHandler.removeCallbacksAndMessages(null);
        }
        if (fontHandler != null) {
            fontHandler.removeCallbacksAndMessages(null);
        }
        if (backHandler != null) {
            backHandler.removeCallbacksAndMessages(null);
        }
        if (ic_idcard_back_btn != null) {
            Glide.clear(ic_idcard_back_btn);
        }
        if (ic_idcard_front_btn != null) {
            Glide.clear(ic_idcard_front_btn);
        }
        if (iv_face_auth != null) {
            Glide.clear(iv_face_auth);
        }

        // Deletes the liveness files, recycles both working bitmaps and the views' drawing caches,
        // and removes the three working image files. A failure anywhere in this block is only
        // logged, so the view teardown below always runs.
        try {
            clearData();
            if (tempFace != null && !tempFace.isRecycled()) {
                tempFace.recycle();
            }
            if (tempBackImage != null && !tempBackImage.isRecycled()) {
                tempBackImage.recycle();
            }

            if (ic_idcard_back_btn != null) {
                Bitmap backBitmap = ic_idcard_back_btn.getDrawingCache();
                if (backBitmap != null && !backBitmap.isRecycled()) {
                    backBitmap.recycle();
                }
            }
            if (ic_idcard_front_btn != null) {
                Bitmap frontBitmap = ic_idcard_front_btn.getDrawingCache();
                if (frontBitmap != null && !frontBitmap.isRecycled()) {
                    frontBitmap.recycle();
                }
            }
            if (iv_face_auth != null) {
                Bitmap faceBitmap = iv_face_auth.getDrawingCache();
                if (faceBitmap != null && !faceBitmap.isRecycled()) {
                    faceBitmap.recycle();
                }
            }

            if (!TextUtils.isEmpty(frontUrl)) {
                File tempFile = new File(frontUrl);
                if (tempFile.exists() && tempFile.isFile())
                    tempFile.delete();
            }
            if (!TextUtils.isEmpty(backUrl)) {
                File tempFile = new File(backUrl);
                if (tempFile.exists() && tempFile.isFile())
                    tempFile.delete();
            }
            if (!TextUtils.isEmpty(faceUrl)) {
                File tempFile = new File(faceUrl);
                if (tempFile.exists() && tempFile.isFile())
                    tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The views are cleared and nulled only after the recycling above, so nothing still draws
        // a recycled bitmap; super.onDestroyView runs last.
        if (ic_idcard_back_btn != null) {
            ic_idcard_back_btn.setImageBitmap(null);
            ic_idcard_back_btn = null;
        }
        if (ic_idcard_front_btn != null) {
            ic_idcard_front_btn.setImageBitmap(null);
            ic_idcard_front_btn = null;
        }
        if (iv_face_auth != null) {
            iv_face_auth.setImageBitmap(null);
            iv_face_auth = null;
        }
        if (ll_main != null) {
            ll_main.removeAllViews();
            ll_main = null;
        }

        super.onDestroyView();
    }

    /**
     * Pre-fills from Config.allUserAuthInfoEntity, overwriting a field only when the saved value
     * is non-empty. Saved images are downloaded with Glide, written to the current local paths on
     * an io thread, and shown on the main thread, so doCheck can pass without a rescan.
     */
    private void writeOldInfo() {
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getIdCard() != null) {
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName())) {
                name = Config.allUserAuthInfoEntity.getData().getIdCard().getRealName();
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard())) {
                card = Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard();
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getGender())) {
                sex = Config.allUserAuthInfoEntity.getData().getIdCard().getGender();
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getAddress())) {
                address = Config.allUserAuthInfoEntity.getData().getIdCard().getAddress();
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getNationality())) {
                nationality = Config.allUserAuthInfoEntity.getData().getIdCard().getNationality();
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getIssue())) {
                issue = Config.allUserAuthInfoEntity.getData().getIdCard().getIssue();
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getBirthday())) {
                birth = CommonUtils.formatDate1(Config.allUserAuthInfoEntity.getData().getIdCard().getBirthday());
            }


            // The validity is "start-end", built only when both dates exist. An end date
            // containing "长期" is kept as it is, and any other end date goes through the same
            // formatDate1 as the start.
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getStartDate()) && !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getEndDate())) {
                String end = "";
                if (Config.allUserAuthInfoEntity.getData().getIdCard().getEndDate().contains("长期"))
                    end = "-" + Config.allUserAuthInfoEntity.getData().getIdCard().getEndDate();
                else
                    end = "-" + CommonUtils.formatDate1(Config.allUserAuthInfoEntity.getData().getIdCard().getEndDate());
                limit = CommonUtils.formatDate1(Config.allUserAuthInfoEntity.getData().getIdCard().getStartDate()) + end;
            }

            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getFrontImage())) {
                // skipMemoryCache makes Glide fetch a fresh bitmap. If storeImage throws
                // FileNotFoundException, the map returns false and the image view is left
                // unchanged.
                Glide.with(mContext).load(Config.allUserAuthInfoEntity.getData().getIdCard().getFrontImage()).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Observable.just(resource).observeOn(Schedulers.io()).map(new Func1<Bitmap, Boolean>() {
                            @Override
                            public Boolean call(Bitmap bitmap) {

                                try {
                                    ImageUtils.getInstance().storeImage(bitmap, frontUrl);
                                    return true;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    setFrontImage();
                                }
                            }
                        });
                    }
                });
            }
            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getReverseImage())) {
                Glide.with(mContext).load(Config.allUserAuthInfoEntity.getData().getIdCard().getReverseImage()).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        Observable.just(resource).observeOn(Schedulers.io()).map(new Func1<Bitmap, Boolean>() {
                            @Override
                            public Boolean call(Bitmap bitmap) {

                                try {
                                    ImageUtils.getInstance().storeImage(bitmap, backUrl);
                                    return true;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    setBackImage();
                                }
                            }
                        });
                    }
                });

            }

            if (!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getIdCard().getHandImage())) {

                Glide.with(mContext).load(Config.allUserAuthInfoEntity.getData().getIdCard().getHandImage()).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Observable.just(resource).observeOn(Schedulers.io()).map(new Func1<Bitmap, Boolean>() {
                            @Override
                            public Boolean call(Bitmap bitmap) {

                                try {

                                    ImageUtils.getInstance().storeImage(bitmap, faceUrl);
                                    return true;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    setFaceImage();
                                }
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * Shows the saved front image through a Fresco controller that reuses the previous controller
     * and is resized to imageWidth by imageHeight. The URI is then evicted from Fresco's memory
     * and disk caches, so a later load of the same path reads the file again instead of a cached
     * copy.
     */
    private void setFrontImage() {
        if (backUrl.contains("http:")) {
            frontUri = Uri.parse(frontUrl);
        } else {
            frontUri = new Uri.Builder().scheme("file").path(frontUrl).build();
        }

        PipelineDraweeControllerBuilder mImageControllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get()
                .setCallerContext(null).setUri(frontUri).setOldController(ic_idcard_front_btn.getController());
        ResizeOptions resizeOptions = new ResizeOptions(imageWidth, imageHeight);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(frontUri)
                .setResizeOptions(resizeOptions)
                .build();

        mImageControllerBuilder.setImageRequest(request);
        ic_idcard_front_btn.setController(mImageControllerBuilder.build());

        Fresco.getImagePipeline().evictFromMemoryCache(frontUri);
        Fresco.getImagePipeline().evictFromDiskCache(frontUri);
        Fresco.getImagePipeline().evictFromCache(frontUri);
    }

    /**
     * Same steps as setFrontImage, applied to the back image view and backUrl.
     */
    private void setBackImage() {
        if (backUrl.contains("http:")) {
            backUri = Uri.parse(backUrl);
        } else {
            backUri = new Uri.Builder().scheme("file").path(backUrl).build();
        }

        PipelineDraweeControllerBuilder mImageControllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get()
                .setCallerContext(null).setUri(backUri).setOldController(ic_idcard_back_btn.getController());
        ResizeOptions resizeOptions = new ResizeOptions(imageWidth, imageHeight);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(backUri)
                .setResizeOptions(resizeOptions)
                .build();

        mImageControllerBuilder.setImageRequest(request);
        ic_idcard_back_btn.setController(mImageControllerBuilder.build());

        Fresco.getImagePipeline().evictFromMemoryCache(backUri);
        Fresco.getImagePipeline().evictFromDiskCache(backUri);
        Fresco.getImagePipeline().evictFromCache(backUri);
    }

    /**
     * Same steps for the face image view; a path containing "http:" is parsed as given, and any
     * other path becomes a file URI.
     */
    private void setFaceImage() {
        if (faceUrl.contains("http:")) {
            faceUri = Uri.parse(faceUrl);
        } else {
            faceUri = new Uri.Builder().scheme("file").path(faceUrl).build();
        }

        PipelineDraweeControllerBuilder mImageControllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get().setCallerContext(null)
                .setUri(faceUri).setOldController(iv_face_auth.getController());
        ResizeOptions resizeOptions = new ResizeOptions(imageWidth, imageHeight);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(faceUri)
                .setResizeOptions(resizeOptions)
                .build();

        mImageControllerBuilder.setImageRequest(request);
        iv_face_auth.setController(mImageControllerBuilder.build());

        Fresco.getImagePipeline().evictFromMemoryCache(faceUri);
        Fresco.getImagePipeline().evictFromDiskCache(faceUri);
        Fresco.getImagePipeline().evictFromCache(faceUri);
    }


    private void setInitImage() {

        frontUri = Uri.parse("res://com.pelnemex.daxiangmizhuang/" + R.drawable.ic_idcard_front);
        PipelineDraweeControllerBuilder mImageControllerBuilder = Fresco.getDraweeControllerBuilderSupplier().get().setCallerContext(null)
                .setUri(frontUri).setOldController(ic_idcard_front_btn.getController());
        ResizeOptions resizeOptions = new ResizeOptions(imageWidth, imageWidth);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(frontUri)
                .setResizeOptions(resizeOptions)
                .build();

        mImageControllerBuilder.setImageRequest(request);
        ic_idcard_front_btn.setController(mImageControllerBuilder.build());

        Fresco.getImagePipeline().evictFromMemoryCache(frontUri);
        Fresco.getImagePipeline().evictFromDiskCache(frontUri);
        Fresco.getImagePipeline().evictFromCache(frontUri);

        backUri = Uri.parse("res://com.pelnemex.daxiangmizhuang/" + R.drawable.ic_idcard_back);
        PipelineDraweeControllerBuilder builder = Fresco.getDraweeControllerBuilderSupplier().get().setCallerContext(null)
                .setUri(backUri).setOldController(ic_idcard_back_btn.getController());
        ResizeOptions resizeOptions2 = new ResizeOptions(imageWidth, imageWidth);
        ImageRequest request2 = ImageRequestBuilder.newBuilderWithSource(backUri)
                .setResizeOptions(resizeOptions2)
                .build();

        builder.setImageRequest(request2);
        ic_idcard_back_btn.setController(builder.build());

        Fresco.getImagePipeline().evictFromMemoryCache(backUri);
        Fresco.getImagePipeline().evictFromDiskCache(backUri);
        Fresco.getImagePipeline().evictFromCache(backUri);


        faceUri = Uri.parse("res://com.pelnemex.daxiangmizhuang/" + R.drawable.ic_face_id_card);
        PipelineDraweeControllerBuilder builder1 = Fresco.getDraweeControllerBuilderSupplier().get().setCallerContext(null)
                .setUri(faceUri).setOldController(iv_face_auth.getController());
        ResizeOptions resizeOptions3 = new ResizeOptions(imageWidth, imageWidth);
        ImageRequest request3 = ImageRequestBuilder.newBuilderWithSource(faceUri)
                .setResizeOptions(resizeOptions3)
                .build();

        builder1.setImageRequest(request3);
        iv_face_auth.setController(builder1.build());

        Fresco.getImagePipeline().evictFromMemoryCache(faceUri);
        Fresco.getImagePipeline().evictFromDiskCache(faceUri);
        Fresco.getImagePipeline().evictFromCache(faceUri);

    }

    private void setBtn() {
        if (isDoCard && isDoFace) {
            btn_next.setBackgroundResource(R.drawable.btn_radio_blue);
        } else {
            btn_next.setBackgroundResource(R.drawable.bg_gray);
        }
    }
}
