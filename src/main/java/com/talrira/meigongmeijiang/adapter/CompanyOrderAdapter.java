/*
 * Shows one order per row: the member's name and phone and the order's formatted creation time.
 * The call button is registered for the adapter's item-child click listener.
 */
package com.talrira.meigongmeijiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.CompanyOrderInfo;
import com.talrira.meigongmeijiang.utils.DateUtils;

import java.util.List;

public class CompanyOrderAdapter extends BaseQuickAdapter<CompanyOrderInfo, BaseViewHolder> {
    public CompanyOrderAdapter(List<CompanyOrderInfo> data) {
        super(R.layout.adapter_company_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyOrderInfo item) {
        // created_at must be a decimal number string, or Long.valueOf throws a
        // NumberFormatException. item.member must also be non-null.
        Long date = Long.valueOf(item.created_at);
        helper.setText(R.id.tvName, item.member.name)
                .setText(R.id.tvDate, DateUtils.millisecondToDate(date))
                .setText(R.id.tvPhone, item.member.tel)
        .addOnClickListener(R.id.tvCall);
    }
}
