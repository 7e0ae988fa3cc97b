/*
 * Lists the current member's orders. initView sets up the RecyclerView, its adapter and two
 * placeholder views, then initData posts one request for up to 500 entries. The response flows to
 * showData, which either fills the adapter or swaps in the empty or error placeholder. Tapping the
 * error placeholder repeats the request, and a child tap inside a row opens the dialer with that
 * order's member phone number.
 */
package com.talrira.meigongmeijiang.activity.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.adapter.CompanyOrderAdapter;
import com.talrira.meigongmeijiang.domain.CompanyOrderInfo;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CompanyOrderListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Both placeholders are inflated against the list's parent with attachToRoot false, so they
     * get its layout params but appear only once handed to the adapter as its empty view.
     */
    private View emptyView;
    private View errorView;
    private CompanyOrderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_order_list);
        ButterKnife.bind(this);

        setTitleBar();
        tvTitle.setText("我的订单");

        initView();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);

        // The adapter starts with null data; rows arrive later through setNewData in showData.
        mAdapter = new CompanyOrderAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        initData();
    }

    private void initData() {
        // A single request of up to 500 rows replaces the whole list each time initData runs.
        OkGo.<BaseResponse<List<CompanyOrderInfo>>>post("http://203.0.113.10/index.php?r=api/get-view-me-member")
                .params("pageSize", 500)
                .execute(new JsonDialogCallback<BaseResponse<List<CompanyOrderInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CompanyOrderInfo>>> response) {
                        LogUtils.e("----" + response.body());
                        showData(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CompanyOrderInfo>>> response) {
                        super.onError(response);
                        // A network or parse failure shows the error view, whose click listener
                        // runs initData again.
                        mAdapter.setEmptyView(errorView);
                    }
                });
    }

    private void showData(BaseResponse<List<CompanyOrderInfo>> body) {
        // Only code 200 counts as success, and any other code shows the same error view as a
        // failed request. When the list comes back empty, emptyView is set before setNewData so
        // the adapter shows it instead of rows.
        if (body.code == 200) {
            List<CompanyOrderInfo> data = body.data;
            if (data.size() == 0) {
                mAdapter.setEmptyView(emptyView);
            }
            mAdapter.setNewData(data);
            // The listener is set again on every successful load, replacing the previous one. It
            // reads the row from the adapter's current data at the tapped position, so it always
            // matches the latest setNewData.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CompanyOrderInfo info = (CompanyOrderInfo) adapter.getData().get(position);
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.member.tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else {
            mAdapter.setEmptyView(errorView);
        }
    }
}
