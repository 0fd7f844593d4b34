/*
 * Shows a recharge screen where the user either picks one preset amount from two radio groups or
 * types a custom amount, and keeps these three inputs mutually exclusive. initView binds the views
 * and then attaches one touch listener to the text field and one checked-change listener for each
 * group. Each listener clears the other inputs and switches the text field's cursor and background
 * between its active and idle drawables. newInstance builds the fragment and attaches the caller's
 * argument bundle to it.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;

public class FragmentRecharge extends BaseFragment {

    @BindView(R.id.btn_left)
    TextView btnLeft;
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
    @BindView(R.id.panel_head)
    RelativeLayout panelHead;
    @BindView(R.id.rb_200)
    RadioButton rb200;
    @BindView(R.id.rb_500)
    RadioButton rb500;
    @BindView(R.id.rb_1000)
    RadioButton rb1000;
    @BindView(R.id.rb_2000)
    RadioButton rb2000;
    @BindView(R.id.rg1)
    RadioGroup rg1;
    @BindView(R.id.rb_3000)
    RadioButton rb3000;
    @BindView(R.id.rb_5000)
    RadioButton rb5000;
    @BindView(R.id.rb_10000)
    RadioButton rb10000;
    @BindView(R.id.edt_other)
    EditText edtOther;
    @BindView(R.id.rg2)
    RadioGroup rg2;

    @Override
    public int setLayout() {
        return R.layout.fragment_recharge;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Binding has to run before the listener wiring below, because that wiring reads the
        // fields ButterKnife fills in.
        ButterKnife.bind(this, root);

        edtOther.setOnTouchListener(onTouchListener);
        // The four buttons of the first group share one listener, which clears rg2. Picking 500,
        // for example, unchecks any checked 3000, 5000 or 10000 button and puts the text field
        // back in its idle look.
        rb200.setOnCheckedChangeListener(onCheckedChangeListener1);
        rb500.setOnCheckedChangeListener(onCheckedChangeListener1);
        rb1000.setOnCheckedChangeListener(onCheckedChangeListener1);
        rb2000.setOnCheckedChangeListener(onCheckedChangeListener1);

        // The three buttons of the second group share the mirror listener, which clears rg1
        // instead.
        rb3000.setOnCheckedChangeListener(onCheckedChangeListener2);
        rb5000.setOnCheckedChangeListener(onCheckedChangeListener2);
        rb10000.setOnCheckedChangeListener(onCheckedChangeListener2);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    };
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the custom field clears both groups and shows the active background.
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself.
            if (v.getId() == R.id.edt_other) {
                rg1.clearCheck();
                rg2.clearCheck();
                edtOther.setCursorVisible(true);
                edtOther.setBackground(getResources().getDrawable(R.drawable.shape_edt_recharge_down));
            }
            return false;
        }
    };
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener1 = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The callback also runs when a button is unchecked, because isChecked is never read.
            // Every change in the first group therefore clears rg2 and idles the text field.
            rg2.clearCheck();
            edtOther.setCursorVisible(false);
            edtOther.clearFocus();
            edtOther.setBackground(getResources().getDrawable(R.drawable.shape_edt_recharge_up));
        }
    };
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This mirrors the first-group listener: clear the other group, hide the cursor, drop
            // focus and restore the idle background.
            rg1.clearCheck();
            edtOther.setCursorVisible(false);
            edtOther.clearFocus();
            edtOther.setBackground(getResources().getDrawable(R.drawable.shape_edt_recharge_up));
        }
    };

    @Override
    public void initData() {
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {
    }

    /**
     * 返回对象
     */
    public static FragmentRecharge newInstance(Bundle args) {
        // The arguments are attached before the instance is returned, so they travel with the
        // fragment through the fragment manager.
        FragmentRecharge fragmentFive = new FragmentRecharge();
        fragmentFive.setArguments(args);
        return fragmentFive;
    }

}
