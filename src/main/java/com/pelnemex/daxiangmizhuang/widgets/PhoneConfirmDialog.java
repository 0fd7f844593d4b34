/*
 * Shows a full-screen dialog that asks for either a text verification code or a picture (captcha)
 * code, chosen by the type string. "0" shows the text-code row. "1" shows the picture-code row and
 * decodes the entity's Base64 image off the main thread. Any other value cancels at once. The
 * caller passes the listener through show(OrderListener). Confirm, the close area and the back key
 * report through onOk or onCancel and then call clear(), which releases the image view and
 * dismisses. onOk gets the typed code in the slot that matches the type and an empty string in the
 * other.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.PhoneAuthResultEntity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 手机验证码 / 图形验证码确认对话框
 */
public class PhoneConfirmDialog extends Dialog implements View.OnClickListener {


    /**
     * Used only for the confirm-button toasts. Only the five-argument constructor sets it; the
     * one-argument constructor leaves it null, together with type and entity.
     */
    private Context context;

    /** 表格总布局 **/
    private RelativeLayout rl_main;
    private RelativeLayout rl_close;
    private LinearLayout ll_dialog;

    private EditText ed_code;
    private EditText ed_pic_code;
    private ImageView iv_code;

    private TextView tv_dtitle;
    private TextView tv_tips;

    private LinearLayout ll_code;
    private LinearLayout ll_pic_code;

    /** 类型 **/
    private String type;

    /**  标题 **/
    private String title = "温馨提示";

    /** 按钮名字 **/
    private String comfirm = "提交";

    private Button btn_comfirm;

    /**
     * Source of the Base64 image text (getVerifyCodeContent); it is read only when type is "1",
     * and a null entity simply leaves the image empty.
     */
    private PhoneAuthResultEntity entity;

    /**
     * 按钮回调事件
     */
    public interface OrderListener {

        //确认
        void onOk(String code,String picCode);

        //取消。
        void onCancel();
    }
    //监听
    private OrderListener orderListener;

    /**
     * With this constructor type stays null, so onCreate takes its last branch: it notifies
     * onCancel and dismisses the dialog as soon as it is created.
     */
    public PhoneConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public PhoneConfirmDialog(Context context, String title, String comfirm, String type, PhoneAuthResultEntity entity) {
        super(context);
        this.context = context;
        this.title = title;
        this.comfirm = comfirm;
        this.type = type;
        this.entity = entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The requestWindowFeature call above must come before setContentView, because Android
        // rejects feature requests once content is set.
        setContentView(R.layout.dialog_phone_confirm);
        setCancelable(true);
        // Outside taps do not close the dialog. The window fills the screen (see windowDeploy), so
        // those taps land on rl_main instead.
        setCanceledOnTouchOutside(false);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        ll_dialog = (LinearLayout)findViewById(R.id.ll_dialog);
        ll_code = (LinearLayout)findViewById(R.id.ll_code);
        ll_pic_code = (LinearLayout)findViewById(R.id.ll_pic_code);
        tv_dtitle = (TextView)findViewById(R.id.tv_dtitle);
        rl_close = (RelativeLayout)findViewById(R.id.rl_close);
        tv_tips = (TextView)findViewById(R.id.tv_tips);
        ed_code = (EditText)findViewById(R.id.ed_code);
        ed_pic_code = (EditText)findViewById(R.id.ed_pic_code);
        iv_code = (ImageView)findViewById(R.id.iv_code);
        btn_comfirm = (Button)findViewById(R.id.btn_comfirm);

        tv_dtitle.setText(title);
        btn_comfirm.setText(comfirm);

        // Picture-code mode: the text row is hidden, and the image is filled in asynchronously if
        // the entity carries content.
        if("1".equals(type)){
            ll_code.setVisibility(View.GONE);
            ll_pic_code.setVisibility(View.VISIBLE);

            if(entity!=null&&!TextUtils.isEmpty(entity.getVerifyCodeContent())){

                // observeOn(io) moves the Base64 and bitmap decoding off the UI thread, and the
                // second observeOn returns to the main thread before touching iv_code.
                Observable.just(entity.getVerifyCodeContent())
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, byte[]>() {
                            @Override
                            public byte[] call(String s) {
                                // The empty-array fallback turns a failed Base64 decode into zero
                                // bytes. The filter below then drops it, so BitmapFactory never
                                // sees invalid input.
                                byte[] res = new byte[0];
                                try {
                                    res = Base64.decode(entity.getVerifyCodeContent(), Base64.NO_WRAP);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return res;
                            }
                        })
                        .filter(new Func1<byte[], Boolean>() {
                            @Override
                            public Boolean call(byte[] bytes) {
                                return bytes.length > 0 ? true : false;
                            }
                        })
                        .map(new Func1<byte[], Bitmap>() {
                            @Override
                            public Bitmap call(byte[] bytes) {
                                // decodeByteArray returns null when the bytes are not a readable
                                // image; the subscriber checks for that before setting it.
                                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                // 对话框可能已被关闭，iv_code 已置空
                                if(bitmap != null && iv_code != null){
                                    iv_code.setImageBitmap(bitmap);
                                }
                            }
                        });
            }
        }else if("0".equals(type)){
            // Text-code mode: no image is loaded.
            ll_code.setVisibility(View.VISIBLE);
            ll_pic_code.setVisibility(View.GONE);
        }else{
            // orderListener is already set here when the dialog was opened through
            // show(OrderListener), because show assigns it before super.show() triggers onCreate.
            if (orderListener != null){
                orderListener.onCancel();
            }
            clear();
        }

        rl_close.setOnClickListener(this);
        // rl_main and ll_dialog get the listener only to swallow taps. Their ids fall to the
        // default case in onClick, so tapping the background or the panel does nothing.
        rl_main.setOnClickListener(this);
        ll_dialog.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);
        // Runs after setContentView, so the window attributes apply to the inflated layout.
        windowDeploy();
    }

    //设置窗口显示
    public void windowDeploy() {
        // The window gets a transparent background and is sized to the display's full width and
        // height, centered. Only the layout's own panel is visible, and the layout covers the
        // whole screen.
        Window window = getWindow(); //得到对话框
        window.setBackgroundDrawableResource(R.color.transparent); //设置对话框背景为透明
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;//设置重力
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        wl.width = d.getWidth(); //宽度为屏幕宽度
        wl.height = d.getHeight();
        window.setAttributes(wl);
    }

    /**
     * 在此写自定义的各种退出行为
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, after onCancel and clear(). Every other key returns
        // false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderListener != null){
                orderListener.onCancel();
            }
            clear();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:

                if (orderListener != null){
                    orderListener.onCancel();
                }
                clear();

                break;

            case R.id.btn_comfirm:


                // The input is trimmed, and blank input keeps the dialog open with a toast. For
                // example, "  1234 " in type "0" gives onOk("1234", ""), and the same input in
                // type "1" gives onOk("", "1234").
                if("0".equals(type)){

                    if(!TextUtils.isEmpty(ed_code.getText().toString().trim())){
                        if (orderListener != null){
                            orderListener.onOk(ed_code.getText().toString().trim()
                                    ,"");
                        }
                        clear();
                    }else{
                        CommonUtils.ToastS(context,"请输入验证码");
                    }
                }else if("1".equals(type)){

                    if(!TextUtils.isEmpty(ed_pic_code.getText().toString().trim())){
                        if (orderListener != null){
                            orderListener.onOk(""
                                    ,ed_pic_code.getText().toString().trim());
                        }
                        clear();
                    }else{
                        CommonUtils.ToastS(context,"请输入图形验证码");
                    }
                }else{
                    // An unknown type on confirm is treated as a cancel.
                    if (orderListener != null){
                        orderListener.onCancel();
                    }
                    clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener must be passed here. Opening with plain show() leaves it null, and every
     * callback is then skipped.
     */
    public void show(OrderListener orderListener) {
        this.orderListener = orderListener;
        super.show();
    }

    /**
     * Recycles the image's drawing cache, clears the image and nulls iv_code, so a decode still in
     * flight skips setting its bitmap. It then swaps in an empty layout and dismisses. A second
     * call skips the image part because iv_code is already null.
     */
    public void clear(){

        if(iv_code!=null){

            // The drawing cache can be null; the checks skip recycling then, and also when the
            // bitmap is already recycled.
            Bitmap b = iv_code.getDrawingCache();
            //Bitmap有效性判断
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
            iv_code.setImageBitmap(null);
            iv_code = null;
        }
        setContentView(R.layout.null_layout);
        dismiss();
    }
}
