/*
 * Binds repayment records to RecyclerView rows, each showing the creation date, the repaid amount,
 * a repayment type and a payment state, with the labels colored. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder fills every text field from the record at that position. A
 * field whose value matches no known case is cleared, so recycled rows never keep old text. The
 * list is kept by reference, so changes to it show only after an adapter notify call.
 */
package com.pelnemex.daxiangmizhuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayListEntity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

public class RepayRecordAdapter extends RecyclerView.Adapter<RepayRecordAdapter.ItemViewHolder>{

    private List<RepayListEntity.RepayResultContentEntity> DataList;
    private Context mContext;
    private int mType;
    private Action action;
    private HashMap<String,Boolean> clickList;

    public RepayRecordAdapter(Context context, List<RepayListEntity.RepayResultContentEntity> list) {
        mContext = context;
        DataList = list;
        clickList = new HashMap<String,Boolean>();
    }

    public interface Action {
        void doAction(int i);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_repay_record_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // 关联对象
        final RepayListEntity.RepayResultContentEntity data = DataList.get(position);
        String.valueOf(data.getId());

        // 事件处理
        holder.panel_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // The first ten characters of the formatted creation time are shown as they are, with no
        // reformatting. A value shaped like yyyy-MM-dd plus a time therefore shows only
        // yyyy-MM-dd; shorter values stay whole, and an empty one becomes an empty string.
        String orderFiled = CommonUtils.getCommonDate(data.getCreateTime());
        if (!TextUtils.isEmpty(orderFiled)) {
            if (orderFiled.length() >= 10) {
                orderFiled = orderFiled.substring(0, 10);
            }
        } else {
            orderFiled = "";
        }
        holder.txt_repay_date.setText(orderFiled);

        // Formatting is left to CommonUtils.getFloatTwo, and its string is set on the view
        // unchanged.
        String money = CommonUtils.getFloatTwo(data.getRepayAmount());

        holder.txt_repay_money.setText(money);

        String repayType = data.getRepaymentType();
        // Literal-first equals tolerates a null type. Any other type, including null, clears the
        // text, so a reused row shows no label from the record it last showed.
        if ("Plan".equals(repayType)) {
            // Each matched type sets both text and color. The fallback sets only the text, so the
            // color from an earlier bind stays, but it has no effect while the text is empty.
            holder.txt_repay_type.setText("计划还款");
            holder.txt_repay_type.setTextColor(mContext.getResources().getColor(R.color.project_color));
        } else if ("Manual".equals(repayType)) {
            holder.txt_repay_type.setText("人工还款");
            holder.txt_repay_type.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if ("Offline".equals(repayType)) {
            holder.txt_repay_type.setText("线下还款");
            holder.txt_repay_type.setTextColor(mContext.getResources().getColor(R.color.base_orange));
        } else {
            holder.txt_repay_type.setText("");
        }

        String state = data.getState();
        // Same rule as the type: a null or unmatched state clears the status text.
        if ("WaittingPay".equals(state)) {
            holder.txt_repay_status.setText("未支付");
            holder.txt_repay_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if ("Paid".equals(state)) {
            holder.txt_repay_status.setText("已支付");
            holder.txt_repay_status.setTextColor(mContext.getResources().getColor(R.color.normol_blue));
        } else if ("Closed".equals(state)) {
            holder.txt_repay_status.setText("已关闭");
            holder.txt_repay_status.setTextColor(mContext.getResources().getColor(R.color.base_gray_text_color1));
        } else {
            holder.txt_repay_status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    //列表项 ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_repay_date)
        TextView txt_repay_date;
        @BindView(R.id.txt_repay_money)
        TextView txt_repay_money;
        @BindView(R.id.txt_repay_type)
        TextView txt_repay_type;
        @BindView(R.id.txt_repay_status)
        TextView txt_repay_status;
        @BindView(R.id.panel_item)
        LinearLayout panel_item;

        /**
         * ButterKnife.bind looks up each annotated field from the row view here, before any
         * onBindViewHolder call uses it.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
