/*
 * Fills the install-master row with a master's name and description, and loads the first avatar,
 * or shows the default avatar when there is none. The call button goes to the adapter's item-child
 * click listener.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class DecorationMasterAdapter extends BaseQuickAdapter<MasterInfo, BaseViewHolder> {
    public DecorationMasterAdapter(List<MasterInfo> data) {
        super(R.layout.adapter_install_master_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MasterInfo item) {
        helper.setText(R.id.tvMasterName, item.name)
                .setText(R.id.tvDes, item.master.description)
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        // avatar must be non-null. A load uses banner_pic1 as its placeholder, while an empty list
        // sets icon_avatar_def, so the two cases show different pictures.
        if(item.avatar.size() != 0){
            String file_path = item.avatar.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayFromWeb(file_path, ivHead, R.drawable.banner_pic1);
        }else {
            ivHead.setImageResource(R.drawable.icon_avatar_def);
        }
    }
}
