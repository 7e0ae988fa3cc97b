/*
 * Fills the install-master row with a master's name, description, profession label, category, work
 * range and working state. The avatar is loaded as a circle, or the default avatar is shown. The
 * profession label is looked up from master_type in a fixed table of four entries.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.MasterInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class CommonMasterAdapter extends BaseQuickAdapter<MasterInfo, BaseViewHolder> {
    public CommonMasterAdapter(List<MasterInfo> data) {
        super(R.layout.adapter_install_master_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterInfo item) {
        // Codes "1" to "4" map to indexes 0 to 3, so "3" shows 建筑师傅. Any other code leaves the
        // label empty. master_type must be non-null, or the string switch throws a
        // NullPointerException.
        String[] masterItems = {"装修师傅", "安装师傅", "建筑师傅", "货车师傅"};
        String masterType = "";
        switch (item.master.master_type){
            case "1":
                masterType = masterItems[0];
                break;
            case "2":
                masterType = masterItems[1];
                break;
            case "3":
                masterType = masterItems[2];
                break;
            case "4":
                masterType = masterItems[3];
                break;
            default:
                break;
        }
        String status = item.master.status;
        helper.setText(R.id.tvMasterName, item.name)
                .setText(R.id.tvDes, item.master.description)
                .setText(R.id.tvProfession, masterType)
                .setText(R.id.tvMasterCategory, item.master.category)
                .setText(R.id.tvWorkRange, item.master.city.concat(item.master.county))
                .setText(R.id.tvMasterState, status.equals("1") ? "在工" : "待工")
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        if(item.avatar.size() != 0){
            String file_path = item.avatar.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayCircleFromWeb(file_path, ivHead, R.drawable.icon_avatar_def);
        }else {
            ivHead.setImageResource(R.drawable.icon_avatar_def);
        }
    }
}
