/*
 * Fills the goods-master row with only the master's name and an avatar. The first avatar entry is
 * loaded with the non-circular loader, and the call button goes to the adapter's item-child click
 * listener.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class GoodsMasterAdapter extends BaseQuickAdapter<MasterInfo, BaseViewHolder> {

    public GoodsMasterAdapter(List<MasterInfo> data) {
        super(R.layout.adapter_goods_master_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterInfo item) {
        helper.setText(R.id.tvMasterName, item.name)
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        // avatar must be non-null. An empty list sets icon_avatar_def directly, which is also the
        // placeholder shown while a load is in progress.
        if(item.avatar.size() != 0){
            String file_path = item.avatar.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayFromWeb(file_path, ivHead, R.drawable.icon_avatar_def);
        }else {
            ivHead.setImageResource(R.drawable.icon_avatar_def);
        }
    }
}
