package com.pelnemex.daxiangmizhuang.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kevin.crop.view.UCropView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片: shows the image of the "uri" extra and returns it as the result data on 完成.
 */
public class CropAcitivity extends BaseFragmentActivity {

    @BindView(R.id.rl_back) RelativeLayout rl_back;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.weixin_act_ucrop) UCropView mUCropView;
    @BindView(R.id.rl_help) RelativeLayout rl_help;
    @BindView(R.id.iv_help) ImageView iv_help;
    @BindView(R.id.tv_help) TextView tv_help;

    private Uri uri;

    @Override
    public int setLayoutID() {
        return R.layout.screen_crop;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        txt_title.setText("裁剪图片");
        tv_help.setText("完成");
        rl_help.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().setData(uri));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        uri = getIntent().getParcelableExtra("uri");
        if (uri == null) {
            CommonUtils.ToastS(this, "图片不存在");
            finish();
            return;
        }
        InputStream in = null;
        try {
            // The crop view's first child is its image view.
            in = getContentResolver().openInputStream(uri);
            ((ImageView) mUCropView.getChildAt(0)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (FileNotFoundException e) {
            CommonUtils.ToastS(this, "图片不存在");
            finish();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }
}
