/*
 * Shows one gold history entry per row with its id, title and amount. The amount gets the suffix
 * 金币, so gold "50" displays as "50金币", and gold must be non-null.
 */
package com.talrira.meigongmeijiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.GoldHistory;

import java.util.List;

public class GoldHistoryAdapter extends BaseQuickAdapter<GoldHistory, BaseViewHolder> {
    public GoldHistoryAdapter(List<GoldHistory> data) {
        super(R.layout.adapter_gold_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldHistory item) {
        helper.setText(R.id.tvID, item.id)
                .setText(R.id.tvDetail, item.title)
                .setText(R.id.tvGold, item.gold.concat("金币"));
    }
}
