/*
 * Binds MasterPublishHistoryInfo records into adapter_master_publish_history_item rows with a
 * label picked from the type code, the creation date and the description.
 */
package com.talrira.meigongmeijiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.MasterPublishHistoryInfo;
import com.talrira.meigongmeijiang.utils.DateUtils;

import java.util.List;

public class MasterPublishHistoryAdapter extends BaseQuickAdapter<MasterPublishHistoryInfo, BaseViewHolder> {

    public MasterPublishHistoryAdapter(List<MasterPublishHistoryInfo> data) {
        super(R.layout.adapter_master_publish_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterPublishHistoryInfo item) {
        // created_at must parse as a long, or Long.valueOf throws NumberFormatException before any
        // text is set.
        String date = DateUtils.millisecondToDate(Long.valueOf(item.created_at));
        String type = "";
        // Only "1" and "2" get a fixed label, and any other value leaves the label empty even
        // though default is listed first. A null type throws NullPointerException, as any switch
        // on a null String does.
        switch (item.type) {
            default:
                break;
            case "1":
                type = "溢工单";
                break;
            case "2":
                type = "招学徒";
                break;
        }
        helper.setText(R.id.tvListType, type)
                .setText(R.id.tvTime, date)
                .setText(R.id.tvDes, item.description);
    }
}
