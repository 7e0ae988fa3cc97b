/*
 * Lists craft-learning posts in the inherited recycler view, under a drop-down filter with a city
 * column and a work-type column. initData shows a loading view and posts a request with type 2 and
 * the filter values. On success, showData fills the list or shows the empty view; on failure, an
 * error view appears that reloads without filters when tapped. onFilterDone reads the chosen
 * filter from the FilterUrl singleton and the menu indicator texts, then reloads. The singleton is
 * cleared in onDestroy so the selection does not carry over to the next screen that uses it.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.master.MasterListActivity;
import com.talrira.meigongmeijiang.adapter.DropMenuAdapter;
import com.talrira.meigongmeijiang.adapter.LearnCraftAdapter;
import com.talrira.meigongmeijiang.domain.FilterType;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.domain.LearnCraftInfo;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class LearnCraftActivity extends MasterListActivity {

    private LearnCraftAdapter mCraftAdapter;
    private View emptyView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("学手艺");
        initFilterDropDownView();
        initView();
    }

    /**
     * 帅选条件
     */
    private void initFilterDropDownView() {
        // These are the initial indicator texts; onFilterDone treats the column 1 text "工种" as no
        // work type chosen.
        String[] titleList = {"西安市", "工种"};
        ArrayList<FilterType> workTypes = new ArrayList<>();
        //初始化装修工种
        FilterType filterUrl1 = new FilterType("装修", LoadDataUtils.initDecorationMasterWorkTypes());
        FilterType filterUrl2 = new FilterType("安装", LoadDataUtils.initInstallMasterWorkTypes());
        FilterType filterUrl3 = new FilterType("建筑", LoadDataUtils.initBuildMasterWorkTypes());
        // The fourth type is built without a sub-list, unlike the three above.
        FilterType filterUrl4 = new FilterType("货跑跑");
        workTypes.add(filterUrl1);
        workTypes.add(filterUrl2);
        workTypes.add(filterUrl3);
        workTypes.add(filterUrl4);
        mDropDownMenu.setMenuAdapter(new DropMenuAdapter(this, 1, workTypes, null, titleList, this));
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the list's parent for layout parameters, but not attached, so the
        // adapter can place the view itself later.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mCraftAdapter = new LearnCraftAdapter(null);
        mRecyclerView.setAdapter(mCraftAdapter);
        // A retry reloads with all filters empty, which drops any current selection.
        errorView.setOnClickListener(view -> initData("", "", ""));
        initData("", "", "");
    }


    /**
     * 请求数据
     *
     * @param city
     * @param county
     * @param category
     */
    private void initData(String city, String county, String category) {
        // The loading view stays until onSuccess or onError replaces it.
        mCraftAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        OkGo.<BaseResponse<List<LearnCraftInfo>>>post("http://203.0.113.10/index.php?r=api/get-master-news")
                .params("type", "2")
                .params("city", city)
                .params("county", county)
                .params("pageSize", 500)
                .params("category", category)
                .execute(new JsonCallback<BaseResponse<List<LearnCraftInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<LearnCraftInfo>>> response) {
                        LogUtils.e(response.body().data);
                        showData(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<LearnCraftInfo>>> response) {
                        super.onError(response);
                        // Any request failure replaces the loading view with the tap-to-retry
                        // error view.
                        mCraftAdapter.setEmptyView(errorView);
                    }
                });
    }

    private void showData(BaseResponse<List<LearnCraftInfo>> body) {
        // Only code 200 counts as success; any other code shows the server message and the error
        // view.
        if (body.code == 200) {
            List<LearnCraftInfo> data = body.data;
            // An empty result switches from the loading view to the empty view before the empty
            // list is set.
            if (data.size() == 0) mCraftAdapter.setEmptyView(emptyView);
            mCraftAdapter.setNewData(data);
            // The listeners are set again on every successful load, and each new listener replaces
            // the previous one.
            mCraftAdapter.setOnItemClickListener((adapter, view, position) -> {
            });
            // Tapping a child view in a row opens the dialer for that post's member number
            // directly, with no server call.
            mCraftAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                LearnCraftInfo masterInfo = (LearnCraftInfo) adapter.getData().get(position);
                String tel = masterInfo.member.tel;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        } else {
            ToastUtils.showToast(body.msg);
            mCraftAdapter.setEmptyView(errorView);
        }
    }

    /**
     * Asks the server to charge gold for viewing this member, tagged with this activity, and opens
     * the dialer only when the reply code is 200; any other code shows the insufficient-gold
     * message.
     */
    private void callMaster(BaseQuickAdapter adapter, int position) {
        LearnCraftInfo masterInfo = (LearnCraftInfo) adapter.getData().get(position);
        String tel = masterInfo.member.tel;
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/gold")
                .params("action", "viewMaster")
                .params("target_id", masterInfo.member_id)
                .tag(this)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + response.body().toString());
                        if (response.body().code == 200) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else showToast("你的金币不足，请充值");
                    }
                });
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For position 3 the indicator text is left unchanged; every other position copies the
        // position and title stored in FilterUrl.
        if (position == 3) {
            //货跑跑
        } else
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        mDropDownMenu.close();
        String leftCity = FilterUrl.instance().doubleListLeft;
        String rightArea = FilterUrl.instance().doubleListRight;
        if (!TextUtils.isEmpty(leftCity)) LogUtils.e("leftCity----" + leftCity);
        if (!TextUtils.isEmpty(rightArea)) LogUtils.e("doubleListRight----" + rightArea);

        // The indicator texts are read after being updated above, so they reflect the new
        // selection.
        String area = mDropDownMenu.getPositionIndicatorText(0);
        String category = mDropDownMenu.getPositionIndicatorText(1);
        // If the work-type column still shows its initial title, the category is sent empty,
        // meaning no work-type filter.
        if (category.equals("工种")) category = "";
        LogUtils.e(area + category);
        // "全市" means the whole city, so the county is sent empty; otherwise the area text is sent
        // as the county.
        if (area.equals("全市")) initData(leftCity, "", category);
        else initData(leftCity, area, category);
    }

    // 清除筛选条件状态
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter singleton so the next screen that uses it starts without this
        // selection.
        FilterUrl.instance().clear();
    }
}
