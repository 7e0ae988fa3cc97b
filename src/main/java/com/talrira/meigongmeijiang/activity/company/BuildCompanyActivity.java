/*
 * Lists companies with company_type 2 from the member-list endpoint, filterable by area, and opens
 * BargainShopDetailActivity or the dialer from list taps. onCreate inflates its own layout, binds
 * the views, hides the BaseActivity title row and installs the filter menu before initView builds
 * the list and runs the first unfiltered load. initData shows a loading view, posts the query and
 * hands the response body to showData, which shows the empty or error view or fills the list. Menu
 * selections arrive in onFilterDone and are read from the FilterUrl singleton, which onDestroy
 * clears.
 */
package com.talrira.meigongmeijiang.activity.company;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.adapter.DecorationCompanyAdapter;
import com.talrira.meigongmeijiang.adapter.DropMenuAdapter;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Acts as its own OnFilterDoneListener and is handed to DropMenuAdapter in initFilterDropDownView.
 */
public class BuildCompanyActivity extends BaseActivity implements OnFilterDoneListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFilterContentView)
    SmartRefreshLayout mFilterContentView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;


    /**
     * Both views are inflated once in initView and reused as the adapter's empty view. emptyView
     * covers a zero-row result, and errorView covers a failure or non-200 code and also carries
     * the retry click.
     */
    private View emptyView;
    private View errorView;
    private DecorationCompanyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_company);
        ButterKnife.bind(this);
        // The status bar is set to black, and the BaseActivity title row rlTitle is hidden; ivBack
        // in this layout closes the screen through onViewClicked.
        BarUtils.setColor(this, Color.BLACK);
        rlTitle.setVisibility(View.GONE);
        initFilterDropDownView();
        initView();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new DecorationCompanyAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // 加载错误时，需要点击重新加载数据
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always reloads with empty city and county, ignoring the current menu
                // selection.
                initData("", "");
            }
        });
        initData("", "");
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }


    /**
     * Differs from BargainShopActivity's request by company_type 2 and by sending no category. The
     * loading layout replaces the current placeholder until a callback sets another. pageSize 500
     * requests a single large page, and no later pages are fetched.
     */
    private void initData(String city, String county) {
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        OkGo.<BaseResponse<List<CompanyInfo>>>post("http://203.0.113.10/index.php?r=api/get-member-list")
                .params("type", "3")
                .params("company_type", "2")
                .params("city", city)
                .params("pageSize", 500)
                .params("county", county)
                .execute(new JsonCallback<BaseResponse<List<CompanyInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CompanyInfo>>> response) {
                        LogUtils.e("response------" + response.body().toString());
                        // Only the parsed body is passed on, so showData reads code and data
                        // straight from BaseResponse.
                        showData(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CompanyInfo>>> response) {
                        super.onError(response);
                        // Runs the parent callback's error handling, then shows the retry view.
                        mAdapter.setEmptyView(errorView);
                    }
                });
    }

    /**
     * Only code 200 fills the list, and any other code shows errorView. An empty list sets
     * emptyView before setNewData so the placeholder appears instead of a blank list. The row and
     * child click listeners are reattached on every successful load.
     */
    private void showData(BaseResponse<List<CompanyInfo>> response) {
        if (response.code == 200) {
            List<CompanyInfo> data = response.data;
            if (data.size() == 0) {
                mAdapter.setEmptyView(emptyView);
            }
            mAdapter.setNewData(data);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Sends the row's CompanyInfo under "companyInfo" with no "code" extra, so the
                    // detail screen keeps its call row visible.
                    CompanyInfo companyInfo = (CompanyInfo) adapter.getData().get(position);
                    Intent intent = new Intent(BuildCompanyActivity.this, BargainShopDetailActivity.class);
                    intent.putExtra("companyInfo", companyInfo);
                    startActivity(intent);
                }
            });
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Prefills the dialer with the row's tel; ACTION_DIAL does not start the call
                    // itself.
                    CompanyInfo info = (CompanyInfo) adapter.getData().get(position);
                    String tel = info.tel;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

        } else {
            mAdapter.setEmptyView(errorView);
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
     * A single tab, so onFilterDone reads only tab 0's label. The menu data comes from
     * LoadDataUtils.initBuildMasterWorkTypes, and this activity receives the selections.
     */
    private void initFilterDropDownView() {
        String[] titleList = {"全部"};

        DropMenuAdapter menuAdapter = new DropMenuAdapter(this, 0, null, LoadDataUtils.initBuildMasterWorkTypes(), titleList, this);
        mDropDownMenu.setMenuAdapter(menuAdapter);
    }

    /**
     * Reloads with the left-list city from FilterUrl and the area label on tab 0. The label 全市
     * sends an empty county, and any other label is sent as the county. Example: city X with
     * district Y on the tab calls initData(X, Y), and with 全市 it calls initData(X, "").
     * doubleListRight is read only for logging.
     */
    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {

        // For positions other than 3, the title stored in FilterUrl is copied onto its tab before
        // the area label is read, so the read sees the new choice.
        if (position != 3) {
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }
        mDropDownMenu.close();

        String area = mDropDownMenu.getPositionIndicatorText(0);

        String leftCity = FilterUrl.instance().doubleListLeft;
        String doubleListRight = FilterUrl.instance().doubleListRight;

        if (!TextUtils.isEmpty(leftCity)) {
            LogUtils.e("leftCity----" + leftCity);
        }
        if (!TextUtils.isEmpty(doubleListRight)) {
            LogUtils.e("doubleListRight----" + doubleListRight);
        }

        LogUtils.e(area);
        if (area.equals("全市")) {
            initData(leftCity, "");
        } else {
            initData(leftCity, area);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the FilterUrl singleton, which is shared with BargainShopActivity, so this
        // screen's area choice does not carry over to the next screen that reads it.
        FilterUrl.instance().clear();
    }


}
