package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.manage.contact.ContactManager;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactAuthPostItemBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录列表：点选一位联系人，以 DataSynEvent(CHOOSE_CONTACT, index/name/phone) 交回联系人认证页并返回。
 */
public class FragmentContact extends BaseFragment {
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;

    private ArrayList<ContactAuthPostItemBean> contacts = new ArrayList<>();

    public static FragmentContact newInstance(Bundle bundle) {
        FragmentContact fragment = new FragmentContact();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_auth_contact_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("通讯录");
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Requestpermission(new String[]{Manifest.permission.READ_CONTACTS}, 100, "需要阅读联系人权限");
    }

    @Override
    protected void okPermissionResult(int requestCode) {
        if (requestCode == 100) {
            contacts.clear();
            contacts.addAll(ContactManager.getInstance().getContacts(_mActivity));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ContactAuthPostItemBean item = contacts.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.getCellphone());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataSynEvent event = new DataSynEvent();
                    event.setCommand(FragmentContactsAuth1.CHOOSE_CONTACT);
                    Bundle content = new Bundle();
                    content.putInt("index", getArguments().getInt("index"));
                    content.putString("name", item.getName());
                    content.putString("phone", item.getCellphone());
                    event.setContent(content);
                    EventBus.getDefault().post(event);
                    pop();
                }
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    };
}
