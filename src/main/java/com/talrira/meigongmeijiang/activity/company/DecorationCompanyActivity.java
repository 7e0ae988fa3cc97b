/*
 * Lists decoration companies, lets the user narrow them by city and county through a drop-down
 * filter, and lets them send their house details to one company. onCreate hides the shared title
 * bar, builds the filter menu, and then initView sets up the list and loads it unfiltered.
 * onFilterDone reloads the list with the chosen city and county. Tapping a row opens
 * BargainShopDetailActivity, and a child tap inside a row opens an input dialog whose publish
 * button posts the form. The filter choices live in the FilterUrl instance, which onDestroy
 * clears.
 */
package com.talrira.meigongmeijiang.activity.company;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.canyinghao.candialog.CanDialog;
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
import com.talrira.meigongmeijiang.utils.UiUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class DecorationCompanyActivity extends BaseActivity implements OnFilterDoneListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFilterContentView)
    SmartRefreshLayout mFilterContentView;
    /**
     * canDialog and the four EditTexts are reassigned every time showInputDialog runs, so
     * updateHouseData reads and dismisses the most recently opened dialog.
     */
    private CanDialog canDialog;
    private EditText etAddress;
    private EditText etSquare;
    private EditText etApartmentLayout;
    private EditText etPreCost;
    /**
     * These hold the trimmed form values from the last publish attempt.
     */
    private String houseAddress;
    private String houseSquare;
    private String houseApartmentLayout;
    private String preCost;
    private View emptyView;
    private DecorationCompanyAdapter mAdapter;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_company);
        ButterKnife.bind(this);

        // The status bar is painted black and the base title row is hidden; the back action on
        // this screen comes from ivBack instead.
        BarUtils.setColor(this, Color.BLACK);
        rlTitle.setVisibility(View.GONE);

        initFilterDropDownView();

        initView();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);

        mAdapter = new DecorationCompanyAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry after an error drops any filter and reloads the full list.
                initData("", "");
            }
        });

        initData("", "");
    }

    private void initData(String city, String county) {
        // Before each request the adapter's empty view becomes a loading layout. Because the
        // current rows are not cleared, the loading layout only shows while the list is empty,
        // such as on the first load.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        // type "3" and company_type "1" fix the query to this screen's category; "1" is the same
        // code CompanyDetailActivity shows with its first business-range label. City and county
        // are sent as given, so the initial call sends both as empty strings.
        OkGo.<BaseResponse<List<CompanyInfo>>>post("http://203.0.113.10/index.php?r=api/get-member-list")
                .params("type", "3")
                .params("company_type", "1")
                .params("pageSize", 500)
                .params("city", city)
                .params("county", county)
                .execute(new JsonCallback<BaseResponse<List<CompanyInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CompanyInfo>>> response) {
                        LogUtils.e("response------" + response.body().toString());
                        showData(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CompanyInfo>>> response) {
                        super.onError(response);
                        mAdapter.setEmptyView(errorView);
                    }
                });
    }

    private void showData(BaseResponse<List<CompanyInfo>> body) {
        // The outcome rules match the order list: code 200 with no rows shows emptyView, and any
        // other code shows errorView.
        if (body.code == 200) {
            List<CompanyInfo> data = body.data;
            if (data.size() == 0) {
                mAdapter.setEmptyView(emptyView);
            }
            mAdapter.setNewData(data);
            // The tapped company is passed whole as a Serializable extra, along with code 1, to
            // the detail screen.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CompanyInfo companyInfo = (CompanyInfo) adapter.getData().get(position);
                    Intent intent = new Intent(DecorationCompanyActivity.this, BargainShopDetailActivity.class);
                    intent.putExtra("companyInfo", companyInfo);
                    intent.putExtra("code", 1);
                    startActivity(intent);
                }
            });

            // A child tap inside a row opens the form for that row's company. Like the row
            // listener, it is replaced on each successful load.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final CompanyInfo info = (CompanyInfo) adapter.getData().get(position);
                    showInputDialog(info);
                }
            });
        } else {
            mAdapter.setEmptyView(errorView);
        }
    }

    /**
     * The form view is inflated fresh each time, and its fields are kept in the activity so the
     * publish click can read them. The dialog closes when the request finishes or when the user
     * cancels it.
     */
    private void showInputDialog(final CompanyInfo info) {
        CanDialog.Builder builder = new CanDialog.Builder(this);
        NestedScrollView view
                = (NestedScrollView) UiUtils.inflateView(R.layout.layout_dialog_input);
        builder.setView(view);
        Button btPublish = view.findViewById(R.id.btPublish);
        etAddress = view.findViewById(R.id.etDetailAddress);
        etSquare = view.findViewById(R.id.etSquare);
        etApartmentLayout = view.findViewById(R.id.etApartmentLayout);
        etPreCost = view.findViewById(R.id.etPreCost);

        canDialog = builder.create();
        btPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHouseData(info);
            }
        });
        builder.setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT)
                .setCancelable(true)
                .show();
    }

    private void updateHouseData(CompanyInfo companyInfo) {
        houseAddress = etAddress.getText().toString().trim();
        houseSquare = etSquare.getText().toString().trim();
        houseApartmentLayout = etApartmentLayout.getText().toString().trim();
        preCost = etPreCost.getText().toString().trim();
        // All four fields are required after trimming. If any is empty, the user gets a toast,
        // nothing is sent, and the dialog stays open for correction.
        if (TextUtils.isEmpty(houseAddress) || TextUtils.isEmpty(houseApartmentLayout)
                || TextUtils.isEmpty(houseSquare) || TextUtils.isEmpty(preCost)) {
            showToast("请完善您的信息");
            return;
        }
        // The sender's phone number is read from SharedPreferences under the key "tel".
        String tel = SPUtils.getInstance().getString("tel");
        // The target company is identified by company.member_id; the other params carry the
        // address, floor area, layout and estimated price typed into the form.
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/create-news-find-company1")
                .params("area", houseAddress)
                .params("tel", tel)
                .params("company_id", companyInfo.company.member_id)
                .params("mianji", houseSquare)
                .params("huxing", houseApartmentLayout)
                .params("yugujia", preCost)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        e(response.body().toString());
                        // Any completed response closes the dialog. Only code 200 gets the success
                        // toast; any other code gets the failure toast.
                        if (response.body().code == 200) {
                            showToast("申请成功，请保持电话畅通。");
                        } else {
                            showToast("申请失败，请稍后重试");
                        }
                        canDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // A failed request also closes the dialog, so the typed values are dropped
                        // and the user must reopen the form.
                        super.onError(response);
                        showToast("申请失败，请稍后重试");
                        canDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches member info for the given company and, on success, shows the base class's success
     * dialog without reading the response body.
     */
    private void callCompany(CompanyInfo info) {
        LogUtils.e("----" + info.toString());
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


    private void initFilterDropDownView() {
        // The menu has a single column titled with the all-items label. This activity is passed as
        // the last argument, so DropMenuAdapter calls back into onFilterDone.
        String[] titleList = {"全部"};
        mDropDownMenu.setMenuAdapter(new DropMenuAdapter(this,
                0, null, LoadDataUtils.initBuildMasterWorkTypes(), titleList, this));
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For any position other than 3, the indicator takes the position and title stored in
        // FilterUrl.
        if (position != 3) {
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position,
                    FilterUrl.instance().positionTitle);
        }
        mDropDownMenu.close();
        // The area comes from the first column's indicator text, not from FilterUrl. City and
        // county are the left and right picks of the double list.
        String area = mDropDownMenu.getPositionIndicatorText(0);
        String city = FilterUrl.instance().doubleListLeft;
        String county = FilterUrl.instance().doubleListRight;
        if (!TextUtils.isEmpty(city)){

        }
        if (!TextUtils.isEmpty(county)) {

        }
        LogUtils.e(city + area);
        // The whole-city label means no county filter. For example, city X with that label calls
        // initData(X, ""), while any other area text is sent as the county.
        if (area.equals("全市")) {
            initData(city, "");
        } else {
            initData(city, area);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FilterUrl is reached through instance() rather than owned by this activity, so clearing
        // it here stops this screen's filter choices from carrying over to the next reader.
        FilterUrl.instance().clear();
    }
}
