/*
 * Shows the user's repayment records as a paged list, with swipe-to-refresh and load-more when the
 * scroll view reaches its bottom. Requests go through RepayRecordPresenter, and its answers come
 * back through showResult. The flags isRefresh and isLoadMore record which request is pending, so
 * that showResult either replaces the list or appends to it, and so that no second request starts
 * while one is running. A Handler delays the first refresh by one second and marks the fragment as
 * created after 100 ms. After that, each visibility event queues a new delayed refresh. No request
 * is made while Config.userInfo is null.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.adapter.RepayRecordAdapter;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayListEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.RepayRecordPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentRepayList;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.widgets.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FragmentRepayRecord extends BaseFragment implements IFragmentRepayList {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_refresh)
    SwipeRefreshLayout refresh_layout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private RepayRecordAdapter adapter;
    private RepayRecordPresenter presenter;

    /**
     * Number of the last page that was loaded successfully. It drives both the next load-more page
     * number and the check for whether a full page came back.
     */
    private int page = 1;
    private int PageSize = 10;
    /**
     * Only one of isRefresh and isLoadMore is set at a time. Each is set just before its request
     * and cleared in showResult, whether the request succeeded or failed.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Becomes true only when Handler message 10 arrives 100 ms after initView. A visibility event
     * before then queues no refresh of its own, so it does not duplicate the one that initView
     * schedules.
     */
    private boolean isCreate = false;

    private List<RepayListEntity.RepayResultContentEntity> DataList = new ArrayList<>();

    public static FragmentRepayRecord newInstance(Bundle bundle) {
        FragmentRepayRecord fragment = new FragmentRepayRecord();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_repay_order;
    }

    @Override
    public void onSupportVisible() {
        // After creation, each return to visibility shows the spinner and queues message 5. That
        // message refreshes after one second if the user is still logged in and no other request
        // is pending.
        if (isCreate) {
            if (Config.userInfo != null) {
                refresh_layout.setRefreshing(true);
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        super.onSupportVisible();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("还款记录");
        Log.e("ll_rr", "FragmentRepayRecord init");
        presenter = new RepayRecordPresenter(this);
        addLifeCircle(presenter);
        adapter = new RepayRecordAdapter(mContext, DataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        RecycleViewDivider divider = new RecycleViewDivider(_mActivity, LinearLayoutManager.VERTICAL, 10,
                _mActivity.getResources().getColor(R.color.base_gray_bg1));
        recyclerView.addItemDecoration(divider);
        // Nested scrolling is disabled so the outer NestedScrollView does the scrolling. Load-more
        // is detected by that scroll view's listener, not by the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置刷新
        refresh_layout.setColorSchemeResources(R.color.normol_blue, R.color.normol_green, R.color.normol_yellow, R.color.normol_red);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a refresh or load-more is pending does not start another request.
                // It only stops the spinner and shows a toast. When the user is logged out, the
                // spinner is simply stopped.
                if (Config.userInfo != null)
                    if (!isRefresh && !isLoadMore) refresh();
                    else {
                        refresh_layout.setRefreshing(false);
                        CommonUtils.ToastS(mContext, "数据加载中...");
                    }
                else refresh_layout.setRefreshing(false);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Checks for the exact bottom of the scroll range. For example, with content 2400
                // px tall in a 1600 px viewport, this triggers only when scrollY is 800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (Config.userInfo != null) {
                        // More pages are requested only if every loaded page came back full. With
                        // page 2 and PageSize 10 this needs at least 20 items, so a short last
                        // page of 15 items stops any further load-more requests.
                        if (DataList.size() >= page * PageSize)
                            if (!isRefresh && !isLoadMore) loadMore();
                    } else {
                        refresh_layout.setRefreshing(false);
                        Intent intent = new Intent(mContext, LoanLoginActivity.class);
                        // REORDER_TO_FRONT brings an existing login activity forward instead of
                        // stacking a new copy on top of it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("type", "login");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // Message 10 (created) arrives at 100 ms and message 5 (first refresh) at 1000 ms. The
        // spinner is shown at once to cover that delay.
        handler.sendEmptyMessageDelayed(10, 100);
        refresh_layout.setRefreshing(true);
        handler.sendEmptyMessageDelayed(5, 1000);
    }

    @Override
    public void initData() {
        ll_empty.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending messages, so that a delayed refresh cannot reach views that have
        // already been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * 刷新数据
     */
    private void refresh() {
        isRefresh = true;
        // A refresh always asks for page 1. The page field itself is reset only when a successful
        // response arrives.
        presenter.getLoanRecordList(1, PageSize);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        isLoadMore = true;
        // Asks for the page after the last one loaded. The page field advances in showResult only
        // if that response has items.
        presenter.getLoanRecordList(page + 1, PageSize);
    }

    /**
     * Message 5 starts a refresh after a delay, and message 10 marks the fragment as created.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 5:
                    // If the user is logged out by the time the delay ends, or another request is
                    // still in flight, only the spinner is stopped.
                    if (Config.userInfo != null && !isRefresh && !isLoadMore) refresh();
                    else refresh_layout.setRefreshing(false);
                    break;
                case 10:
                    isCreate = true;
                    break;
            }
        }
    };

    @Override
    public void showResult(boolean flag, String msg, List<RepayListEntity.RepayResultContentEntity> datas) {
        if (flag) {
            // A successful refresh clears the list, resets page to 1 and puts the adapter back
            // onto the same DataList. An empty response shows the empty view instead of the list.
            if (isRefresh) {
                isRefresh = false;
                refresh_layout.setRefreshing(false);
                DataList.clear();
                page = 1;
                if (datas != null && datas.size() > 0) {
                    DataList.addAll(datas);
                    adapter = new RepayRecordAdapter(mContext, DataList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            } else {
                isLoadMore = false;
                if (datas != null && datas.size() > 0) {
                    page += 1;
                    // New rows are inserted after the old ones. For example, with 10 rows and 10
                    // new items, notifyItemRangeInserted(10, 10) animates only the added rows.
                    int start = DataList.size();
                    DataList.addAll(datas);
                    adapter.notifyItemRangeInserted(start, datas.size());
                } else {
                    CommonUtils.ToastS(_mActivity, "没有更多数据了");
                }
            }

        } else {
            // A failed refresh empties the list and shows the empty view. A failed load-more keeps
            // the current rows and leaves page unchanged, so the same page is asked for again next
            // time.
            if (isRefresh) {
                isRefresh = false;
                refresh_layout.setRefreshing(false);
                DataList.clear();
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            } else isLoadMore = false;
        }
    }

    @Override
    public void showDetailResult(boolean flag, String msg, OrderDetailResultEntity entity) {

    }
}
