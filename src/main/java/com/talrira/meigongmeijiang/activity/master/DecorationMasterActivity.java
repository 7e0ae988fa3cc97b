/*
 * Lists decoration masters from the member-list endpoint, filtered by area, work type and sort,
 * and lets the user open a master's details or pay gold to dial them. onCreate titles the screen,
 * installs the drop-down filter, then initView sets up the list and fires an unfiltered load. Menu
 * choices come back through onFilterDone, which reads the tab titles and reloads through initData,
 * while showData renders each reply and wires item taps. Selections are kept in the shared
 * FilterUrl instance and cleared in onDestroy.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.blankj.utilcode.util.LogUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.adapter.CommonMasterAdapter;
import com.talrira.meigongmeijiang.adapter.DropMenuAdapter;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.global.GlobalUrl;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.util.List;

/**
 * Implementing OnFilterDoneListener lets this activity be passed as the listener to
 * DropMenuAdapter, so menu choices arrive in onFilterDone.
 */
public class DecorationMasterActivity extends MasterListActivity implements OnFilterDoneListener {
    private CommonMasterAdapter mMasterAdapter;
    /**
     * Reused for every successful load that comes back with no masters.
     */
    private View emptyView;
    /**
     * Reused for failed requests and non-200 codes; a tap on it reloads with all filters cleared.
     */
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("装修师傅");
        initFilterDropDownView();
        // initView must run before any load because it creates the adapter initData writes to; its
        // last step issues the first request.
        initView();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // attachToRoot false gives the view the parent's layout params without attaching it; the
        // adapter attaches it when it becomes the empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);

        // No rows at first; setNewData in showData fills the list.
        mMasterAdapter = new CommonMasterAdapter(null);
        mRecyclerView.setAdapter(mMasterAdapter);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying ignores whatever the filter tabs show and fetches everything.
                initData("", "", "", "");
            }
        });
        initData("", "", "", "");
    }

    private void initData(String city, String county, String category, String sort) {
        // The loading view fills the empty slot while the request runs; success or error swaps it
        // out.
        mMasterAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        // Everything comes back in one page of up to 500; empty parameters leave that field
        // unfiltered.
        OkGo.<BaseResponse<List<MasterInfo>>>post(GlobalUrl.MEMBER_LIST_URL)
                .params("type", "2")
                .params("master_type", "1")
                .params("city", city)
                .params("county", county)
                .params("pageSize", 500)
                .params("category", category)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<List<MasterInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MasterInfo>>> response) {
                        LogUtils.e("response------" + response.body().toString());
                        showData(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<MasterInfo>>> response) {
                        super.onError(response);
                        mMasterAdapter.setEmptyView(errorView);
                    }
                });
    }

    private void showData(BaseResponse<List<MasterInfo>> body) {
        // A reply with any code other than 200 is handled as a failure: its message is toasted and
        // the error view shown.
        if (body.code == 200) {
            List<MasterInfo> data = body.data;
            // With no rows the loading view gives way to emptyView; otherwise the rows from
            // setNewData hide it.
            if (data.size() == 0) {
                mMasterAdapter.setEmptyView(emptyView);
            }
            mMasterAdapter.setNewData(data);
            // The click listeners are replaced on each successful load. Items come from
            // adapter.getData(), so a tapped position resolves against the current rows.
            mMasterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(DecorationMasterActivity.this, MasterInfoActivity.class);
                    MasterInfo masterInfo = (MasterInfo) adapter.getData().get(position);
                    // MasterInfo travels whole as an extra, so it must be Serializable or
                    // Parcelable for MasterInfoActivity to read it.
                    intent.putExtra("masterInfo", masterInfo);
                    startActivity(intent);
                }
            });
            mMasterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                    // Spending gold happens only through the negative button, labelled as confirm;
                    // the positive button has no listener.
                    new CanDialog.Builder(DecorationMasterActivity.this)
                            .setIconType(14)
                            .setTitle("温馨提示")
                            .setMessage("联系师傅是要扣除5个金币的哟")
                            .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                            .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanDialog dialog, int checkItem, CharSequence text, boolean[] checkItems) {
                                    callMaster(adapter, position);
                                }
                            })
                            .setPositiveButton("取消", true, null)
                            .show();
                }
            });
        } else {
            showToast(body.msg);
            mMasterAdapter.setEmptyView(errorView);
        }
    }

    private void callMaster(final BaseQuickAdapter adapter, final int position) {
        MasterInfo masterInfo = (MasterInfo) adapter.getData().get(position);
        // The phone number is read up front so the success callback can dial it without returning
        // to the row.
        final String tel = masterInfo.tel;
        // Asks the server to charge gold for viewing this master; the activity tag lets OkGo
        // cancel the request by tag.
        OkGo.<BaseResponse>post(GlobalUrl.GOLD_URL)
                .params("action", "viewMaster")
                .params("target_id", masterInfo.master.member_id)
                .tag(this)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + response.body().toString());
                        // Only code 200 dials; anything else is reported as not enough gold.
                        // ACTION_DIAL shows the number in the dialer without calling it.
                        if (response.body().code == 200) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            showToast("你的金币不足，请充值");
                        }
                    }
                });

    }

    private void initFilterDropDownView() {
        // Default tab titles; a tab still showing one of these is read in onFilterDone as no
        // filter.
        String[] titleList = {"全部", "工种", "排序"};
        mDropDownMenu.setMenuAdapter(
                new DropMenuAdapter(this, 0,
                        null,
                        LoadDataUtils.initDecorationMasterWorkTypes(),
                        titleList, this));
    }


    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        if (position != 3) {
            // Unless position is 3, the tab named in FilterUrl is retitled first, so the reads
            // below see the new choice.
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        mDropDownMenu.close();
        String leftCity = FilterUrl.instance().doubleListLeft;
        String rightArea = FilterUrl.instance().doubleListRight;
        if (!TextUtils.isEmpty(leftCity)) {
            LogUtils.e("leftCity----" + leftCity);
        }
        if (!TextUtils.isEmpty(rightArea)) {
            LogUtils.e("doubleListRight----" + rightArea);
        }
        // The tab titles are the filter state. Example: 全部, 工种 and 待工 become area "", category ""
        // and sort status2.
        String area = mDropDownMenu.getPositionIndicatorText(0);
        String category = mDropDownMenu.getPositionIndicatorText(1);
        String state = mDropDownMenu.getPositionIndicatorText(2);
        if (category.equals("工种")) {
            category = "";
        }
        if (state.equals("排序")) {
            state = "";
        }
        if (state.equals("全部")) {
            state = "";
        }
        // Just the two work-state labels are translated; other labels go to the server unchanged.
        switch (state) {
            case "待工":
                state = "status2";
                break;
            case "在工":
                state = "status1";
                break;
        }
        if (area.equals("全部")) {
            area = "";
        }
        LogUtils.e(leftCity + area + category + state);
        // Choosing 全市 leaves the county empty and filters by leftCity alone; any other title
        // becomes the county.
        if (area.equals("全市")) {
            initData(leftCity, "", category, state);
        } else {
            initData(leftCity, area, category, state);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared FilterUrl instance stops these selections from showing up in the
        // next filter screen.
        FilterUrl.instance().clear();
    }
}
