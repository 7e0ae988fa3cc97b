/*
 * Shows the master's personal centre as a two-column grid of six shortcut tiles, plus header
 * buttons bound through ButterKnife. Only some tiles and buttons start another screen: Help, the
 * apprentice finder and the overwork publishing screen.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.activity.common.HelpActivity;
import com.talrira.meigongmeijiang.adapter.UserCenterItemAdapter;
import com.talrira.meigongmeijiang.domain.TypeInfo;

import java.util.ArrayList;

public class MasterCenterActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ivHead)
    ImageView ivHead;

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist; setTitleBar runs
     * before tvTitle is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uer_center);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("师傅中心");
        initData();

    }

    /**
     * The click handler picks tiles by their index, so changing the order of the infos list
     * changes which tile opens which screen.
     */
    private void initData() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));

        ArrayList<TypeInfo> infos = new ArrayList<>();
        infos.add(new TypeInfo("个人资料",R.drawable.icon_share));
        infos.add(new TypeInfo("历史记录",R.drawable.icon_share));
        infos.add(new TypeInfo("退出登录",R.drawable.icon_share));
        infos.add(new TypeInfo("帮助",R.drawable.icon_share));
        infos.add(new TypeInfo("赚金币",R.drawable.icon_share));
        infos.add(new TypeInfo("找学徒",R.drawable.icon_share));
        UserCenterItemAdapter centerItemAdapter = new UserCenterItemAdapter(infos);
        mRecyclerView.setAdapter(centerItemAdapter);
        centerItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Index 3 is 帮助 and index 5 is 找学徒; tapping any other tile does nothing.
                switch (i){
                    case 3:
                        startActivity(new Intent(MasterCenterActivity.this,HelpActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MasterCenterActivity.this,TricksStudentsActivity.class));
                        break;
                }
            }
        });



    }

    /**
     * Four views are bound to this handler, but only llPublishOverwork opens a screen; the other
     * three ids match no case and do nothing.
     */
    @OnClick({R.id.ivEmployee, R.id.ivOverwork, R.id.ivSkill, R.id.llPublishOverwork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llPublishOverwork:
                startActivity(new Intent(this,OverworkPublishActivity.class));
                break;
        }
    }
}
