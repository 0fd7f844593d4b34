/*
 * Binds a list of loan records to RecyclerView rows and opens the loan detail screen when a row is
 * tapped. Each row shows a reformatted borrow date, a colored status label and a tip line.
 * onCreateViewHolder inflates the row layout and onBindViewHolder fills it from the record at the
 * given position. Status is chosen from the record's state string, and for loans awaiting
 * repayment from the day difference between the repay date and today. The list is held by
 * reference, so callers that change it must notify the adapter before rows update.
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

import com.near.utils.DateUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanDetail;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanRecord;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.List;

public class LoanRecordRecyclerViewAdapter extends RecyclerView.Adapter<LoanRecordRecyclerViewAdapter.ItemViewHolder>{

    private List<LoanRecordContentEntity> DataList;
    private Context mContext;
    private int mType;
    private Action action;

    public LoanRecordRecyclerViewAdapter(Context context, List<LoanRecordContentEntity> list) {
        mContext = context;
        DataList = list;
    }

    public interface Action {
        void doAction(int i);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_loan_record_list, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // 关联对象
        final LoanRecordContentEntity data = DataList.get(position);

        // 事件处理
        holder.panel_item.setOnClickListener(new View.OnClickListener() {

            // The adapter's context is cast to BaseFragmentActivity on every tap, so it must be
            // one. The record id is passed as a string to the detail fragment, which is started
            // from the loan record fragment.
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) mContext).findFragment(FragmentLoanRecord.class).start(FragmentLoanDetail.newInstance(String.valueOf(data.getId())));
            }
        });

        // Keeps only the first ten characters, so a value shaped like yyyy-MM-dd followed by a
        // time is cut to the date part. Shorter values are used whole, and an empty result becomes
        // an empty string.
        String orderField = CommonUtils.getCommonDate(data.getCreateTime());
        if (!TextUtils.isEmpty(orderField)) {
            if (orderField.length() >= 10) {
                orderField = orderField.substring(0, 10);
            }
        } else {
            orderField = "";
        }
        // A dash-separated date is rejoined with dots and then gets the borrow suffix, so
        // yyyy-MM-dd shows as yyyy.MM.dd plus that suffix. With fewer than three parts the raw
        // text gets the suffix instead, and an empty date clears the text so a recycled row shows
        // nothing stale.
        if (!TextUtils.isEmpty(orderField)) {
            String[] dateArr = orderField.split("-");
            if (dateArr.length >= 3) {
                holder.tv_date.setText(dateArr[0] + "."
                        + dateArr[1] + "." + dateArr[2] + "借");
            } else {
                holder.tv_date.setText(orderField + "借");
            }
        } else {
            holder.tv_date.setText("");
        }

        // Every branch below sets the status text, its color and the tip, so a reused row keeps
        // nothing from the record it last showed. A state matched by no branch gets the same
        // labels as WaittingCheck.
        if (data.getState().equals("WaittingCheck")) {
            holder.txt_loan_status.setText("待审核");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_blue));

            holder.txt_loan_tips.setText("申请审核中");
        } else if (data.getState().equals("Prepare")) {
            holder.txt_loan_status.setText("确认中");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.base_gray_text_color1));

            holder.txt_loan_tips.setText("申请确认中");
        } else if (data.getState().equals("CheckFailed")) {
            holder.txt_loan_status.setText("未通过");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));

            holder.txt_loan_tips.setText("审核未通过");
        } else if (data.getState().equals("WaittingPay")) {
            holder.txt_loan_status.setText("待放款");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_green));

            holder.txt_loan_tips.setText("审核已通过，待放款");
        } else if (data.getState().equals("Paid")) {
            holder.txt_loan_status.setText("放款中");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_blue));

            holder.txt_loan_tips.setText("审核已通过，放款中");
        } else if (data.getState().equals("WaittingRepay")) {
            /**
             * 计算还款日与今天相差的天数
             */
            int days = 0;
            // Only the sign of the result is used. Zero means the repay date is today, a positive
            // value is shown as overdue, and a negative value is shown as days left using its
            // negation, so -3 shows a count of 3. The three cases cover every integer, so exactly
            // one of them runs.
            days = CommonUtils.calDaysApart(CommonUtils.getCommonDate(data.getRepayDate()), DateUtil.getNowDate());
            if (days == 0) {
                holder.txt_loan_status.setText("待还款");
                holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_blue));

                holder.txt_loan_tips.setText("今天是最后还款期限");
            } else if (days > 0) {
                holder.txt_loan_status.setText("已逾期");
                holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));

                holder.txt_loan_tips.setText("贷款已逾期，请及时还款");
            } else if (days < 0) {
                holder.txt_loan_status.setText("待还款");
                holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_blue));

                holder.txt_loan_tips.setText("距还款日剩余" + (0 - days) + "天");
            }
        } else if (data.getState().equals("Repaid")) {
            holder.txt_loan_status.setText("已完结");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.base_gray_text_color1));

            holder.txt_loan_tips.setText("借款完结");
        } else if (data.getState().equals("BadDebt")) {
            holder.txt_loan_status.setText("已逾期");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));

            holder.txt_loan_tips.setText("借款已逾期，请及时还款");
        } else if ("Refused".equals(data.getState())) {
            holder.txt_loan_status.setText("未通过");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_red));

            holder.txt_loan_tips.setText("审核未通过");
        } else {
            holder.txt_loan_status.setText("待审核");
            holder.txt_loan_status.setTextColor(mContext.getResources().getColor(R.color.normol_blue));

            holder.txt_loan_tips.setText("申请审核中");
        }
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    //列表项 ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_loan_title)
        TextView tv_loan_title;
        @BindView(R.id.txt_loan_status)
        TextView txt_loan_status;
        @BindView(R.id.txt_loan_tips)
        TextView txt_loan_tips;
        @BindView(R.id.panel_item)
        LinearLayout panel_item;
        @BindView(R.id.tv_date)
        TextView tv_date;

        /**
         * ButterKnife.bind fills the annotated fields from the row view here, so they are set
         * before onBindViewHolder uses them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
