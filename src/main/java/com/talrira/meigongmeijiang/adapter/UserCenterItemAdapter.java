/*
 * Binds TypeInfo entries into adapter_uer_center_item rows, each with a name and a logo.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.TypeInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class UserCenterItemAdapter extends BaseQuickAdapter<TypeInfo, BaseViewHolder> {

    public UserCenterItemAdapter(List<TypeInfo> data) {
        super(R.layout.adapter_uer_center_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        ImageView view = helper.getView(R.id.ivItemLogo);
        helper.setText(R.id.tvItemName, item.name);
        // The logo is chosen from item.id, not from a URL or path, by
        // LoadLocalImageUtil.displayFromDrawable on its shared instance.
        LoadLocalImageUtil.getInstance().displayFromDrawable(item.id, view);
    }
}
