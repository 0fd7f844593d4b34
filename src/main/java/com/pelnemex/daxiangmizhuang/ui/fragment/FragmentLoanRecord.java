/*
 * Shows the user's loan records in a paged list, with pull-to-refresh and load-more when scrolled
 * to the bottom. Requests go through LoanRecordPresenter and come back in showResult, which uses
 * isRefresh and isLoadMore to tell which request it is answering and to keep only one running at a
 * time. A Handler drives start-up: message 10 marks the view as created after 100 ms and message 5
 * starts a refresh after one second. onSupportVisible posts message 5 again whenever the fragment
 * becomes visible after start-up. No refresh is requested while Config.userInfo is null.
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
import com.pelnemex.daxiangmizhuang.adapter.LoanRecordRecyclerViewAdapter;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanRecordPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanRecord;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.widgets.recyclerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FragmentLoanRecord extends BaseFragment implements IFragmentLoanRecord {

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
    /**
     * Last page loaded, counting from 1; load more asks for page + 1, and page only grows when
     * that page returns rows.
     */
    private int page = 1;
    private int PageSize = 10;
    private LoanRecordPresenter presenter;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private LoanRecordRecyclerViewAdapter adapter;
    /**
     * Stays false until message 10 arrives, so onSupportVisible during the first start does not
     * schedule a second refresh.
     */
    private boolean isCreate = false;
    private List<LoanRecordContentEntity> DataList = new ArrayList<LoanRecordContentEntity>();

    public static FragmentLoanRecord newInstance(Bundle bundle) {
        FragmentLoanRecord fragment = new FragmentLoanRecord();
        fragment.setArguments(bundle);
        return fragment;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 10 and 5 are posted by initView, and 5 also by onSupportVisible.
            switch (msg.what) {
                case 10:
                    isCreate = true;
                    break;
                case 5:
                    if(Config.userInfo!=null){
                        // Refreshes only when no request is pending; during a load more it just
                        // stops the spinner, and during a refresh it leaves the spinner running.
                        if (!isRefresh && !isLoadMore) {
                            refresh();
                        } else if (!isRefresh) {
                            refresh_layout.setRefreshing(false);
                        }
                    }else{
                        refresh_layout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSupportVisible() {
        // Shows the spinner at once and delays the actual refresh by one second through message 5.
        if(isCreate&&Config.userInfo!=null){
            refresh_layout.setRefreshing(true);
            handler.sendEmptyMessageDelayed(5, 1000);
        }
        super.onSupportVisible();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_loan_record;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("借款明细");
        Log.e("ll_rr", "FragmentLoanRecord init");
        presenter = new LoanRecordPresenter(this);
        addLifeCircle(presenter);
        adapter = new LoanRecordRecyclerViewAdapter(mContext, DataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        RecycleViewDivider mDivider = new RecycleViewDivider(_mActivity, LinearLayoutManager.VERTICAL, 10, _mActivity.getResources().getColor(R.color.base_gray_bg1));
        recyclerView.addItemDecoration(mDivider);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling and its
        // listener can detect the bottom.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refresh_layout.setColorSchemeResources(R.color.normol_blue, R.color.normol_green, R.color.normol_yellow, R.color.normol_red);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(Config.userInfo!=null){
                    if (!isRefresh && !isLoadMore) {
                        refresh();
                    } else {
                        refresh_layout.setRefreshing(false);
                        CommonUtils.ToastS(mContext, "数据加载中...");
                    }
                }else{
                    refresh_layout.setRefreshing(false);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the bottom, scrollY equals child height minus viewport height. Example:
                // content 2000 px in an 800 px view fires at scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if(Config.userInfo!=null){
                        // Loads more only after a full page. Example: page 1 holding 10 rows asks
                        // for page 2, while 7 rows means there is nothing more to fetch.
                        if (DataList.size() >= page * PageSize) {
                            if (!isRefresh && !isLoadMore) {
                                loadMore();
                            }
                        }
                    }else{
                        refresh_layout.setRefreshing(false);
                        Intent intent = new Intent(mContext, LoanLoginActivity.class);
                        // REORDER_TO_FRONT brings an existing login activity forward instead of
                        // starting another one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("type", "login");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // Message 10 (after 100 ms) sets isCreate before message 5 (after 1000 ms) starts the
        // first refresh.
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
        // Drops pending messages so a delayed refresh cannot touch views after they are destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * Always asks for page 1; resetting page and the list happens in showResult.
     */
    private void refresh() {
        isRefresh = true;
        presenter.getLoanRecordList(1, PageSize);
    }

    private void loadMore() {
        isLoadMore = true;
        presenter.getLoanRecordList(page + 1, PageSize);
    }

    @Override
    public void showResult(boolean flag, String msg, List<LoanRecordContentEntity> datas) {
        // A success with isRefresh false is treated as a load-more answer.
        if (flag) {
            if (isRefresh) {
                isRefresh = false;
                refresh_layout.setRefreshing(false);
                DataList.clear();
                page = 1;
                if (datas != null && datas.size() > 0) {
                    DataList.addAll(datas);
                    // A refresh installs a fresh adapter over the refilled list, not a change
                    // notification.
                    adapter = new LoanRecordRecyclerViewAdapter(mContext, DataList);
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
                    // page advances only when rows arrive, so an empty page keeps the count and
                    // only shows a "no more data" toast.
                    page++;
                    int start = DataList.size();
                    DataList.addAll(datas);
                    // start is the old size. Example: 10 rows plus 10 new marks positions 10 to 19
                    // as inserted.
                    adapter.notifyItemRangeInserted(start, datas.size());
                } else {
                    CommonUtils.ToastS(_mActivity, "没有更多数据了");
                }
            }
        } else {
            // A failed refresh empties the list and shows the empty view; a failed load more only
            // clears its flag and keeps the rows already shown.
            if (isRefresh) {
                isRefresh = false;
                refresh_layout.setRefreshing(false);
                DataList.clear();
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                isLoadMore = false;
            }
        }
    }

    @Override
    public void showDetailResult(boolean flag, String msg, OrderDetailResultEntity entity) {

    }

}
