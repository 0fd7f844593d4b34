package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.FindQuestionEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentFindPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentFind;
import com.pelnemex.daxiangmizhuang.ui.adapter.FindQuestionAdapter;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题: the FAQ list of FragmentFindPresenter; a tap shows the whole answer.
 */
public class FragmentFind extends BaseFragment implements IFragmentFind {

    private List<FindQuestionEntity> datas = new ArrayList<>();
    private FindQuestionAdapter adapter;
    private FragmentFindPresenter presenter;

    /**
     * FindQuestionAdapter posts what 3 with the tapped question's id in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 3) return;
            for (FindQuestionEntity entity : datas) {
                if (entity.getId() == (Integer) msg.obj) {
                    new AlertDialog.Builder(_mActivity).setTitle(entity.getTitle())
                            .setMessage(entity.getContent()).setPositiveButton("知道了", null).show();
                    return;
                }
            }
        }
    };

    public static FragmentFind newInstance(Bundle bundle) {
        FragmentFind fragment = new FragmentFind();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.screen_find;
    }

    @Override
    public void initView() {
        ((TextView) root.findViewById(R.id.txt_title)).setText("常见问题");
        root.findViewById(R.id.rl_back).setOnClickListener(ExitClickListener);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new FindQuestionAdapter(_mActivity, datas, handler);
        recyclerView.setAdapter(adapter);
        presenter = new FragmentFindPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    public void initData() {
        presenter.getData(1, 10);
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void showQuestionResult(boolean flag, String msg, List<FindQuestionEntity> list) {
        if (flag && list != null) {
            datas.clear();
            datas.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            CommonUtils.ToastS(_mActivity, msg);
        }
    }
}
