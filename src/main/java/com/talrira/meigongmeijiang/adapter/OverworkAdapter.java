/*
 * Binds OverworkInfo records into adapter_overwork_item rows, showing the poster's name,
 * description, two categories, end time, joined address, a wrapped price and the first avatar.
 * convert runs for each bound row on a reused holder. tvOrder is registered as a child click for
 * the adapter's item-child listener.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.OverworkInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class OverworkAdapter extends BaseQuickAdapter<OverworkInfo, BaseViewHolder> {
    public OverworkAdapter(List<OverworkInfo> data) {
        super(R.layout.adapter_overwork_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverworkInfo item) {
        // Address parts are joined with no separator, so "A", "B", "C" gives "ABC", and the price
        // sits between a fixed prefix and suffix. String.concat throws NullPointerException if any
        // part is null.
        helper.setText(R.id.tvMasterName, item.member.name)
                .setText(R.id.tvDes, item.description)
                .setText(R.id.tvProfession, item.cat1)
                .setText(R.id.tvMasterCategory, item.cat2)
                .setText(R.id.tvEndTime, item.endtime)
                .setText(R.id.tvAddress, item.city.concat(item.county).concat(item.area))
                .setText(R.id.tvSalary, "愿收：".concat(item.price).concat("元"))
                .addOnClickListener(R.id.tvOrder);
        ImageView ivHead = helper.getView(R.id.ivHead);
        // Only the first avatar is loaded, cropped to a circle. banner_pic1 is the placeholder
        // handed to the loader; no avatar shows icon_avatar_def, as a new row does.
        if (item.member.avatar.size() != 0) {
            String file_path = item.member.avatar.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayCircleFromWeb(file_path, ivHead, R.drawable.banner_pic1);
        } else {
            ivHead.setImageResource(R.drawable.icon_avatar_def);
        }
    }
}
