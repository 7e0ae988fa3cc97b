/*
 * Lists the user's orders. onCreate sets up the RecyclerView with an empty MasterOrderAdapter,
 * then initData posts one request for up to 500 orders. A code of 200 replaces the adapter data
 * and wires item clicks to MasterOrderDetailActivity, passing the tapped order under the
 * "masterInfo" key that screen reads. A network failure or any other code shows the error view,
 * and an empty list shows the empty view. initAdapter must run before initData because the
 * callbacks use mOrderAdapter, emptyView and errorView.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.content.Intent;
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
import com.talrira.meigongmeijiang.adapter.MasterOrderAdapter;
import com.talrira.meigongmeijiang.domain.MasterOrderInfo;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MasterOrderListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private MasterOrderAdapter mOrderAdapter;
    /**
     * Both placeholder views are inflated once and handed to the adapter whichever outcome needs
     * them.
     */
    private View emptyView;
    private View errorView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_order_list);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("我的订单");
        initAdapter();
        initData();
    }

    private void initAdapter() {
        // Passing the parent with attach false gives the view layout params from that parent
        // without adding it; the adapter places it itself.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows appear only through setNewData in showData.
        mOrderAdapter = new MasterOrderAdapter(null);
        mRecyclerView.setAdapter(mOrderAdapter);
    }

    private void initData() {
        // Only one page of up to 500 is requested; no further pages are fetched here.
        OkGo.<BaseResponse<List<MasterOrderInfo>>>post("http://203.0.113.10/index.php?r=api/get-my-order-list").params("pageSize", 500)
                .execute(new JsonDialogCallback<BaseResponse<List<MasterOrderInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<MasterOrderInfo>>> response) {
                        LogUtils.e("----" + response.body());
                        showData(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<MasterOrderInfo>>> response) {
                        // Keeps the dialog callback's own error handling, then shows the error
                        // layout in place of rows.
                        super.onError(response);
                        mOrderAdapter.setEmptyView(errorView);
                    }
                });

    }

    private void showData(BaseResponse<List<MasterOrderInfo>> body) {
        if (body.code == 200) {
            List<MasterOrderInfo> data = body.data;
            // The empty view is set before setNewData, so the cleared list shows it straight away.
            if (data.size() == 0) {
                mOrderAdapter.setEmptyView(emptyView);
            }
            mOrderAdapter.setNewData(data);
            // Reset on every successful load; the clicked order is read from the adapter's current
            // data by position.
            mOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MasterOrderInfo info = (MasterOrderInfo) adapter.getData().get(position);
                    Intent intent = new Intent(MasterOrderListActivity.this, MasterOrderDetailActivity.class);
                    intent.putExtra("masterInfo", info);
                    startActivity(intent);
                }
            });
        } else {
            // A reachable server returning any code other than 200 also gets the error layout.
            mOrderAdapter.setEmptyView(errorView);
        }

    }
}
