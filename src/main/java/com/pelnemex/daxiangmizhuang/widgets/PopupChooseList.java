/*
 * A full-screen popup with a wheel for picking one setting value from a list of items. The caller
 * runs initView, then setData with a title, the items, the current text and an event command, then
 * show. The wheel shows each item's text and keeps both NowValue and each item's selected flag in
 * step with the current row. Confirm posts a DataSynEvent on EventBus with the command and the
 * chosen text under "content". Cancel and outside taps only dismiss.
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

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingResultEntity;
import com.pelnemex.daxiangmizhuang.widgets.wheel.OnWheelChangedListener;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;
import com.pelnemex.daxiangmizhuang.widgets.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PopupChooseList extends PopupWindow {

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

    private ArrayList<String> templist = new ArrayList<>();
    /**
     * setData copies references into this list, so the selected flags set here also change the
     * caller's item objects.
     */
    private ArrayList<SettingResultEntity.SettingContent.ItemValue> DataList = new ArrayList<>();
    private String title = "";
    private String name = "";
    private String command = "";

    private String NowValue = "";

    public interface DoAction {
        void doConfirm(String value);
        void doCancel();
    }

    public PopupChooseList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

    }

    public PopupChooseList(Context context) {
        this(context, null);
    }

    public PopupChooseList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must run before setData, which uses the views bound here.
     */
    public void initView() {
        mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.bg_popup_choose_list, null);
        this.setContentView(this.mRootView);
        ButterKnife.bind(this, this.mRootView);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);
        this.setFocusable(true);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);

        llOutside.setOnClickListener(dismissListener);
        panelMain.setOnClickListener(onClickListener);
    }

    public void setInterface(DoAction doAction) {
        this.doAction = doAction;
    }

    public void show(View view){
        initShow();
        this.showAtLocation(view, Gravity.CENTER,0,0);
    }

    public void setData(String title,ArrayList<SettingResultEntity.SettingContent.ItemValue> list,String name,String command){

        NowValue = "";
        DataList.clear();
        // list must be non-null and non-empty: addAll throws on null, and the fallback at 673
        // reads DataList.get(0).
        DataList.addAll(list);
        this.title = title;
        this.name = name;
        this.command = command;

        templist.clear();
        for(SettingResultEntity.SettingContent.ItemValue item:DataList){
            templist.add(item.getText());
        }

        listMain.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(templist)));

        txtTitle.setText(title);

        int Now=0;
        // Marks the item whose text equals name as selected and clears the rest. The last match
        // wins, and each item's getText must be non-null because equals is called on it.
        for(int i=0;i<DataList.size();i++){
            if(DataList.get(i).getText().equals(name)){
                DataList.get(i).setSelected(true);
                Now = i;
            }else{
                DataList.get(i).setSelected(false);
            }
        }

        // Now is 0 both with no match and with a match at index 0; either way the first item's
        // text becomes NowValue.
        if(Now!=0){
            if(DataList.size()<Now){
                Now=0;
            }
            listMain.setCurrentItem(Now);
            NowValue = DataList.get(Now).getText();
        }else{
            NowValue = DataList.get(0).getText();
        }

        listMain.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {


                // All flags are cleared before the new row is flagged, so exactly one item is
                // selected after each wheel change.
                for(SettingResultEntity.SettingContent.ItemValue item:DataList){
                    item.setSelected(false);
                }
                DataList.get(newValue).setSelected(true);

                NowValue = DataList.get(newValue).getText();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty NowValue, for example from an item with empty text, closes the popup
                // without posting.
                if(!TextUtils.isEmpty(NowValue)){

                    DataSynEvent event = new DataSynEvent();
                    event.setCommand(command);
                    Bundle bundle = new Bundle();
                    bundle.putString("content",NowValue);
                    event.setContent(bundle);
                    EventBus.getDefault().post(event);

                }
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
    }


    /**
     * Attached to panelMain so taps on the panel are consumed and do not reach ll_outside's
     * dismiss listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Outside taps close the popup without any callback.
     */
    View.OnClickListener dismissListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * Empty hook that show calls before showAtLocation.
     */
    public void initShow() {
    }


    /**
     * An empty list becomes a single empty string, so the wheel adapter always has one row.
     */
    public String[] ListTpString(ArrayList<String> list){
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
