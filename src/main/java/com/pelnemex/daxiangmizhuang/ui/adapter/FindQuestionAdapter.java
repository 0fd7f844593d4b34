/*
 * Shows a list of question entries in a RecyclerView, one find_question_item row per entity, and
 * reports taps back through a Handler. The constructor keeps the caller's list itself, not a copy,
 * so getItemCount and onBindViewHolder see whatever the caller later puts in it.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its views once. onBindViewHolder
 * then fills those cached views for position i and attaches a click listener that posts message
 * what=3 carrying the entity's id.
 */
package com.pelnemex.daxiangmizhuang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.FindQuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class FindQuestionAdapter extends RecyclerView.Adapter<FindQuestionAdapter.MyViewHolder> {

    private static String Tag ="ll_rr_FindQuestionAdapter";
    /**
     * The constructor replaces this list with its argument. A null list passed in makes
     * getItemCount throw NullPointerException.
     */
    private List<FindQuestionEntity> datas = new ArrayList<>();
    private Context context;
    /**
     * May be null, in which case row taps are ignored.
     */
    private Handler handler;

    public FindQuestionAdapter(Context context, List<FindQuestionEntity> datas, Handler handler) {
        this.context = context;
        this.datas =datas;
        this.handler =handler;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_question_item,viewGroup,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {

        FindQuestionEntity entity =datas.get(i);

        // Every branch sets a value, including the fallback label and the empty string, because a
        // recycled holder would otherwise keep the text of the row it showed before.
        if (!TextUtils.isEmpty(entity.getTitle())){
            myViewHolder.tv_question_title.setText(entity.getTitle());
        }else{
            myViewHolder.tv_question_title.setText("【答疑】");
        }

        if (!TextUtils.isEmpty(entity.getContent())){
            myViewHolder.tv_question_content.setText(entity.getContent());
        }else{
            myViewHolder.tv_question_content.setText("");
        }

        // A non-zero count shows as a plus sign followed by the number, so 5 gives "+5". Zero
        // hides the block with INVISIBLE, which keeps its space in the row so the layout does not
        // shift.
        if (entity.getNum() !=0){
            myViewHolder.tv_watch_num.setText("+"+entity.getNum());
            myViewHolder.ll_watch.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.tv_watch_num.setText("0");
            myViewHolder.ll_watch.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on each bind, so a recycled row always reports the entity it
        // currently shows.
        myViewHolder.ll_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (handler ==null)
                    return;
                // Message.obtain reuses a pooled message instead of allocating one. The bound
                // entity's id travels in obj with code 3.
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = entity.getId();
                handler.sendMessage(msg);
            }
        });


    }

    /**
     * Holds the row's views, found once at creation, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_question,ll_watch;
        private TextView tv_question_title,tv_question_content,tv_watch_num;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_question =itemView.findViewById(R.id.ll_question);
            ll_watch =itemView.findViewById(R.id.ll_watch);
            tv_question_title =itemView.findViewById(R.id.tv_question_title);
            tv_question_content =itemView.findViewById(R.id.tv_question_content);
            tv_watch_num =itemView.findViewById(R.id.tv_watch_num);


        }
    }


}
