/*
 * Binds PublishMangerInfo records into adapter_publish_manger_item rows, showing the creation
 * date, the price after a currency sign, the description, the record id and the first attached
 * image. convert runs for each bound row on a reused holder, so both image branches must set the
 * view, or a recycled row would keep an earlier image.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.PublishMangerInfo;
import com.talrira.meigongmeijiang.utils.DateUtils;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class PublishMangeAdapter extends BaseQuickAdapter<PublishMangerInfo, BaseViewHolder> {

    public PublishMangeAdapter(List<PublishMangerInfo> data) {
        super(R.layout.adapter_publish_manger_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishMangerInfo item) {
        // created_at must parse as a long, or Long.valueOf throws NumberFormatException before any
        // text is set.
        String date = DateUtils.millisecondToDate(Long.valueOf(item.created_at));
        // A price of "120" shows as "￥120".
        helper.setText(R.id.tvTime, date)
                .setText(R.id.tvPrice, "￥".concat(item.price))
                .setText(R.id.tvDes, item.description)
                .setText(R.id.tvListNum,item.id);
        ImageView ivImg = helper.getView(R.id.ivImg);
        // img is null-checked as well as size-checked. Only the first image is loaded, and it is
        // not cropped; no image shows banner_pic1, as a new row does.
        if (item.img != null && item.img.size() != 0) {
            String file_path = item.img.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayFromWeb(file_path, ivImg, R.drawable.banner_pic1);
        } else {
            ivImg.setImageResource(R.drawable.banner_pic1);
        }
    }
}
