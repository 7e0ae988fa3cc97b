/*
 * Shows one publish-history entry per row: its type code, its created_at value formatted by
 * DateUtils, and its description.
 */
package com.talrira.meigongmeijiang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.CommonPublishHistoryInfo;
import com.talrira.meigongmeijiang.utils.DateUtils;

import java.util.List;

public class CommonPublishHistoryAdapter extends BaseQuickAdapter<CommonPublishHistoryInfo, BaseViewHolder> {

    public CommonPublishHistoryAdapter(List<CommonPublishHistoryInfo> data) {
        super(R.layout.adapter_master_publish_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonPublishHistoryInfo item) {
        // created_at is parsed as a long before formatting. A non-numeric or null value throws a
        // NumberFormatException, which stops this row from binding.
        String date = DateUtils.millisecondToDate(Long.valueOf(item.created_at));
        String listType = "";
        // Every branch assigns item.type unchanged, so the label always shows the raw code, for
        // example "2", whatever its value.
        switch (item.type){
            case "1":
                listType = item.type;
                break;
            case "2":    //师傅模板的信息----绝活集
                listType = item.type;
                break;
            default:
                listType = item.type;
                break;
        }
        helper.setText(R.id.tvListType, listType)
                .setText(R.id.tvTime, date)
                .setText(R.id.tvDes, item.description);
    }
}
