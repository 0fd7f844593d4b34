/*
 * A full-screen popup with a wheel for picking one payment entity from a list. The caller runs
 * initView once, then setData with a title, the entities, a preselected display name and an event
 * command, then show. Entities are keyed by display name, and the wheel shows those names.
 * NowValue holds the selected name, and confirm looks it up. Confirm hands the entity to the
 * DoAction listener if one is set; otherwise it posts a DataSynEvent on EventBus with the command
 * and the entity as Gson JSON. Cancel and outside taps call doCancel, then dismiss.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.PaymentEntity;
import com.pelnemex.daxiangmizhuang.widgets.wheel.OnWheelChangedListener;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;
import com.pelnemex.daxiangmizhuang.widgets.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopSelectPayList extends PopupWindow {

    @BindView(R.id.ll_outside)
    RelativeLayout llOutside;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @BindView(R.id.panel_main)
    LinearLayout panelMain;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.list_main)
    WheelView listMain;
    private View mRootView;
    private Context mContext;
    private DoAction doAction;

    /**
     * Maps display name to entity. With duplicate names the last entity put wins, so confirm
     * returns that one whichever duplicate row is selected.
     */
    private HashMap<String,PaymentEntity> datas;

    private List<String> templist = new ArrayList<>();
    private List<PaymentEntity> DataList = new ArrayList<>();
    private String title = "";
    private String name = "";
    private String command = "";

    private String NowValue = "";

    public interface DoAction {
        void doConfirm(PaymentEntity entity);
        void doCancel();
    }

    public PopSelectPayList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

    }

    public PopSelectPayList(Context context) {
        this(context, null);
    }

    public PopSelectPayList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must run before setData and show, since setData uses datas, listMain and txtTitle, which are
     * created or bound here.
     */
    public void initView() {
        mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.bg_popup_choose_list, null);
        this.setContentView(this.mRootView);
        ButterKnife.bind(this, this.mRootView);
        this.setTouchable(true);
        // Outside touches are off. The popup is full size, so taps around the panel reach
        // ll_outside, whose listener cancels.
        this.setOutsideTouchable(false);
        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);
        this.setFocusable(true);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        datas = new HashMap<>();
        llOutside.setOnClickListener(dismissListener);
        panelMain.setOnClickListener(onClickListener);
    }

    public void show(View view){
        initShow();
        this.showAtLocation(view, Gravity.CENTER,0,0);
    }

    /**
     * Resets NowValue, the map and both lists on each call, so the popup can be reused with new
     * data. A null list is treated like an empty one.
     */
    public void setData(String title,List<PaymentEntity> list,String name,String command){

        NowValue = "";
        datas.clear();
        DataList.clear();
        if(list!=null){
            DataList.addAll(list);
        }
        this.title = title;
        this.name = name;
        this.command = command;

        templist.clear();
        for(PaymentEntity item:DataList){
            datas.put(item.getDisplayName(),item);
            templist.add(item.getDisplayName());
        }


        // An empty list still gives the wheel one blank row, because ListTpString returns a single
        // empty string.
        listMain.setViewAdapter(new ArrayWheelAdapter<>(mContext, ListTpString(templist)));

        if(list!=null&&list.size()>0){

            txtTitle.setText(title);
            isError = false;
            int Now=0;

            // The loop does not break, so the last match wins. For example, names [A, B, A] with
            // name "A" give Now = 2.
            if(!TextUtils.isEmpty(name)) {

                for (int i = 0; i < DataList.size(); i++) {
                    if (name.equals(DataList.get(i).getDisplayName())) {
                        Now = i;
                    }
                }
            }else{
                Now=0;
            }

            // Now is 0 both when nothing matched and when index 0 matched; both cases select the
            // first name without moving the wheel. isError was set false just above, so the else
            // branch at 433 is the one taken here.
            if(Now!=0){
                if(DataList.size()<Now){
                    Now=0;
                }
                listMain.setCurrentItem(Now);
                NowValue = templist.get(Now);
            }else{
                if(isError){
                    NowValue = "";
                }else{
                    NowValue = templist.get(0);
                }
            }

            listMain.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    // The wheel index maps straight into templist, which holds the same names in
                    // the same order as the adapter.
                    if(isError){
                        NowValue = "";
                    }else{
                        NowValue = templist.get(newValue);
                    }

                }
            });
        }else{
            // For a null or empty list, the title shows name instead of title, and the empty
            // NowValue makes confirm post nothing.
            isError = true;
            txtTitle.setText(name);
            NowValue = "";
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm acts only when the selected name maps to an entity; in every case it
                // then dismisses.
                if(!TextUtils.isEmpty(NowValue)&&datas.get(NowValue)!=null){

                    if (doAction != null) {
                        doAction.doConfirm(datas.get(NowValue));
                    } else {
                        DataSynEvent event = new DataSynEvent();
                        event.setCommand(command);
                        Bundle bundle = new Bundle();
                        // Receivers find the entity as JSON under the "content" key and match the
                        // event by command.
                        bundle.putString("content",new Gson().toJson(datas.get(NowValue)));
                        event.setContent(bundle);
                        EventBus.getDefault().post(event);
                    }
                }
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doAction != null) {
                    doAction.doCancel();
                }
                dismiss();
            }
        });
    }

    public void setListener(DoAction doAction) {
        this.doAction = doAction;
    }


    /**
     * Attached to panelMain so that taps on the panel are consumed there and do not reach
     * ll_outside, which would cancel.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * True after setData with a null or empty list; the wheel listener then keeps NowValue empty.
     */
    private boolean isError = false;

    View.OnClickListener dismissListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (doAction != null) {
                doAction.doCancel();
            }
            dismiss();
        }
    };

    /**
     * Empty hook that show calls before showAtLocation.
     */
    public void initShow() {
    }


    /**
     * Copies the names into an array. An empty list becomes a single empty string, so the adapter
     * always has at least one row.
     */
    public String[] ListTpString(List<String> list){
        String[] datas;
        int size = list.size();
        if(size==0){
            return new String[]{""};
        }else{

            String[] tempArrs = new String[size];

            for (int i = 0; i < list.size(); i++) {
                tempArrs[i]=list.get(i);
            }
            datas = tempArrs;
        }
        return datas;
    }
}
