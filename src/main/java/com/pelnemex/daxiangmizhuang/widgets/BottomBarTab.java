/*
 * Builds a bottom-bar tab as a vertical LinearLayout holding an icon and an optional text label,
 * both created in code. Every constructor ends in initS, which takes a selected and an unselected
 * drawable id plus the label. setSelected swaps the drawable and the label colour. setTabPosition
 * and setTextColor both feed the same selection state through isSelect.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;

public class BottomBarTab extends LinearLayout {
    private ImageView mIcon;
    private TextView mTag;
    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    /**
     * The colours stay 0 unless initS loads them from resources for a non-empty tag, or
     * setTextColor replaces them.
     */
    private int selectColor = 0;
    private int unSelectColor = 0;
    private int selectImg = 0;
    private int unSelectImg = 0;
    /**
     * Mirrors the last selection so setTextColor can apply the matching colour immediately.
     */
    private boolean isSelect = false;

    /**
     * The image arguments are drawable resource ids. The shorter constructors pass a null
     * AttributeSet and a zero default style.
     */
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int selectImg, int unSelectImg, String tag) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initS(context, selectImg, unSelectImg, tag);
    }

    public BottomBarTab(Context context, @DrawableRes int selectImg, @DrawableRes int unSelectImg, String tag) {
        this(context, null, selectImg, unSelectImg, tag);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int selectImg, int unSelectImg, String tag) {
        this(context, attrs, 0, selectImg, unSelectImg, tag);
    }

    //初始化
    private void init(Context context, int icon) {
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = a.getDrawable(0);
        setBackgroundDrawable(drawable);
        a.recycle();

        mIcon = new ImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        mIcon.setImageResource(icon);
        mIcon.setLayoutParams(params);
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.tab_unselect));
        addView(mIcon);
    }

    private void initS(Context context, int selectImg, int unSelectImg, String tag) {
        this.selectImg = selectImg;
        this.unSelectImg = unSelectImg;
        this.mContext = context;
        // Uses the theme's borderless selectable background as the tab background. The TypedArray
        // is recycled once the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = a.getDrawable(0);
        setBackgroundDrawable(drawable);
        a.recycle();

        mIcon = new ImageView(context);
        // The icon is 25dp converted to pixels (at density 2.0 that is 50 px). setMargins takes
        // raw pixels, so the 7 is not scaled.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, 7, 0, 0);
        // A new tab starts with the unselected drawable.
        mIcon.setImageResource(unSelectImg);
        mIcon.setLayoutParams(params);
        addView(mIcon);
        // The label exists only when the tag is non-empty. Otherwise mTag stays null and the
        // colour updates skip the text.
        if (!TextUtils.isEmpty(tag)) {
            unSelectColor = context.getResources().getColor(R.color.bottomBar_unSelect_text);
            selectColor = context.getResources().getColor(R.color.bottomBar_select_text);
            mTag = new TextView(context);
            LinearLayout.LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER_HORIZONTAL;
            params1.setMargins(0, 0, 0, 7);
            // A bare setTextSize value is read as sp.
            mTag.setTextSize(12);
            mTag.setText(tag);
            mTag.setTextColor(unSelectColor);
            mTag.setLayoutParams(params1);
            addView(mTag);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps the view's own selected state, used for state-based drawables, in
        // step with the swapped icon and colour.
        super.setSelected(selected);
        isSelect = selected;
        if (selected) {
            mIcon.setImageResource(selectImg);
            if (mTag != null) {
                mTag.setTextColor(selectColor);
            }
        } else {
            mIcon.setImageResource(unSelectImg);
            if (mTag != null) {
                mTag.setTextColor(unSelectColor);
            }
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        // Position 0 selects itself. Other positions never deselect, so a tab that was already
        // selected stays selected.
        if (position == 0) {
            isSelect = true;
            this.setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * Replaces both colours and recolours the label at once, according to isSelect.
     */
    public void setTextColor(int selectColor1, int unSelectColor1) {
        this.selectColor = selectColor1;
        this.unSelectColor = unSelectColor1;
        if (mTag != null) {
            if (isSelect) {
                mTag.setTextColor(selectColor);
            } else {
                mTag.setTextColor(unSelectColor);
            }
        }
    }
}
