/*
 * Shows a two-page intro pager of full-screen guide images. From the last page it records in
 * shared preferences that the intro was seen, then opens MainActivity. initView first measures the
 * screen, then builds a PagerAdapter whose pages are SimpleDraweeViews loading bundled drawables
 * through Fresco at screen size. It also adds a page listener that swaps the two indicator dots
 * and shows the enter image only on the final page. pwidth and pheight must be filled before any
 * page is created, because both the page layout params and Fresco's resize options use them.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.widgets.MyJazzyViewPager;

/**
 * 引导页面
 */
public class GuideActivity extends BaseFragmentActivity {

    @BindView(R.id.viewPager)MyJazzyViewPager viewPager;
    @BindView(R.id.btn_trans_enter) View btnTransEnter;
    @BindView(R.id.tv_enter) ImageView tv_enter;
    @BindView(R.id.iv_circle_one) ImageView iv_circle_one;
    @BindView(R.id.iv_circle_two) ImageView iv_circle_two;
    @BindView(R.id.ll_circle) LinearLayout ll_circle;

    /**
     * One layout params object sized to the whole screen, shared by every page view.
     */
    private ViewGroup.LayoutParams p;
    private int pwidth = 0;
    private int pheight = 0;
    /**
     * Drawable ids of the pages; the array length sets the page count and the index of the last
     * page.
     */
    private int[] mImgIds;
    /**
     * Overwritten by each instantiateItem call, so it holds only the most recently built page's
     * URI.
     */
    private Uri imageUri1;

    @Override
    protected void onDestroy() {
        // Detaches the pages, removes page listeners and drops the pager reference, then swaps in
        // an empty layout before the superclass teardown runs.
        if (viewPager != null){
            viewPager.removeAllViewsInLayout();
            viewPager.removeAllViews();
            viewPager.clearOnPageChangeListeners();
            viewPager = null;
        }
        setContentView(R.layout.null_layout);
        super.onDestroy();
    }

    @Override
    public int setLayoutID() {
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        getDisplayInfomation();
        // Built only after getDisplayInfomation runs; before that pwidth and pheight are still 0.
        p =  new ViewGroup.LayoutParams(pwidth, pheight);
        mImgIds = new int[]{R.drawable.ic_guide1, R.drawable.ic_guide2};
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is its own view, so identity comparison matches a view to
                // its page.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView img = new SimpleDraweeView(GuideActivity.this);
                img.setLayoutParams(p);
                imageUri1 = Uri.parse("res://" + "com.pelnemex.daxiangmizhuang" +"/"+ mImgIds[position]);
                PipelineDraweeControllerBuilder controller1 = Fresco.getDraweeControllerBuilderSupplier()
                        .get()
                        .setCallerContext(null)
                        .setUri(imageUri1)
                        .setOldController(img.getController());
                // Limits decoding to the screen size, for example 1080x1920 on such a display,
                // rather than the drawable's full resolution.
                ResizeOptions resizeOptions = new ResizeOptions(pwidth, pheight);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri1)
                        .setResizeOptions(resizeOptions)
                        .build();
                controller1.setImageRequest(imageRequest);
                // CENTER_CROP fills the full-screen page and trims edges when the image's aspect
                // ratio differs from the screen's.
                img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                img.setController(controller1.build());
                container.addView(img);
                viewPager.setObjectForPosition(img, position);
                Fresco.getImagePipeline().evictFromMemoryCache(imageUri1);
                Fresco.getImagePipeline().evictFromDiskCache(imageUri1);
                Fresco.getImagePipeline().evictFromCache(imageUri1);
                return img;
            }

            @Override
            public int getCount() {
                return mImgIds.length;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 falls back to the same dot state as the first
                // page.
                switch (position) {
                    case 0:
                        iv_circle_one.setImageResource(R.drawable.ic_guide_circle_select);
                        iv_circle_two.setImageResource(R.drawable.ic_guide_circle);
                        break;
                    case 1:
                        iv_circle_one.setImageResource(R.drawable.ic_guide_circle);
                        iv_circle_two.setImageResource(R.drawable.ic_guide_circle_select);
                        break;
                    default:
                        iv_circle_one.setImageResource(R.drawable.ic_guide_circle_select);
                        iv_circle_two.setImageResource(R.drawable.ic_guide_circle);
                        break;
                }
                // With two images only index 1 shows the enter image with a working click handler.
                // Other pages hide it and install an empty listener, which replaces any earlier
                // handler.
                if(position == mImgIds.length-1){
                    tv_enter.setVisibility(View.VISIBLE);
                    tv_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // firstEnter is saved before leaving. FLAG_ACTIVITY_CLEAR_TOP reuses
                            // an existing MainActivity and clears the activities above it, and
                            // finish removes the guide from the back stack.
                            SPUtil.putBoolean(GuideActivity.this, "firstEnter", true);
                            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else{
                    tv_enter.setVisibility(View.GONE);
                    tv_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void doMainCallBack(DataSynEvent synEvent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void  getDisplayInfomation(){
        // From API 17, getRealSize gives the full display including system bars. Older versions
        // only offer getSize, which excludes decoration areas such as the navigation bar.
        int currentapiVersion = Build.VERSION.SDK_INT;
        Point point = new Point();
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealSize(point);
        } else {
            getWindowManager().getDefaultDisplay().getSize(point);
        }
        pwidth = point.x;
        pheight = point.y;
    }

}
