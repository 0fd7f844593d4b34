/*
 * Binds a list of messages to rows that show the title, a formatted time and a plain-text preview.
 * A tapped row's unformatted fields go to the Action passed in by the caller. The adapter never
 * edits the caller's list, so changes show only after the caller notifies the adapter.
 */
package com.pelnemex.daxiangmizhuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.MessageEntity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.List;

/**
 * Message list. The list is kept by reference; a tap hands title, content and time to the action.
 */
public class MyNewsRecyclerViewAdapter extends RecyclerView.Adapter<MyNewsRecyclerViewAdapter.ItemViewHolder> {

    private List<MessageEntity> DataList;
    private Context mContext;
    /**
     * Must be non-null: a tap calls it without a check.
     */
    private Action action;

    public MyNewsRecyclerViewAdapter(Context context, List<MessageEntity> list, Action action) {
        mContext = context;
        DataList = list;
        this.action = action;
    }

    public interface Action {
        void doAction(String title, String content, String time);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.screen_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // position must be below getItemCount(); shrinking the list without notifying can make
        // this get throw IndexOutOfBoundsException.
        final MessageEntity data = DataList.get(position);
        holder.txt_news_title.setText(data.getTitle());
        holder.txt_news_time.setText(CommonUtils.getCommonDate(data.getCreateTime()));
        // Content may be HTML (FragmentMessageDetail shows it in a WebView); the row shows plain text.
        holder.txt_news_content.setText(data.getContent() == null ? "" : Html.fromHtml(data.getContent()).toString().trim());
        // A new listener on each bind captures this row's entity, so a recycled view reports the
        // message it now shows. The raw content, which may be HTML, and the unformatted createTime
        // are passed on, not the row's display text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.doAction(data.getTitle(), data.getContent(), data.getCreateTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return DataList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does no findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txt_news_title;
        TextView txt_news_time;
        TextView txt_news_content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_news_title = itemView.findViewById(R.id.txt_news_title);
            txt_news_time = itemView.findViewById(R.id.txt_news_time);
            txt_news_content = itemView.findViewById(R.id.txt_news_content);
        }
    }
}
