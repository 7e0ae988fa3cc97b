/*
 * Binds each company to a row of the decoration-company layout. Name, description, city and view
 * count go to text views, and the call button is registered as a child click, so the adapter's
 * item-child listener handles it. The head image shows the first company picture or a placeholder.
 */
package com.talrira.meigongmeijiang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;

import java.util.List;

public class BargainShopAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {
    public BargainShopAdapter(List<CompanyInfo> data) {
        super(R.layout.adapter_decoration_company_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfo item) {
        // Only the city is shown here, while DecorationCompanyAdapter shows city plus county in
        // the same view of the same layout.
        helper.setText(R.id.tvCompanyName, item.name)
                .setText(R.id.tvCompanyDes, item.company.description)
                .setText(R.id.tvCity, item.company.city)
                .setText(R.id.tvViewCount, item.view_count)
                .addOnClickListener(R.id.tvCall);
        ImageView ivHead = helper.getView(R.id.ivHead);
        List<CompanyInfo.CompanyBean.ImgsBean> imgs = item.company.imgs;
        // imgs must not be null. Only the first picture is shown, with banner_pic1 as the
        // placeholder; an empty list shows banner_pic1, as a new row does.
        if(imgs.size() != 0) {
            String file_path = imgs.get(0).file_path;
            LoadLocalImageUtil.getInstance().displayFromWeb(file_path, ivHead, R.drawable.banner_pic1);
        } else {
            ivHead.setImageResource(R.drawable.banner_pic1);
        }
    }
}
