/*
 * Lists the renewal records of an order. initView stores the "content" JSON argument and posts
 * message 1 to the handler with a 500 ms delay. The handler parses that JSON as an
 * OrderDetailResultEntity and either fills the RecyclerView with a RenewAdapter over the
 * continuation list or shows the empty view. The adapter receives the same handler.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.ui.adapter.RenewAdapter;
import com.pelnemex.daxiangmizhuang.widgets.recyclerview.RecycleViewDivider;

public class FragmentRenewList extends BaseFragment {

    private RenewAdapter adapter;
    /**
     * Starts as an empty string and is replaced from the arguments in initView. The handler reads
     * it when the delayed message arrives.
     */
    private String conent="";

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    public FragmentRenewList() {
    }

    public static FragmentRenewList newInstance(Bundle args) {
        FragmentRenewList fragmentFive = new FragmentRenewList();
        fragmentFive.setArguments(args);
        return fragmentFive;
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_renew_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        txt_title.setText("续期详情");
        // The back button casts the host to BaseFragmentActivity and calls its
        // onBackPressedSupport, so the host activity must be of that type.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
            }
        });
        conent=getArguments().getString("content");
        // Parsing waits 500 ms after initView. The message code 1 must match the only case the
        // handler handles.
        handler.sendEmptyMessageDelayed(1,500);
    }

    @Override
    public void initData() {

    }
    @Override
    public void doMainCallBack(DataSynEvent event) {

    }
    /**
     * Only message code 1 is handled; any other code falls through the switch and does nothing.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if (!TextUtils.isEmpty(conent)){
                        try{
                            OrderDetailResultEntity mDataEntity=new Gson().fromJson(conent,OrderDetailResultEntity.class);
                            // The list is shown only when the parsed entity, its data and its
                            // continuation list are all non-null and the list has at least one
                            // entry. In every other case the empty view is shown.
                            if (mDataEntity!=null&&mDataEntity.getData()!=null&&mDataEntity.getData().getContinuationList()!=null&&mDataEntity.getData().getContinuationList().size()>0){
                                ll_empty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter = new RenewAdapter(mContext, mDataEntity.getData().getContinuationList(), handler);
                                recyclerView.setAdapter(adapter);
                                // A vertical linear layout is used, with a divider whose size
                                // argument is 5 and whose colour is white. Nested scrolling is
                                // turned off and the default item animator is set.
                                recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
                                RecycleViewDivider divider=new RecycleViewDivider(_mActivity, LinearLayoutManager.VERTICAL, 5,_mActivity.getResources().getColor(R.color.white));
                                recyclerView.addItemDecoration(divider);
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                            }else{
                                ll_empty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }catch (Exception E){
                            // A parse failure falls back to the empty view, just like missing or
                            // empty content.
                            ll_empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            E.printStackTrace();
                        }
                    }else{
                        ll_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

}
