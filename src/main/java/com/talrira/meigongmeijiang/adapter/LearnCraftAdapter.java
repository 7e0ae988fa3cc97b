/*
 * Binds LearnCraftInfo records into adapter_learn_craft_item rows of a BaseQuickAdapter list,
 * filling each row's texts and avatar in convert when the row is bound. tvCall is registered as a
 * child click, so the adapter's item-child listener receives taps on it.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.LearnCraftInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class LearnCraftAdapter extends BaseQuickAdapter<LearnCraftInfo, BaseViewHolder> {


    public LearnCraftAdapter(List<LearnCraftInfo> data) {
        super(R.layout.adapter_learn_craft_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnCraftInfo item) {
        // The address joins city, county and area with no separator, so "A", "B", "C" shows "ABC".
        helper.setText(R.id.tvMasterName, item.member.name)
                .setText(R.id.tvProfession, item.cat1)
                .setText(R.id.tvDes, item.description)
                .setText(R.id.tvSalary, item.price)
                .setText(R.id.tvAddress, item.city.concat(item.county).concat(item.area))
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        // RecyclerView reuses holders, so the else branch must set the default image or a previous
        // row's avatar would remain.
        if (item.member.avatar.size() != 0) {
            String file_path = item.member.avatar.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayCircleFromWeb(file_path, ivHead, R.drawable.banner_pic1);
        } else {
            ivHead.setImageResource(R.drawable.icon_avatar_def);
        }
    }
}
