/*
 * Binds a company to the decoration-company row. The call button's caption is first chosen from
 * company_type; then name, description, city plus county and view count are set. The first company
 * picture is loaded, or a placeholder is shown when there is none. The call button is reported
 * through the adapter's item-child click listener.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class DecorationCompanyAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {
    public DecorationCompanyAdapter(List<CompanyInfo> data) {
        super(R.layout.adapter_decoration_company_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfo item) {
        // Only types "1" and "2" set the caption. Type "3" and any other value leave the text the
        // view already holds, which in a reused row is whatever an earlier company set.
        // company_type must be non-null for the switch.
        switch (item.company.company_type){
            case "1":    //免费量房
                helper.setText(R.id.tvCall, "申请免费量房");
                break;
            case "2":
                helper.setText(R.id.tvCall, "立即联系");
                break;
            case "3":

                break;
            default:
                break;
        }
        helper.setText(R.id.tvCompanyName, item.name)
                .setText(R.id.tvCompanyDes, item.company.description)
                .setText(R.id.tvCity, item.company.city.concat(item.company.county))
                .setText(R.id.tvViewCount, item.view_count)
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        List<CompanyInfo.CompanyBean.ImgsBean> imgs = item.company.imgs;
        // imgs must not be null. The first picture is shown with banner_pic1 as the placeholder,
        // and an empty list shows banner_pic1, as a new row does.
        if(imgs.size() != 0) {
            String file_path = imgs.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayFromWeb(file_path, ivHead, R.drawable.banner_pic1);
        } else {
            ivHead.setImageResource(R.drawable.banner_pic1);
        }
    }
}
