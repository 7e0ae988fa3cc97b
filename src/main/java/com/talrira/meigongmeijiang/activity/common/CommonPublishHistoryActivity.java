/*
 * Loads up to 500 CommonPublishHistoryInfo records in one POST and shows them through a single
 * adapter created empty at startup. inAdapter sets up the list, inflates an empty view and an
 * error view, attaches the adapter, and then calls initData. Replies reach showData, which either
 * replaces the adapter's rows or makes the error view the adapter's empty view. Tapping the error
 * view sends the same request again.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.adapter.CommonPublishHistoryAdapter;
import com.talrira.meigongmeijiang.domain.CommonPublishHistoryInfo;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CommonPublishHistoryActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created once in inAdapter and reused for every load, including retries.
     */
    private CommonPublishHistoryAdapter historyAdapter;
    private View emptyView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_publish_history);
        ButterKnife.bind(this);
        setTitleBar();
        setTitleText("我的发布");

        inAdapter();
    }

    private void inAdapter() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflating against the RecyclerView's parent with attachToRoot false gives these views
        // proper layout params without adding them to the hierarchy; the adapter places them when
        // they are set as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, ((ViewGroup)mRecyclerView.getParent()),false);
        errorView = getLayoutInflater().inflate(R.layout.error_layout, ((ViewGroup)mRecyclerView.getParent()),false);
        // Starting with null data lets the adapter be attached before the request returns;
        // setNewData supplies the rows later.
        historyAdapter = new CommonPublishHistoryAdapter(null);
        mRecyclerView.setAdapter(historyAdapter);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // A pageSize of 500 with no page parameter asks for one large page; no further pages are
        // ever requested.
        OkGo.<BaseResponse<List<CommonPublishHistoryInfo>>>post("http://203.0.113.10/index.php?r=api/get-my-news-list")
                .params("pageSize",500)
                .execute(new JsonDialogCallback<BaseResponse<List<CommonPublishHistoryInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CommonPublishHistoryInfo>>> response) {
                        LogUtils.e(response.body().toString());
                        showData(response.body());

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CommonPublishHistoryInfo>>> response) {
                        super.onError(response);
                        // A transport failure shows the error view, whose click handler retries
                        // the load.
                        historyAdapter.setEmptyView(errorView);
                    }
                });
    }

    private void showData(BaseResponse<List<CommonPublishHistoryInfo>> body) {
        if (body.code==200){
            // With code 200 the data always replaces the adapter's rows. An empty list first swaps
            // in emptyView, so that view is shown instead of an error view left from an earlier
            // attempt.
            if (body.data.size()==0) historyAdapter.setEmptyView(emptyView);
            historyAdapter.setNewData(body.data);
        }else {
            // A non-200 code keeps the current rows and only changes the empty view, which appears
            // only while the adapter has no rows.
            historyAdapter.setEmptyView(errorView);
        }
    }
}
