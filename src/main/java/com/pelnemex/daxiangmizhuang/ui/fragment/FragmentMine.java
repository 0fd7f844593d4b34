/*
 * Manages the clear icons of a three-field withdrawal form for amount, name and card number. All
 * three fields share one TextWatcher and one touch listener, and all three icons share one click
 * listener that dispatches by view id. An icon is visible only for a field that is being touched
 * or edited and holds non-blank text. Tapping an icon empties its field, and the resulting text
 * change makes the watcher hide that icon again.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;

public class FragmentMine extends BaseFragment {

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
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.edt_back_amount)
    EditText edtBackAmount;
    @BindView(R.id.ic_del_back_amount)
    ImageView icDelBackAmount;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.ic_del_name)
    ImageView icDelName;
    @BindView(R.id.btn_bank)
    TextView btnBank;
    @BindView(R.id.edt_card_num)
    EditText edtCardNum;
    @BindView(R.id.ic_del_card_num)
    ImageView icDelCardNum;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.panel_register)
    ScrollView panelRegister;

    @Override
    public int setLayout() {
        return R.layout.fragment_cash_withdrawal;
    }

    @Override
    public void initView() {
        // Binding comes first because the loops below dereference the bound fields.
        ButterKnife.bind(this, root);
        // The listeners are field initializers, so they already exist when they are attached here.
        for (EditText edt : new EditText[]{edtBackAmount, edtName, edtCardNum}) {
            edt.addTextChangedListener(textWatcher);
            edt.setOnTouchListener(onTouchListener);
        }
        for (View icon : new View[]{icDelBackAmount, icDelName, icDelCardNum}) icon.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent mDataSynEvent) {

    }

    public static FragmentMine newInstance(Bundle bundle){
        FragmentMine fragmentFive = new FragmentMine();
        fragmentFive.setArguments(bundle);
        return fragmentFive;
    }

    /**
     * 删除图标全部gone
     */
    private void goneAllDel(){
        icDelBackAmount.setVisibility(View.GONE);
        icDelName.setVisibility(View.GONE);
        icDelCardNum.setVisibility(View.GONE);
    }

    //删除图标点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting "" fires afterTextChanged, which hides this icon because the field is now
            // empty.
            switch (v.getId()) {
                case R.id.ic_del_back_amount:   //删除图标
                    edtBackAmount.setText("");
                    break;
                case R.id.ic_del_name:
                    edtName.setText("");
                    break;
                case R.id.ic_del_card_num:
                    edtCardNum.setText("");
                    break;
            }
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Hiding every icon first means touching the name field also hides an icon left
            // showing on the amount field.
            goneAllDel();
            switch (v.getId()){
                case R.id.edt_back_amount:
                    // The text is trimmed, so a field holding only spaces shows no icon.
                    if (!edtBackAmount.getText().toString().trim().isEmpty()){
                        icDelBackAmount.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.edt_name:
                    if (!edtName.getText().toString().trim().isEmpty()){
                        icDelName.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.edt_card_num:
                    if (!edtCardNum.getText().toString().trim().isEmpty()){
                        icDelCardNum.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still takes focus and
            // places the cursor.
            return false;
        }
    };
    /**
     * One watcher instance is added to three fields, so it uses focus rather than the editable to
     * decide which icon to show.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Any change in any field re-evaluates all three icons, and each shows only if its field
        // has focus and non-blank trimmed text. For example, typing "5" into the focused amount
        // field shows its icon, and deleting back to "" hides it.
        @Override
        public void afterTextChanged(Editable editable) {
            //删除图标
            if (edtBackAmount.hasFocus() && !TextUtils.isEmpty(edtBackAmount.getText().toString().trim())){
                icDelBackAmount.setVisibility(View.VISIBLE);
            } else {
                icDelBackAmount.setVisibility(View.GONE);
            }
            if (edtName.hasFocus() && !TextUtils.isEmpty(edtName.getText().toString().trim())){
                icDelName.setVisibility(View.VISIBLE);
            } else {
                icDelName.setVisibility(View.GONE);
            }
            if (edtCardNum.hasFocus() && !TextUtils.isEmpty(edtCardNum.getText().toString().trim())){
                icDelCardNum.setVisibility(View.VISIBLE);
            } else {
                icDelCardNum.setVisibility(View.GONE);
            }
        }
    };
}
