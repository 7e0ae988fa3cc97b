/*
 * Fetches a list of PublishMangerInfo records with one POST request when the screen opens and
 * shows them in a vertical RecyclerView. onCreate binds the views and sets up the title bar before
 * initData runs, because initData uses the bound RecyclerView and LoadingLayout. The success
 * callback hands the parsed body to showData. showData picks one of three outcomes: a new adapter
 * holding the records, the LoadingLayout empty state, or its error state. A transport failure also
 * ends in the error state.
 */
package com.talrira.meigongmeijiang.activity.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.adapter.PublishMangeAdapter;
import com.talrira.meigongmeijiang.domain.PublishMangerInfo;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import java.util.List;

public class PublishMangerActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_manger);
        // Binding has to follow setContentView so the annotated fields resolve against this
        // layout; everything after this line depends on those fields.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("发布管理");

        initData();
    }

    private void initData() {
        // The list is configured before the request goes out, so it can take an adapter as soon as
        // the callback arrives.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The generic type tells the JSON callback to parse the reply as a BaseResponse wrapping a
        // list; the callback is built with this activity as its context.
        OkGo.<BaseResponse<List<PublishMangerInfo>>>post("http://203.0.113.10/index.php?r=api/get-my-product")
                .execute(new JsonDialogCallback<BaseResponse<List<PublishMangerInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<PublishMangerInfo>>> response) {
                        showData(response.body());

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<PublishMangerInfo>>> response) {
                        // The base callback's own error handling runs before the loading layout
                        // switches to its error state.
                        super.onError(response);
                        mLoadingLayout.setStatus(LoadingLayout.Error);
                    }
                });


    }

    /**
     * The server code is checked before the list size. Code 200 with three items installs an
     * adapter; code 200 with zero items shows Empty; any other code shows Error without reading
     * data.
     */
    private void showData(BaseResponse<List<PublishMangerInfo>> body) {
        if (body.code==200){
            if (body.data.size()!=0) {
                //设置适配器
                List<PublishMangerInfo> data = body.data;

                // Each successful response gets a fresh adapter rather than refreshing an existing
                // one.
                PublishMangeAdapter mangeAdapter = new PublishMangeAdapter(data);
                mRecyclerView.setAdapter(mangeAdapter);

                mangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                mangeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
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
