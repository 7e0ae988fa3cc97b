/*
 * Shows a filterable list of bargain-shop companies loaded from the member-list endpoint. Tapping
 * a row opens a company's detail screen, and tapping a row's child view opens the dialer. onCreate
 * sets the title and installs the drop-down filter, then initView builds the RecyclerView and
 * adapter and starts the first unfiltered load. Every load goes through initData, whether it is
 * the first one, an error-view retry or a call from onFilterDone; initData swaps in a loading
 * view, posts the request and hands a successful response to showData. Filter choices are read
 * back from the shared FilterUrl singleton and the menu's tab texts, and onDestroy clears that
 * singleton.
 */
package com.talrira.meigongmeijiang.activity.company;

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
import com.talrira.meigongmeijiang.adapter.BargainShopAdapter;
import com.talrira.meigongmeijiang.adapter.DropMenuAdapter;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.util.List;

/**
 * 砍价商城
 */
public class BargainShopActivity extends MasterListActivity {

    /**
     * Inflated once in initView and handed to the adapter as its empty view when a successful
     * response carries zero rows.
     */
    private View emptyView;
    /**
     * Also inflated once, shown when the request fails or the response code is not 200, and
     * clickable to retry the load.
     */
    private View errorView;
    private BargainShopAdapter mShopAdapter;


    /**
     * Depends on the MasterListActivity onCreate to provide tvTitle, mDropDownMenu and
     * mRecyclerView, so super must run first. The filter menu is installed before initView fires
     * the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("砍价商城");
        initFilterDropDownView();
        initView();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflating against the RecyclerView's parent with attachToRoot false gives correct layout
        // params without adding the view; the adapter decides when it appears.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);

        // Starts empty; rows only arrive through setNewData in showData.
        mShopAdapter = new BargainShopAdapter(null);
        mRecyclerView.setAdapter(mShopAdapter);

        // 加载错误时，需要点击重新加载数据
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always reloads with empty city, county and category, so it does not
                // reapply the filter currently chosen in the menu.
                initData("","","");
            }
        });
        initData("","","");
    }

    /**
     * Puts the loading layout in place first, so it shows until onSuccess or onError sets another
     * empty view. Arguments are sent exactly as given, and callers pass empty strings when nothing
     * is chosen. type and company_type are fixed at 3 for this screen, and pageSize 500 asks for
     * everything in one request, with no later pages requested.
     */
    private void initData(String city, String county, String category) {
        mShopAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        OkGo.<BaseResponse<List<CompanyInfo>>>post("http://203.0.113.10/index.php?r=api/get-member-list")
                .params("type", "3")
                .params("company_type","3")
                .params("city",city)
                .params("county",county)
                .params("pageSize",500)
                .params("category",category)
                .execute(new JsonCallback<BaseResponse<List<CompanyInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CompanyInfo>>> response) {
                        LogUtils.e("---" + response.body().toString());
                        showData(response);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CompanyInfo>>> response) {
                        super.onError(response);
                        // Runs the parent callback's own error handling first, then shows the
                        // retry view.
                        mShopAdapter.setEmptyView(errorView);
                    }
                });
    }

    /**
     * Only a code of 200 counts as success. On success with an empty list, emptyView is set before
     * setNewData replaces the rows, so the placeholder shows instead of a blank list. Both click
     * listeners are attached again on every successful load.
     */
    private void showData(Response<BaseResponse<List<CompanyInfo>>> response) {
        if (response.body().code == 200) {
            List<CompanyInfo> data = response.body().data;
            if (data.size() == 0) {
                mShopAdapter.setEmptyView(emptyView);
            }
            mShopAdapter.setNewData(data);

            // Passes the whole CompanyInfo as the "companyInfo" extra, which
            // BargainShopDetailActivity reads back with getSerializableExtra.
            mShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CompanyInfo companyInfo = (CompanyInfo) adapter.getData().get(position);
                    Intent intent = new Intent(BargainShopActivity.this, BargainShopDetailActivity.class);
                    intent.putExtra("companyInfo", companyInfo);
                    startActivity(intent);
                }
            });
            // Fires for the child views the adapter registers for clicks. ACTION_DIAL only
            // prefills the row's tel in the dialer and does not place the call.
            mShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CompanyInfo info = (CompanyInfo) adapter.getData().get(position);
                    String tel = info.tel;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

        } else {
            mShopAdapter.setEmptyView(errorView);
        }
    }


    /**
     * 请求商家信息，成功后弹出提示
     */
    private void callCompany(CompanyInfo info) {
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/get-member-info")
                .params("member_id", info.company.member_id)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + response.body());
                        showSuccessDialog();
                    }
                });
    }

    /**
     * The menu adapter gets this activity as its listener, so selections come back to
     * onFilterDone. These two titles are also the default tab labels, which onFilterDone treats as
     * no category chosen.
     */
    private void initFilterDropDownView() {
        String[] titleList = {"全部","分类"};
        DropMenuAdapter menuAdapter = new DropMenuAdapter(this, 0, null, LoadDataUtils.initBargainShopWorkTypes(), titleList, this);
        mDropDownMenu.setMenuAdapter(menuAdapter);
    }

    /**
     * Reloads from the left-list city in FilterUrl plus the two tab labels. Tab 0 is the area: the
     * label 全市 sends an empty county, and any other label is sent as the county. Tab 1 is the
     * category and is sent empty while it still shows a default title. Example: with a city
     * picked, district D on tab 0 and tab 1 still showing 分类, the call is initData(city, D, "").
     */
    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {

        // For any position other than 3, the title stored in FilterUrl is written onto the tab it
        // names before the labels are read below, so those reads see the new choice.
        if (position != 3) {
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        mDropDownMenu.close();

        String leftCity = FilterUrl.instance().doubleListLeft;
        String doubleListRight = FilterUrl.instance().doubleListRight;

        if (!TextUtils.isEmpty(leftCity)){
            LogUtils.e("leftCity----" + leftCity);
        }
        if (!TextUtils.isEmpty(doubleListRight)){
            LogUtils.e("doubleListRight----" + doubleListRight);
        }

        String area = mDropDownMenu.getPositionIndicatorText(0);
        String positionText = mDropDownMenu.getPositionIndicatorText(1);
        if (positionText.equals("全部") || positionText.equals("分类")){
            positionText = "";
        }
        LogUtils.e(area + positionText);
        if (area.equals("全市")) {
            initData(leftCity,"",positionText);
        }else {
            initData(leftCity, area, positionText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FilterUrl is shared with other screens such as BuildCompanyActivity, so clearing it here
        // stops this screen's selections from carrying over.
        FilterUrl.instance().clear();
    }

}
