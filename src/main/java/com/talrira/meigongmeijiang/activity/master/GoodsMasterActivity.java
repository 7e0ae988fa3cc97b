/*
 * Shows a filterable list of masters fetched from the member list endpoint with master_type 4, and
 * lets the user open a master's details or dial their number. A three-tab drop-down menu feeds
 * onFilterDone, which turns the tab texts into request parameters and calls initData. The
 * adapter's empty view is swapped in turn: loading while a request runs, then empty, error or the
 * data. The filter selection lives in the shared FilterUrl singleton, which onDestroy clears.
 */
package com.talrira.meigongmeijiang.activity.master;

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
import com.talrira.meigongmeijiang.adapter.CommonMasterAdapter;
import com.talrira.meigongmeijiang.adapter.DropMenuAdapter;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.global.GlobalUrl;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.util.List;

public class GoodsMasterActivity extends MasterListActivity {

    /**
     * Inflated once in initView and reused as the adapter's empty view whenever a load returns no
     * rows or fails.
     */
    private View emptyView;
    private View errorView;
    /**
     * Created with no data; setNewData fills it after each successful load.
     */
    private CommonMasterAdapter mMasterAdapter;

    /**
     * The inherited tvTitle, mRecyclerView and mDropDownMenu fields are used only after
     * super.onCreate has run; the menu is set up before initView issues the first, unfiltered
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("货跑跑");
        initFilterDropDownView();
        initView();

    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passing the parent with attachToRoot false gives the views matching layout params
        // without adding them to the hierarchy; the adapter places them later.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup)mRecyclerView.getParent(),false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup)mRecyclerView.getParent(),false);
        mMasterAdapter = new CommonMasterAdapter(null);
        mRecyclerView.setAdapter(mMasterAdapter);
        // Tapping the error view reloads with all filters empty, not with the menu's current
        // selection.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData("","","","");
            }
        });
        initData("","","","");

    }

    /**
     * Empty strings mean no filter for that field; pageSize 500 asks for the whole result in one
     * page, so there is no paging.
     */
    private void initData(String city,  String area, String category,String sort) {
        // Shows the loading layout until onSuccess or onError replaces it.
        mMasterAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        OkGo.<BaseResponse<List<MasterInfo>>>post(GlobalUrl.MEMBER_LIST_URL)
                .params("type","2")
                .params("master_type","4")
                .params("city", city)
                .params("county", area)
                .params("pageSize",500)
                .params("category",category)
                .params("sort",sort)
                .execute(new JsonCallback<BaseResponse<List<MasterInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MasterInfo>>> response) {
                        LogUtils.e("response------"+response.body().toString());
                        showData(response.body());
                    }

                    // A failed request replaces the loading view with errorView, so the user can
                    // tap to retry.
                    @Override
                    public void onError(Response<BaseResponse<List<MasterInfo>>> response) {
                        super.onError(response);
                        mMasterAdapter.setEmptyView(errorView);
                    }
                });

    }

    /**
     * A code of 200 means the list is valid; any other code shows the server's msg and the error
     * view.
     */
    private void showData(BaseResponse<List<MasterInfo>> body) {
        if (body.code == 200){
            List<MasterInfo> data = body.data;
            // With zero rows the empty view replaces the loading view; setNewData still runs to
            // clear the previous results.
            if (data.size() == 0){
                mMasterAdapter.setEmptyView(emptyView);
            }
            mMasterAdapter.setNewData(data);
            // The listeners are set again after every successful load; each call replaces the one
            // before.
            mMasterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Intent intent = new Intent(GoodsMasterActivity.this,MasterInfoActivity.class);
                    MasterInfo masterInfo = (MasterInfo) baseQuickAdapter.getData().get(i);
                    intent.putExtra("masterInfo",masterInfo);
                    startActivity(intent);
                }
            });
            // The row's child view dials the master straight away, with no gold charge or
            // confirmation.
            mMasterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                    MasterInfo masterInfo = (MasterInfo) baseQuickAdapter.getData().get(i);
                    final String tel = masterInfo.tel;
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            });


        }else {
            ToastUtils.showToast(body.msg);
            mMasterAdapter.setEmptyView(errorView);
        }
    }

    /**
     * Charges the viewMaster action for this master through GOLD_URL, and opens the dialer only
     * when the server answers 200; any other code shows the low-gold toast.
     */
    private void callMaster(BaseQuickAdapter baseQuickAdapter,int position) {
        MasterInfo masterInfo = (MasterInfo) baseQuickAdapter.getData().get(position);
        // The number is copied into a final local before the async call, so the callback can use
        // it.
        final String tel = masterInfo.tel;
        OkGo.<BaseResponse>post(GlobalUrl.GOLD_URL)
                .params("action", "viewMaster")
                .params("target_id", masterInfo.master.member_id)
                .tag(this)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----"+response.body().toString());
                        if (response.body().code == 200){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            showToast("你的金币不足，请充值");
                        }
                    }
                });
    }

    private void initFilterDropDownView() {
        // These titles are also the placeholder texts that onFilterDone compares against: a tab
        // still showing its own title means no filter.
        String[] titleList = new String[]{"西安市", "车型", "排序"};
        mDropDownMenu.setMenuAdapter(new DropMenuAdapter(this, 0, null,LoadDataUtils.initGoodsMasterWorkTypes(), titleList,this));

    }

    /**
     * Builds the request from what the three tab indicators show, rather than from urlValue.
     */
    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For positions other than 3, the tab text is set from the choice stored in FilterUrl.
        if (position!=3) {
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);

        }

        mDropDownMenu.close();

        // The city is read from the left side of the double list; the right side is only logged.
        String leftCity = FilterUrl.instance().doubleListLeft;
        String doubleListRight = FilterUrl.instance().doubleListRight;

        if (!TextUtils.isEmpty(leftCity))
            LogUtils.e("leftCity----"+leftCity);
        if (!TextUtils.isEmpty(doubleListRight))
            LogUtils.e("doubleListRight----"+doubleListRight);


        String address = mDropDownMenu.getPositionIndicatorText(0);
        String workType = mDropDownMenu.getPositionIndicatorText(1);
        String time = mDropDownMenu.getPositionIndicatorText(2);
        // Placeholder and 全部 texts become empty strings, so that field is left unfiltered.
        if (workType.equals("车型"))
            workType = "";
        if (time.equals("排序"))
            time = "";
        if (time.equals("全部"))
            time = "";
        // Maps the two status choices to the server's sort values; any other text passes through
        // unchanged.
        switch (time){
            case "在工":
                time = "status1";
                break;
            case "待工":
                time = "status2";
                break;
         }
        if (address.equals("全部"))
            address = "";

        LogUtils.e(address+workType+time);

        // Example: tabs showing 全市, 车型 and 待工 give initData(leftCity, "", "", "status2"), which
        // means the whole city, any type, sorted by status2.
        if (address.equals("全市"))
            initData(leftCity,"",workType,time);
        else
            initData(leftCity,address,workType,time);
    }

    /**
     * FilterUrl is a singleton, so clearing it here keeps this screen's selection from carrying
     * into the next screen that reads it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FilterUrl.instance().clear();

    }
}
