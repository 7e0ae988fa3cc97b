/*
 * Shows one type per row: its name as text and a logo that LoadLocalImageUtil's
 * displayFromDrawable chooses from item.id, with no remote file involved.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.TypeInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class FirstFragmentItemAdapter extends BaseQuickAdapter<TypeInfo, BaseViewHolder> {

    private int defItem = 0;
    public FirstFragmentItemAdapter(List<TypeInfo> data) {
        super(R.layout.adapter_first_fragment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        ImageView view = helper.getView(R.id.ivTypeLogo);

        helper.setText(R.id.tvType, item.name);
        // The logo depends only on item.id, so two types with the same id show the same picture.
        LoadLocalImageUtil.getInstance().displayFromDrawable(item.id, view);
    }
}
