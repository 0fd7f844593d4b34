/*
 * Lists renewal records in a RecyclerView, one renew_item row per ContinuationResultContentEntity,
 * with a 1-based row number, order number, date and fee. The constructor stores the caller's list,
 * so later changes to it show up once the adapter is notified. Rows are inflated in
 * onCreateViewHolder, their views are cached in MyViewHolder, and onBindViewHolder fills them,
 * formatting the date and amount through CommonUtils.
 */
package com.pelnemex.daxiangmizhuang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContinuationResultEntity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 续期列表的adapter
 */
public class RenewAdapter extends RecyclerView.Adapter<RenewAdapter.MyViewHolder> {

    private static String Tag = "ll_rr_RenewAdapter";
    /**
     * The constructor overwrites this list. getItemCount calls size() on it, so it must not be
     * null.
     */
    private List<ContinuationResultEntity.ContinuationResultContentEntity> datas = new ArrayList<>();
    private Context context;
    private Handler handler;

    public RenewAdapter(Context context, List<ContinuationResultEntity.ContinuationResultContentEntity> datas, Handler handler) {
        this.context = context;
        this.datas = datas;
        this.handler = handler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.renew_item, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        ContinuationResultEntity.ContinuationResultContentEntity entity = datas.get(i);
        // Positions start at 0, so the first row shows "1".
        myViewHolder.tv_position.setText(String.valueOf(i + 1));

        // The label prefix is always written, with an empty value when the order number is
        // missing, so a recycled row never keeps an older number.
        if (!TextUtils.isEmpty(entity.getContinuationOrderNo())){
            myViewHolder.tv_number.setText("续期订单号：" + entity.getContinuationOrderNo());
        }else{
            myViewHolder.tv_number.setText("续期订单号：");
        }

        // CommonUtils.getCommonDate formats the raw create time. It runs only for a non-empty
        // string; otherwise the label alone is shown.
        if (!TextUtils.isEmpty(entity.getCreateTime())) {
            String d1 = CommonUtils.getCommonDate(entity.getCreateTime());
            myViewHolder.tv_date.setText("续期日期：" + d1);
        } else {
            myViewHolder.tv_date.setText("续期日期：");
        }

        // The amount has no empty check. CommonUtils.getStringFromFloat turns it into text, and
        // the yuan unit follows it.
        myViewHolder.tv_money.setText("续期费：" + CommonUtils.getStringFromFloat(entity.getPayAmount()) + "元");

        myViewHolder.rl_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (handler != null){


                }

            }
        });

    }

    /**
     * Finds the row's views once at creation, so each bind only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_renew;
        private TextView tv_position, tv_date, tv_number, tv_money;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_renew = itemView.findViewById(R.id.rl_renew);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_position = itemView.findViewById(R.id.tv_position);


        }
    }

}
