/*
 * Shows a full-screen popup with a title and one wheel for picking a string from a list, plus
 * cancel and confirm buttons. initView must run before setData, because ButterKnife fills the view
 * fields there and setData writes to them. setData loads the list, preselects a value into
 * NowValue and wires both buttons. On confirm, a non-empty NowValue goes to the DoAction callback
 * if one is set, and otherwise is posted as a DataSynEvent through EventBus. Tapping outside the
 * panel or pressing cancel calls doCancel and dismisses the popup.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.widgets.wheel.OnWheelChangedListener;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;
import com.pelnemex.daxiangmizhuang.widgets.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeneralPop extends PopupWindow {
    // 文本显示框控件
    @BindView(R.id.ll_outside)
    RelativeLayout llOutside;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_main)
    WheelView listMain;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.panel_main)
    LinearLayout panelMain;
    private Context mContext;
    private View mRootView;
    /**
     * A copy handed to the wheel adapter. DataList stays the source for looking up an item by
     * index.
     */
    private List<String> templist = new ArrayList<>();
    private List<String> DataList = new ArrayList<>();
    private String title = "";
    private String name = "";
    private String command = "";
    /**
     * The value confirm will report. An empty string makes confirm only dismiss the popup.
     */
    private String NowValue = "";
    /**
     * Optional. When set, it replaces the EventBus post on confirm and is also told about cancels.
     */
    private DoAction doAction;

    /**
     * Stores only the context. The content view and the bound fields exist only after initView.
     */
    public GeneralPop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public GeneralPop(Context context) {
        this(context, null);
    }

    public GeneralPop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Inflates with no parent. ButterKnife.bind must come before the listener lines below,
        // which use the bound fields.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.bg_popup_choose_list, null);
        this.setContentView(mRootView);
        ButterKnife.bind(this, mRootView);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);
        this.setFocusable(true);
        // Full width and height, so llOutside covers the whole screen and catches taps around the
        // panel.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        llOutside.setOnClickListener(dismissListener);
        panelMain.setOnClickListener(onClickListener);
    }

    public void show(View view) {

        initShow();
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Preselects the last item equal to name. Example: with [a, b, c] and name "b", start is 1, so
     * the wheel moves to 1 and NowValue becomes "b". If name is missing or matches only the first
     * item, start stays 0, the wheel is not moved and NowValue is the first item.
     */
    public void setData(String title, List<String> list, String name, String command) {
        NowValue = "";
        DataList.clear();
        DataList.addAll(list);
        this.title = title;
        this.name = name;
        this.command = command;
        templist.clear();
        for (String str : DataList) {
            templist.add(str);
        }
        listMain.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(templist)));
        if (list != null && list.size() > 0) {
            txtTitle.setText(title);
            isError = false;
            int start = 0;
            for (int i = 0; i < DataList.size(); i++) {
                if (DataList.get(i).equals(name)) {
                    start = i;
                }
            }
            if (start != 0) {
                if (DataList.size() < start) {
                    start = 0;
                }
                listMain.setCurrentItem(start);
                NowValue = DataList.get(start);

            } else {
                if (isError) {
                    NowValue = "";
                } else {
                    NowValue = DataList.get(0);
                }

            }
            listMain.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (isError) {
                        NowValue = "";

                    } else {
                        // Maps the new wheel index back into DataList to get the current pick.
                        NowValue = DataList.get(newValue);
                    }
                }
            });
        } else {

            // For an empty list the title shows name instead of title, and NowValue stays empty,
            // so confirm only dismisses.
            isError = true;
            txtTitle.setText(name);
            NowValue = "";
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了确定
                Log.e("ll_rr", "点击了确认");
                // The callback takes priority over EventBus. The popup is dismissed in every case,
                // even when nothing was picked.
                if (!TextUtils.isEmpty(NowValue)) {
                    if (doAction != null) {
                        doAction.doConfirm(NowValue);
                    } else {
                        DataSynEvent event = new DataSynEvent();
                        event.setCommand(command);
                        Bundle bundle = new Bundle();
                        bundle.putString("content", NowValue);
                        event.setContent(bundle);
                        EventBus.getDefault().post(event);
                    }

                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doAction != null) {
                    doAction.doCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Set by setData: true for an empty list. The wheel listener reads it to keep NowValue empty.
     */
    private boolean isError = false;
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (doAction != null) {
                doAction.doCancel();
            }
            dismiss();
        }
    };
    //点击中间也不会消失
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public void setListener(DoAction doAction) {
        this.doAction = doAction;
    }

    /**
     * Runs before showAtLocation each time show is called. Its body is empty here.
     */
    public void initShow() {
    }

    /**
     * doConfirm receives the non-empty picked string. doCancel runs on the cancel button or on a
     * tap outside the panel.
     */
    public interface DoAction {
        public void doConfirm(String value);

        public void doCancel();
    }

    /**
     * An empty list yields one "" entry so the wheel still shows a row. Otherwise the strings are
     * copied in order.
     */
    public String[] ListTpString(List<String> list) {
        String[] a;
        int l = list.size();
        if (l == 0) {
            a = new String[1];
            a[0] = "";
        } else {
            a = new String[l];
            for (int i = 0; i < list.size(); i++) {
                a[i] = list.get(i);
            }
        }
        return a;
    }

}
