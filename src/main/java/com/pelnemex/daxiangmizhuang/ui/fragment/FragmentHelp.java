/*
 * Shows a static help screen: ButterKnife wires its views from the fragment_help layout, the back
 * row gets the shared ExitClickListener, and a fixed title is set. initData creates a
 * HelpPresenter with this fragment as its IFragmentHelp view and hands it to addLifeCircle. The
 * two overridden callbacks have empty bodies.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.presenter.HelpPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentHelp;

public class FragmentHelp extends BaseFragment implements IFragmentHelp {

    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.tv_close_icon)
    TextView tvCloseIcon;
    @BindView(R.id.tv_close_tx)
    TextView tvCloseTx;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.txt_left)
    TextView txtLeft;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.txt_right)
    TextView txtRight;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.panel_head)
    RelativeLayout panelHead;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    private HelpPresenter presenter;

    /**
     * Builds the fragment through the no-argument constructor and attaches the bundle as its
     * arguments, so Android can restore those values when it recreates the fragment from saved
     * state.
     */
    public static FragmentHelp newInstance(Bundle bundle) {
        FragmentHelp fragment = new FragmentHelp();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_help;
    }

    @Override
    public void initView() {
        // Must run before any view field is used: until the binding fills them, rlBack and
        // txtTitle are null and the next two lines would throw a NullPointerException.
        ButterKnife.bind(this,root);
        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("帮助中心");
    }

    @Override
    public void initData() {
        presenter = new HelpPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    public void doMainCallBack(DataSynEvent data) {

    }

    @Override
    public void showResult(boolean issucc, String mmsg) {

    }
}
