/*
 * Lists overwork entries from the server, filtered through a drop-down menu of area and work type,
 * and lets the user reach a listed master by phone. The menu and RecyclerView come from
 * MasterListActivity. onFilterDone reads the chosen area and category from the menu indicators and
 * the FilterUrl singleton, then calls initData, which posts type 1 with city, county and category.
 * Results go into one adapter created in initView, whose empty view switches between loading,
 * empty and error layouts. Tapping a row's child view opens a confirm dialog; confirming posts a
 * viewNews gold action and, on a 200 reply, opens the dialer with the entry's phone number.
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
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.adapter.DropMenuAdapter;
import com.talrira.meigongmeijiang.adapter.OverworkAdapter;
import com.talrira.meigongmeijiang.domain.FilterType;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.domain.OverworkInfo;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OverworkListActivity extends MasterListActivity {

    /**
     * Both views are inflated once in initView and reused as the adapter's empty view; errorView
     * also retries the unfiltered query when clicked.
     */
    private View errorView;
    private View emptyView;
    /**
     * Created once with no data, and every successful query replaces its contents through
     * setNewData.
     */
    private OverworkAdapter overworkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("溢工单");
        // The filter menu is set up before initView sends the first unfiltered request.
        initFilterDropDownView();
        initView();
    }

    private void initFilterDropDownView() {
        // There are two menu tabs, and the second title also marks "no work type chosen" in
        // onFilterDone.
        String[] titleList = {"全部", "工种"};
        ArrayList<FilterType> workTypes = new ArrayList<FilterType>();
        FilterType filterUrl1 = new FilterType("装修", LoadDataUtils.initDecorationMasterWorkTypes());
        FilterType filterUrl2 = new FilterType("安装", LoadDataUtils.initInstallMasterWorkTypes());
        FilterType filterUrl3 = new FilterType("建筑", LoadDataUtils.initBuildMasterWorkTypes());
        // The fourth entry is built with only a name, so it gets no sub-list of work types.
        FilterType filterUrl4 = new FilterType("货跑跑");
        workTypes.add(filterUrl1);
        workTypes.add(filterUrl2);
        workTypes.add(filterUrl3);
        workTypes.add(filterUrl4);
        // This activity is passed as the listener, so menu selections come back to onFilterDone.
        mDropDownMenu.setMenuAdapter(new DropMenuAdapter(this, 1, workTypes, null, titleList, this));
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For any position except 3, the tab at FilterUrl.position is relabelled with
        // FilterUrl.positionTitle.
        if (position != 3) {
            mDropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }

        mDropDownMenu.close();
        // These values come from the FilterUrl singleton, not from the callback arguments;
        // rightArea is only logged, while leftCity becomes the city parameter.
        String leftCity = FilterUrl.instance().doubleListLeft;
        String rightArea = FilterUrl.instance().doubleListRight;
        if (!TextUtils.isEmpty(leftCity)) {
            LogUtils.e("leftCity----" + leftCity);
        }
        if (!TextUtils.isEmpty(rightArea)) {
            LogUtils.e("doubleListRight----" + rightArea);
        }
        // The area is read from tab 0's indicator text and the category from tab 1's.
        String area = mDropDownMenu.getPositionIndicatorText(0);
        String category = mDropDownMenu.getPositionIndicatorText(1);
        // If tab 1 still shows its default title, no work type was picked and an empty category is
        // sent; for example, 全市 with the default title gives initData(leftCity, "", "").
        if (category.equals("工种")) {
            category = "";
        }
        LogUtils.e(area + category);
        // The whole-city label sends an empty county; any other area label is sent as the county.
        if (area.equals("全市")) {
            initData(leftCity, "", category);
        } else {
            //市-区
            initData(leftCity, area, category);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FilterUrl is a single shared instance, so without this clear its selections would
        // outlive this activity.
        FilterUrl.instance().clear();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The parent is passed only for layout params and the view is not attached here; the
        // adapter adds it when it becomes the empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);
        overworkAdapter = new OverworkAdapter(null);
        mRecyclerView.setAdapter(overworkAdapter);

        // A retry from the error view drops any active filters and fetches the unfiltered list.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData("", "", "");
            }
        });
        initData("", "", "");
    }

    private void initData(String city, String county, String category) {
        // The loading layout stays as the empty view until the response swaps in the empty view,
        // the error view or data.
        overworkAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent());
        // Type 1 and the 500-entry page size are fixed; empty city, county or category strings are
        // still sent as parameters.
        PostRequest postRequest = OkGo.<BaseResponse<List<OverworkInfo>>>post("http://203.0.113.10/index.php?r=api/get-master-news")
                .params("type", "1")
                .params("city", city)
                .params("county", county)
                .params("pageSize", 500)
                .params("category", category);
        // A plain JsonCallback shows no progress dialog, so the loading empty view serves as the
        // progress display.
        postRequest.execute(new JsonCallback<BaseResponse<List<OverworkInfo>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<OverworkInfo>>> response) {
                LogUtils.e("response------" + response.body().toString());
                showData(response.body());
            }

            @Override
            public void onError(Response<BaseResponse<List<OverworkInfo>>> response) {
                super.onError(response);
                // A failed request shows errorView, and clicking it retries.
                overworkAdapter.setEmptyView(errorView);

            }
        });
    }

    private void showData(BaseResponse<List<OverworkInfo>> body) {
        // On 200, an empty list sets emptyView before setNewData, so the adapter shows that view
        // instead of rows.
        if (body.code == 200) {
            List<OverworkInfo> data = body.data;
            if (data.size() == 0) {
                overworkAdapter.setEmptyView(emptyView);
            }
            overworkAdapter.setNewData(data);
            // The listeners are registered again on every successful response; only child-view
            // taps do anything.
            overworkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            overworkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //联系师傅
                    new CanDialog.Builder(OverworkListActivity.this)
                            .setIconType(14)
                            .setTitle("温馨提示")
                            .setMessage("联系师傅是要扣除5个金币的哟")
                            .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                            .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                                // The confirm text is on the negative button, whose listener calls
                                // callMaster; the positive button has no listener.
                                @Override
                                public void onClick(CanDialog dialog, int witch, CharSequence text, boolean isCheck[]) {
                                    //call 师傅
                                    callMaster(adapter, position);

                                }
                            })
                            .setPositiveButton("取消", true, null)
                            .show();
                }
            });
        } else {
            // For a non-200 code the server message is toasted and the error view is set, while
            // the adapter's old data is left as it was.
            ToastUtils.showToast(body.msg);
            overworkAdapter.setEmptyView(errorView);
        }
    }

    private void callMaster(final BaseQuickAdapter adapter, final int position) {
        // position indexes the adapter's data at the moment of confirmation, so it has to still
        // match the row that was tapped.
        OverworkInfo overworkInfo = (OverworkInfo) adapter.getData().get(position);
        // The phone number is captured for the dialer, and member_id is the target the gold action
        // is posted against.
        final String tel = overworkInfo.member.tel;
        String member_id = overworkInfo.member_id;
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/gold")
                .params("action", "viewNews")
                .params("target_id", member_id)
                .tag(this);
        request.execute(new JsonDialogCallback<BaseResponse>(this) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                LogUtils.e("----" + response.body().toString());
                // Only a 200 reply opens the dialer; any other code shows the same
                // insufficient-coins toast, whatever the server message says.
                if (response.body().code == 200) {
                    //  调起电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showToast("你的金币不足，请充值");
                }
            }
        });
    }
}
