/*
 * Shows a bottom popup with three linked wheels for choosing a province, a city and a district,
 * and on confirm posts the choice as a DataSynEvent through EventBus. Call in this order: the
 * constructor, then initView (inflates the layout and collects province names from
 * Config.AreaInfo), then setData (supplies the area tree and any preselected names), then
 * showAreaDialog (binds views, fills the wheels and shows the popup). The three lists and the
 * three selected names are shared state. readProvince, readCity and readDist rebuild them in
 * cascade, and each wheel listener clears the names below its level so the next read falls back to
 * the first entry.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.widgets.wheel.OnWheelChangedListener;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;
import com.pelnemex.daxiangmizhuang.widgets.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AreaDialog1 extends PopupWindow {
    // 文本显示框控件

    public TextView mBtnCancel;
    public TextView mBtnClose;
    public WheelView mProListView, mCityListView, mDistListView;
    public ArrayList<String> mProList = new ArrayList<String>();
    public ArrayList<String> mCityList = new ArrayList<String>();
    public ArrayList<String> mDistList = new ArrayList<String>();
    public View mDialogContentView;
    /**
     * Area tree: each map goes from a province name to a list of maps, and each of those goes from
     * a city name to its district names. readCity and readDist search it by key.
     */
    private ArrayList<Map<String, ArrayList<Map<String, ArrayList<String>>>>> data;
    /**
     * Current selection. An empty string means nothing is chosen yet, so the reads fall back to
     * the first list entry.
     */
    private String mNameProvince = "";
    private String mNameCity = "";
    private String mNameDist = "";
    /**
     * Copied into the command of the DataSynEvent posted on confirm.
     */
    private String Commmand = "";
    private int ProvincePosition = 0;
    private int CityPosition = 0;
    private int DistPosition = 0;
    private Context mContext;
    /**
     * Province names built in initView from Config.AreaInfo. City and district lookups use the
     * separate data tree from setData instead.
     */
    private ArrayList<String> DataSource = new ArrayList<>();

    public AreaDialog1(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化视图
     */
    public void initView() {
        mDialogContentView = LayoutInflater.from(mContext).inflate(R.layout.area_dialog1, null);
        this.setContentView(mDialogContentView);
        //创建数据源
        DataSource.clear();
        // Flattens the keys of every map into one province list. With a null Config.AreaInfo the
        // list stays empty.
        if (Config.AreaInfo != null) {
            for (Map<String, ArrayList<Map<String, ArrayList<String>>>> item : Config.AreaInfo) {
                for (String province : item.keySet()) {
                    DataSource.add(province);
                }
            }

        }
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);
        this.setFocusable(true);
        // Height comes from a dimension resource converted to pixels, and the popup spans the full
        // width.
        this.setHeight((int) mContext.getResources().getDimension(R.dimen.area_dialog_height));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Must run before showAreaDialog, because readCity and readDist iterate this data. The
     * position loops search the lists as they stand at this moment, which are empty before the
     * first show, so each position is left unchanged until the read methods recompute it. When
     * names repeat, the last match wins.
     */
    public void setData(ArrayList<Map<String, ArrayList<Map<String, ArrayList<String>>>>> data, String province, String city, String dist, String command) {
        this.data = data;
        mNameProvince = province;
        mNameCity = city;
        mNameDist = dist;
        this.Commmand = command;
        if (mProList != null && mProList.size() > 0) {
            for (int i = 0; i < mProList.size(); i++) {
                if (mProList.get(i).equals(mNameProvince)) {
                    ProvincePosition = i;

                }
            }
        }
        if (mCityList != null && mCityList.size() > 0) {
            for (int i = 0; i < mCityList.size(); i++) {
                if (mCityList.get(i).equals(mNameCity)) {
                    CityPosition = i;

                }
            }
        }
        if (mDistList != null && mDistList.size() > 0) {
            for (int i = 0; i < mDistList.size(); i++) {
                if (mDistList.get(i).equals(mNameDist)) {
                    DistPosition = i;

                }
            }
        }
    }

    /**
     * initView and setData must have run first. The listeners are registered only after setupArea
     * has filled and positioned all three wheels.
     */
    public void showAreaDialog(View view) {
        setupArea();
        mProListView.addChangingListener(mProListener);
        mCityListView.addChangingListener(mCityListener);
        mDistListView.addChangingListener(mDistListener);
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置Popup 组件
     */
    private void setupArea() {
        // Views are looked up from the inflated content view each time the popup is shown. The
        // adapters built here come from the current lists and are replaced once the read methods
        // rebuild those lists.
        mBtnCancel = (TextView) mDialogContentView.findViewById(R.id.txt_cancel);
        mBtnClose = (TextView) mDialogContentView.findViewById(R.id.txt_close);
        mProListView = (WheelView) mDialogContentView.findViewById(R.id.list_province);
        mCityListView = (WheelView) mDialogContentView.findViewById(R.id.list_city);
        mDistListView = (WheelView) mDialogContentView.findViewById(R.id.list_dist);
        mProListView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(mProList)));
        mCityListView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(mCityList)));
        mDistListView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(mDistList)));
        mBtnCancel.setOnClickListener(CancelListener);
        mBtnClose.setOnClickListener(onClickListener);

        if (data != null) {

        }
        // readProvince clears all three lists before refilling provinces, so mProList.get(0) needs
        // at least one province. readCity already ends by calling readDist, so the call below runs
        // readDist a second time for the same city.
        readProvince();
        if (mNameProvince.equals("")) {
            mNameProvince = mProList.get(0);
        }
        readCity(mNameProvince);
        if (mNameCity.equals("")) {
            mNameCity = mCityList.get(0);
        }
        readDist(mNameCity);


    }

    // 读取省份
    private void readProvince() {
        // Every level is cleared because a new province list invalidates the cities and districts
        // beneath it.
        if (mProList != null) {
            mProList.clear();
        } else {
            mProList = new ArrayList<String>();
        }
        if (mCityList != null) {
            mCityList.clear();

        } else {
            mCityList = new ArrayList<String>();
        }
        if (mDistList != null) {
            mDistList.clear();
        } else {
            mDistList = new ArrayList<String>();
        }
        if (DataSource != null) {
            mProList.addAll(DataSource);
        }
        mProListView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(mProList)));
        if (mProList != null && mProList.size() > 0) {
            for (int i = 0; i < mProList.size(); i++) {
                // The wheel is moved on each match, so if a name appears twice the last index is
                // kept.
                if (mProList.get(i).equals(mNameProvince)) {
                    ProvincePosition = i;
                    mProListView.setCurrentItem(ProvincePosition);
                }
            }
        }
    }

    // 读取城市
    private void readCity(String Name) {
        // Gets its result in two steps. First it finds the province whose key equals Name; the
        // break leaves only the inner loop, so a later map with the same key overrides an earlier
        // one. Then it collects every city key of that province in iteration order. Example: for
        // [{"A": [{"A1": [...]}, {"A2": [...]}]}] and Name "A", mCityList becomes [A1, A2].
        if (mCityList != null) {
            mCityList.clear();
        } else {
            mCityList = new ArrayList<String>();
        }
        if (mDistList != null) {
            mDistList.clear();
        } else {
            mDistList = new ArrayList<String>();
        }

        ArrayList<Map<String, ArrayList<String>>> tempmap = null;
        for (Map<String, ArrayList<Map<String, ArrayList<String>>>> item : this.data) {
            Set<Map.Entry<String, ArrayList<Map<String, ArrayList<String>>>>> keys = item.entrySet();
            for (Map.Entry<String, ArrayList<Map<String, ArrayList<String>>>> key : keys) {
                if (key.getKey().toString().equals(Name)) {
                    tempmap = key.getValue();
                    break;
                }
            }
        }
        for (Map<String, ArrayList<String>> citys : tempmap) {
            Set<Map.Entry<String, ArrayList<String>>> keys = citys.entrySet();
            for (Map.Entry<String, ArrayList<String>> key : keys) {
                mCityList.add(key.getKey());
            }
        }

        mCityListView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(mCityList)));
        // Saved before readDist, which looks the province up through this field rather than
        // through a parameter.
        mNameProvince = Name;
        // An empty city name defaults to the first city. A non-empty name that is not in the list
        // matches nothing below, so the wheel keeps its position.
        if (TextUtils.isEmpty(mNameCity)) {
            mNameCity = mCityList.get(0);
        }
        if (mCityList != null && mCityList.size() > 0) {
            for (int i = 0; i < mCityList.size(); i++) {
                if (mCityList.get(i).equals(mNameCity)) {
                    CityPosition = i;
                    mCityListView.setCurrentItem(CityPosition);
                }
            }
        }
        readDist(mNameCity);
    }

    /**
     * Finds the province by mNameProvince, then appends the district lists of every city map whose
     * key equals Name. Example: with city "A1" mapped to [X, Y], mDistList becomes [X, Y].
     */
    private void readDist(String Name) {
        if (mDistList != null) {
            mDistList.clear();
        } else {
            mDistList = new ArrayList<String>();
        }

        ArrayList<Map<String, ArrayList<String>>> tempmap = null;
        for (Map<String, ArrayList<Map<String, ArrayList<String>>>> item : this.data) {
            Set<Map.Entry<String, ArrayList<Map<String, ArrayList<String>>>>> keys = item.entrySet();
            for (Map.Entry<String, ArrayList<Map<String, ArrayList<String>>>> key : keys) {
                if (key.getKey().toString().equals(mNameProvince)) {
                    tempmap = key.getValue();
                    break;
                }
            }
        }
        ArrayList<String> list = new ArrayList<String>();
        for (Map<String, ArrayList<String>> m : tempmap) {
            Set<Map.Entry<String, ArrayList<String>>> keys = m.entrySet();
            for (Map.Entry<String, ArrayList<String>> key : keys) {
                if (key.getKey().equals(Name)) {
                    list.addAll(key.getValue());

                }
            }
        }
        for (String dist : list) {
            mDistList.add(dist);
        }

        mDistListView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, ListTpString(mDistList)));
        // Records which city the districts shown now belong to.
        mNameCity = Name;
        if (mDistList != null && mDistList.size() > 0) {
            // A preset district is kept. Only an empty one defaults to the first entry. An empty
            // district list resets the name to "", and ListTpString then gives the wheel a single
            // blank row.
            if (mNameDist.isEmpty()) {
                mNameDist = mDistList.get(0);
                mDistListView.setCurrentItem(0);
            }
        } else {
            mNameDist = "";
        }
        // If the preset district is not in the list, nothing matches, and both the wheel and
        // mNameDist stay as they were.
        if (!TextUtils.isEmpty(mNameDist) && mDistList != null && mDistList.size() > 0) {
            for (int i = 0; i < mDistList.size(); i++) {
                if (mDistList.get(i).equals(mNameDist)) {
                    DistPosition = i;
                    mDistListView.setCurrentItem(DistPosition);
                }
            }
        }
    }

    public String getmNameProvince() {
        return mNameProvince;
    }

    public void setmNameProvince(String mNameProvince) {
        this.mNameProvince = mNameProvince;
    }

    public String getmNameCity() {
        return mNameCity;
    }

    public void setmNameCity(String mNameCity) {
        this.mNameCity = mNameCity;
    }

    public String getmNameDist() {
        return mNameDist;
    }

    public void setmNameDist(String mNameDist) {
        this.mNameDist = mNameDist;
    }

    /**
     * onChanged事件
     */
    OnWheelChangedListener mProListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Choosing a new province clears both lower names, so readCity and readDist select the
            // first city and district of that province.
            mNameProvince = mProList.get(newValue);
            mNameCity = "";
            mNameDist = "";
            readCity(mNameProvince);
        }

    };

    OnWheelChangedListener mCityListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Choosing a new city clears only the district, so readDist falls back to the first
            // district of the new city.
            mNameCity = mCityList.get(newValue);
            mNameDist = "";
            readDist(mNameCity);
        }
    };

    OnWheelChangedListener mDistListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mNameDist = mDistList.get(newValue);
        }
    };

    /**
     * view监听
     */
    View.OnClickListener CancelListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {
            // Dismisses without posting an event, so no selection is reported.
            dismiss();
        }

    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //点击了关闭
            DataSynEvent event = new DataSynEvent();
            event.setCommand(Commmand);
            Bundle bundle = new Bundle();
            // The three names are joined with single spaces. For example, "A", "A1" and "X" give
            // "A A1 X", and an empty district gives "A A1 " with a trailing space.
            bundle.putString("content", mNameProvince+" "+mNameCity+" "+mNameDist);
            event.setContent(bundle);
            EventBus.getDefault().post(event);
            dismiss();
        }
    };


    /**
     * List 转字符串数组
     */
    public String[] ListTpString(ArrayList<String> list) {
        String[] sb = null;
        if (list != null) {
            int l = list.size();
            if (l == 0) {
                sb = new String[1];
                sb[0] = "";
            } else {
                sb = new String[l];
                for (int i = 0; i < list.size(); i++) {
                    sb[i] = list.get(i);
                }
            }
        } else {
            sb = new String[0];
        }

        return sb;
    }


}
