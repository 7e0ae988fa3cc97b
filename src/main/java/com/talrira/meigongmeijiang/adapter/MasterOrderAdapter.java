/*
 * Binds MasterOrderInfo records into adapter_master_order_item rows, showing the nested news
 * entry's type and category, its description and the creation date.
 */
package com.talrira.meigongmeijiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.MasterOrderInfo;
import com.talrira.meigongmeijiang.utils.DateUtils;

import java.util.List;

public class MasterOrderAdapter extends BaseQuickAdapter<MasterOrderInfo, BaseViewHolder> {
    public MasterOrderAdapter(List<MasterOrderInfo> data) {
        super(R.layout.adapter_master_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterOrderInfo item) {
        // created_at must parse as a long, or Long.valueOf throws NumberFormatException.
        Long date = Long.valueOf(item.created_at);
        // A fixed prefix precedes "type | category", so type A and category B give the prefix
        // followed by "A | B".
        helper.setText(R.id.tvMasterType, "诚招".concat(item.news.type.concat(" | ").concat(item.news.category)))
                .setText(R.id.tvDate, DateUtils.millisecondToDate(date))
                .setText(R.id.tvDes, item.news.description);
    }
}
