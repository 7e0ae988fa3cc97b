/*
 * Fills the shared install-master row with only the name and a circular avatar. Unlike
 * BuildMasterAdapter, this adapter does not write the row's tvDes view. The call button goes to
 * the adapter's item-child click listener.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class InstallMasterAdapter extends BaseQuickAdapter<MasterInfo, BaseViewHolder> {

    public InstallMasterAdapter(List<MasterInfo> data) {
        super(R.layout.adapter_install_master_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterInfo item) {
        helper.setText(R.id.tvMasterName, item.name)
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        // avatar must be non-null. The first entry is loaded as a circle with icon_avatar_def as
        // the placeholder, and an empty list sets that same drawable directly.
        if(item.avatar.size() != 0){
            String file_path = item.avatar.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayCircleFromWeb(file_path, ivHead, R.drawable.icon_avatar_def);
        }else {
            ivHead.setImageResource(R.drawable.icon_avatar_def);
        }
    }
}
