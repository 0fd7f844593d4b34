/*
 * Shows the available payment methods in a ListView, each with its display name and a radio button
 * that mirrors the entry's selected flag. Checking a button posts a DataSynEvent on the default
 * EventBus, carrying the pay-way-changed command and the row position. Nothing in this adapter
 * changes isSelected, so a later redraw shows whatever that flag then holds.
 */
package com.pelnemex.daxiangmizhuang.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.PaymentEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付方式列表 适配器
 */
public class PayWayListAdapter extends BaseAdapter {

    private ArrayList<PaymentEntity> DataList;
    private Context mContext;
    private RequestManager requestManager;

    public PayWayListAdapter(Context context, ArrayList<PaymentEntity> paymentlist, RequestManager requestManager) {
        this.mContext = context;
        this.DataList = paymentlist;
        this.requestManager = requestManager;
    }

    /**
     * 获取个数
     */
    @Override
    public int getCount() {
        return DataList.size();
    }

    /**
     * 获取position
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    /**
     * 通过position获取数据
     */
    @Override
    public Object getItem(int position) {
        return DataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;

        // 视图缓存
        if (convertView == null) {
            // Rows are inflated once and then reused. The holder is stored as the view's tag and
            // read back when convertView is recycled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_pay_way, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 关联列表布局和数据
        final PaymentEntity data = DataList.get(position);

        holder.txtPayWay.setText(data.getDisplayName());

        // The old listener must be removed first. A recycled row still carries the listener of the
        // position it last showed, and setChecked below would fire it and post an event for the
        // wrong row.
        holder.rdbCheck.setOnCheckedChangeListener(null);
        // 是否选中
        if (data.isSelected()) {
            holder.rdbCheck.setChecked(true);
        } else {
            holder.rdbCheck.setChecked(false);
        }

        // 事件处理
        holder.rdbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a button posts an event; unchecking posts nothing. The position in
                // the bundle is the one captured when this row was bound.
                if (isChecked) {
                    DataSynEvent event = new DataSynEvent();

                    event.setCommand(mContext.getResources().getString(R.string.pay_way_changed));
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    event.setContent(bundle);

                    /**
                     * 发送数据同步事件
                     */
                    EventBus.getDefault().post(event);
                }
            }
        });

        return convertView;
    }

    //采用 ViewHolder 模式,提高 ListView 的效率
    static class ViewHolder {
        @BindView(R.id.ic_pay_way)
        ImageView icPayWay;
        @BindView(R.id.txt_pay_way)
        TextView txtPayWay;
        @BindView(R.id.rdb_check)
        RadioButton rdbCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
