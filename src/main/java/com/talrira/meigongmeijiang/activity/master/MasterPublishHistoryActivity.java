/*
 * Fetches one page of up to 500 master publish-history entries with a single POST and shows them
 * in a vertical RecyclerView. The request runs under a dialog-showing callback. onCreate binds the
 * views and sets the title before initData runs, because the callbacks write into mRecyclerView
 * and mLoadingLayout. A non-200 code, an empty list and a failed request each switch LoadingLayout
 * to a different status instead of showing a list.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.adapter.MasterPublishHistoryAdapter;
import com.talrira.meigongmeijiang.domain.MasterPublishHistoryInfo;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

public class MasterPublishHistoryActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The callbacks below switch this to Empty, Error or No_Network whenever there is no list to
     * show.
     */
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_publish_history);
        // This must follow setContentView so the @BindView fields can find their views, and it
        // must precede initData, which uses them.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("发布历史");

        initData();
    }

    private void initData() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole history comes back as one page of up to 500 entries; no further pages are
        // requested here.
        PostRequest postRequest = OkGo.<BaseResponse<List<MasterPublishHistoryInfo>>>post("http://203.0.113.10/index.php?r=api/get-master-news-history")
                .params("pageSize", 500);
        // The generic type given to post tells the callback what to parse the body into; the
        // activity is passed so it can show its dialog.
        postRequest.execute(new JsonDialogCallback<BaseResponse<List<MasterPublishHistoryInfo>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<List<MasterPublishHistoryInfo>>> response) {
                LogUtils.e("history----" + response.body().toString());
                showData(response.body());
            }

            @Override
            public void onError(Response<BaseResponse<List<MasterPublishHistoryInfo>>> response) {
                super.onError(response);
                // This handles a failure of the request itself, not a non-200 code, and it runs
                // after the base callback's own error handling.
                mLoadingLayout.setStatus(LoadingLayout.No_Network);
            }
        });
    }

    private void showData(BaseResponse<List<MasterPublishHistoryInfo>> body) {
        // Only code 200 counts as success; any other code shows Error whatever the data holds.
        if (body.code == 200) {
            // On 200 the list size decides: zero entries shows Empty and leaves the RecyclerView
            // without an adapter.
            if (body.data.size() != 0) {
                List<MasterPublishHistoryInfo> data = body.data;
                // A new adapter wrapping the returned list is created for each response.
                MasterPublishHistoryAdapter historyAdapter = new MasterPublishHistoryAdapter(data);
                mRecyclerView.setAdapter(historyAdapter);
                // Both listeners have empty bodies, so taps on rows and on their child views do
                // nothing.
                historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
                historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
            }else {
                mLoadingLayout.setStatus(LoadingLayout.Empty);
            }

        }else {
            mLoadingLayout.setStatus(LoadingLayout.Error);
        }
    }
}
