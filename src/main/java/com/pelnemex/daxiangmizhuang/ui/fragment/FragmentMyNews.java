/*
 * Lists the user's messages with pull-to-refresh and loads further pages when the scroll view
 * reaches its bottom. Requests go through MyNewsPresenter, which answers through showResult;
 * isRefresh and isLoadMore are set before a request and cleared there, and while either is set no
 * new request starts. page and DataList change only in showResult. Loading needs a logged-in user,
 * otherwise the login activity is opened, and isCreate and isGoLogin let onSupportVisible choose
 * between loading, opening login or doing nothing. Tapping a message opens MineActivity with its
 * title, content and time.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.adapter.MyNewsRecyclerViewAdapter;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetMessagePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.MessageEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetMessageSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.MyNewsPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentMyNews;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyNews extends BaseFragment implements IFragmentMyNews {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_refresh)
    SwipeRefreshLayout refresh_layout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private MyNewsRecyclerViewAdapter adapter;

    /**
     * Last page loaded: refresh asks for page 1 and loadMore for page + 1, and showResult resets
     * or advances this only on success.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Busy flags: refresh and loadMore are only reached when both are false.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Passed to the adapter in initView; showResult clears or appends it and then calls
     * notifyDataSetChanged.
     */
    private List<MessageEntity> DataList = new ArrayList<>();

    private MyNewsPresenter presenter;
    /**
     * Becomes true once the delayed first load runs or initView opens the login screen; until then
     * onSupportVisible does nothing extra.
     */
    private boolean isCreate = false;

    /**
     * Set when the login screen is opened; the next onSupportVisible only resets it, and the one
     * after that checks login again.
     */
    private boolean isGoLogin = false;

    public static FragmentMyNews newInstance(Bundle bundle) {
        FragmentMyNews fragment = new FragmentMyNews();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_my_news;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);

        presenter = new MyNewsPresenter(this);
        addLifeCircle(presenter);

        rlBack.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity)mContext).onBackPressedSupport();
            }
        });
        txtTitle.setText("我的消息");

        // The keys "title", "content" and "time" are the ones FragmentMessageDetail reads from its
        // arguments, with "type" set to "message".
        adapter=new MyNewsRecyclerViewAdapter(mContext, DataList, new MyNewsRecyclerViewAdapter.Action() {
            @Override
            public void doAction(String title, String content, String time) {
                Intent intent = new Intent(_mActivity, MineActivity.class);
                intent.putExtra("type", "message");
                intent.putExtra("content",content);
                intent.putExtra("title",title);
                intent.putExtra("time",time);
                _mActivity.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        RecycleViewDivider divider = new RecycleViewDivider(_mActivity, LinearLayoutManager.VERTICAL, 1, _mActivity.getResources().getColor(R.color.base_gray_bg1));
        recyclerView.addItemDecoration(divider);
        // With nested scrolling off, the outer NestedScrollView scrolls the list, so the end of
        // the list is detected on scrollView below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refresh_layout.setColorSchemeResources(R.color.normol_blue, R.color.normol_green, R.color.normol_yellow, R.color.normol_red);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When logged out or already busy, the spinner is stopped here, since no request
                // will reach showResult to stop it.
                if(Config.userInfo!=null){
                    if(!isRefresh&&!isLoadMore){
                        refresh();
                    }else {
                        refresh_layout.setRefreshing(false);
                        CommonUtils.ToastS(mContext,"数据加载中......");
                    }
                }else {
                    refresh_layout.setRefreshing(false);
                }
            }
        });

        /**
         * 监听scrollview滚动到底部加载更多
         */
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset, and it equals content height minus
                // viewport height only at the very bottom; with 2400 and 1600 it fires at 800.
                if(i1==scrollView.getChildAt(0).getMeasuredHeight()-scrollView.getMeasuredHeight()) {
                    // More pages are fetched only while every loaded page was full: page 1 with 20
                    // items gives 20 >= 20 and asks for page 2, while 15 items stop paging. After
                    // an empty or failed load, page stays the same, so the next bottom hit asks
                    // again.
                    if(Config.userInfo!=null&&DataList.size()>=page*(pageSize)){
                        if(!isRefresh&&!isLoadMore){
                            loadMore();
                        }
                    }
                }
            }
        });

        // Logged in means both a user object and a non-empty USER_KEY.
        if(Config.userInfo!=null&&!TextUtils.isEmpty(Config.USER_KEY)){
            refresh_layout.setRefreshing(true);
            // Message 1 starts the first refresh after 1000 ms while the spinner already shows.
            handler.sendEmptyMessageDelayed(1,1000);
            isGoLogin=false;
        }else{
            isCreate =true;
            isGoLogin=true;
            Intent message = new Intent(_mActivity, LoanLoginActivity.class);
            // REORDER_TO_FRONT brings an existing login activity to the front instead of starting
            // another copy.
            message.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            message.putExtra("type", "login");
            message.putExtra("tag","index");
            _mActivity.startActivity(message);
        }
    }

    @Override
    public void onSupportVisible() {
        // Acts only after the first load or login redirect: on return from login isGoLogin is
        // cleared, otherwise login is checked again and either a load or another login redirect
        // follows.
        if(isCreate){
            if(!isGoLogin){
                if(Config.userInfo!=null&&!TextUtils.isEmpty(Config.USER_KEY)){
                    refresh_layout.setRefreshing(true);
                    handler.sendEmptyMessageDelayed(1,1000);
                }else{
                    isGoLogin=true;
                    Intent message = new Intent(_mActivity, LoanLoginActivity.class);
                    message.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    message.putExtra("type", "login");
                    message.putExtra("tag","index");
                    _mActivity.startActivity(message);
                }
            }else{
                isGoLogin=false;
            }
        }
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending message 1 so it cannot touch views after they are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        ll_empty.setVisibility(View.GONE);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isCreate=true;
                    // Sets isCreate so later appearances reload; if logged out or busy, it only
                    // stops the spinner.
                    if(Config.userInfo!=null&&!isRefresh&&!isLoadMore){
                        refresh();
                    }else{
                        refresh_layout.setRefreshing(false);
                    }

                    break;
            }
        }
    };

    private void refresh() {
        isRefresh = true;
        // The same timestamp goes into both the signature bean and the request body, so the two
        // describe the same request.
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        // The sign bean takes the same values that are sent in the body, with page fixed at 1.
        GetMessageSignBean bean = new GetMessageSignBean(RequestUrl.MESSAGE_LIST_ENUM, t, Config.BUSINESS_NUMBER,
                Config.userInfo.getUserId(), 1, pageSize);
        GetMessagePostBean entity = new GetMessagePostBean();
        entity.setUserId(Config.userInfo.getUserId());
        entity.setSignature(bean.getSign());
        entity.setTimestamp(t);
        entity.setMerchantNo(Config.BUSINESS_NUMBER);
        entity.setService(RequestUrl.MESSAGE_LIST_ENUM);
        entity.setPage("1");
        entity.setPageSize(String.valueOf(pageSize));
        presenter.getMessage(entity,"getMessage");
    }

    private void loadMore() {
        isLoadMore=true;
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        // Requests page + 1, while page itself stays put until showResult sees a non-empty
        // success.
        GetMessageSignBean bean = new GetMessageSignBean(RequestUrl.MESSAGE_LIST_ENUM, t, Config.BUSINESS_NUMBER,
                Config.userInfo.getUserId(), page+1, pageSize);
        GetMessagePostBean entity = new GetMessagePostBean();
        entity.setUserId(Config.userInfo.getUserId());
        entity.setSignature(bean.getSign());
        entity.setTimestamp(t);
        entity.setMerchantNo(Config.BUSINESS_NUMBER);
        entity.setService(RequestUrl.MESSAGE_LIST_ENUM);
        entity.setPage(""+(page+1));
        entity.setPageSize(String.valueOf(pageSize));
        presenter.getMessage(entity,"getMessage");
    }

    @Override
    public void doMainCallBack(DataSynEvent mDataSynEvent) {

    }

    @Override
    public void showResult(boolean flag, String msg,List<MessageEntity> datas) {
        // isRefresh tells which request this answers, since the busy flags never let both run at
        // once.
        if(flag){
            if(isRefresh){
                isRefresh=false;
                refresh_layout.setRefreshing(false);
                // A successful refresh replaces the list and sets page back to 1; an empty result
                // shows ll_empty in place of the list.
                DataList.clear();
                page=1;
                if(datas!=null&&datas.size()>0){
                    DataList.addAll(datas);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }else{
                isLoadMore=false;
                if(datas!=null&&datas.size()>0){
                    // page advances only for a non-empty page: after page 1, 20 more items make
                    // page 2 and DataList 40, so the next bottom check is 40 >= 40.
                    page++;
                    DataList.addAll(datas);
                    adapter.notifyDataSetChanged();
                }else{
                    CommonUtils.ToastS(_mActivity, "没有更多数据了");
                }
            }
        }else{
            if(isRefresh){
                isRefresh=false;
                refresh_layout.setRefreshing(false);
                // A failed refresh empties the list and shows the empty view; a failed loadMore
                // only clears its flag and keeps page and the loaded rows.
                DataList.clear();
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }else{
                isLoadMore=false;
            }
        }
    }
}
