/*
 * Fetches GoldHistory records with one POST when the screen opens and shows them in a vertical
 * list, using LoadingLayout for the empty and error states. initData configures the RecyclerView
 * before sending the request, so the callback can attach an adapter directly. showData checks the
 * server code and then the list size to choose between an adapter, Empty and Error. Transport
 * failures also show Error.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.adapter.GoldHistoryAdapter;
import com.talrira.meigongmeijiang.domain.GoldHistory;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

public class GoldHistoryActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_history);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("金币记录");

        // initData runs after binding because it uses mRecyclerView and mLoadingLayout.
        initData();

    }

    private void initData() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        OkGo.<BaseResponse<List<GoldHistory>>>post("http://203.0.113.10/index.php?r=api/get-gold-history")
                .execute(new JsonDialogCallback<BaseResponse<List<GoldHistory>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<GoldHistory>>> response) {
                        LogUtils.e("----" + response.body());


                        showData(response.body());

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<GoldHistory>>> response) {
                        super.onError(response);
                        // The base callback's error handling runs before the loading layout
                        // switches to Error.
                        mLoadingLayout.setStatus(LoadingLayout.Error);
                    }
                });


    }

    /**
     * Code 200 with an empty list shows Empty, and code 200 with rows installs a new
     * GoldHistoryAdapter. Any other code shows Error without reading data.
     */
    private void showData(BaseResponse<List<GoldHistory>> body){
        if (body.code==200){
            if (body.data.size()==0) {
                mLoadingLayout.setStatus(LoadingLayout.Empty);
            }else {
                mRecyclerView.setAdapter(new GoldHistoryAdapter(body.data));
            }
        }else {
            mLoadingLayout.setStatus(LoadingLayout.Error);
        }
    }

}
