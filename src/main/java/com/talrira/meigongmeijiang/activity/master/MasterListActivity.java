/*
 * Screen holding a drop-down filter menu, a refreshable list and a back button; onCreate only
 * inflates, binds and sets up the title bar, and filter selections arrive at onFilterDone, which
 * takes no action.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MasterListActivity extends BaseActivity implements OnFilterDoneListener {
    @BindView(R.id.dropDownMenu)
    protected DropDownMenu mDropDownMenu;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.mFilterContentView)
    protected SmartRefreshLayout mFilterContentView;
    @BindView(R.id.ivBack)
    protected ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_list);
        ButterKnife.bind(this);
        setTitleBar();
    }


    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {

    }

    /**
     * The back icon finishes the activity, returning to whatever screen launched it.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
