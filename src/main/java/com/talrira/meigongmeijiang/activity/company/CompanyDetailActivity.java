/*
 * Shows one company's details from a CompanyInfo passed in the launching Intent under the key
 * "companyInfo". onCreate binds the views, sets the title bar and then calls initBanner, which
 * fills the text fields and the image carousel from that single object. The recharge row opens
 * RechargeActivity.
 */
package com.talrira.meigongmeijiang.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.activity.common.RechargeActivity;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvComSize)
    TextView tvComSize;
    @BindView(R.id.tvStyle)
    TextView tvStyle;
    @BindView(R.id.tvComName)
    TextView tvComName;
    @BindView(R.id.tvBusinessRange)
    TextView tvBusinessRange;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ButterKnife.bind(this);

        setTitleBar();
        tvTitle.setText("公司详情");

        initBanner();
    }

    private void initBanner() {
        // The extra must be present and must hold a CompanyInfo whose company is set, because both
        // are dereferenced below with no checks.
        CompanyInfo companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");

        CompanyInfo.CompanyBean company = companyInfo.company;
        tvComSize.setText(company.gonsiguimo);
        tvStyle.setText(company.zhuanchangfengge);
        tvComName.setText(companyInfo.name);
        // company_type is a string code. "1", "2" and "3" each pick a fixed business-range label,
        // and any other value leaves tvBusinessRange with whatever text the layout gave it.
        switch (companyInfo.company.company_type) {
            case "1":
                tvBusinessRange.setText("装饰公司");
                break;
            case "2":
                tvBusinessRange.setText("建筑公司");
                break;
            case "3":
                tvBusinessRange.setText("建材公司");
                break;
        }

        // With a null or empty image list, the banner only gets a bundled drawable as its
        // background and is never started. Otherwise each image's file_path becomes one page, in
        // list order.
        if (company.imgs == null || company.imgs.size() == 0) {
            banner.setBackgroundResource(R.drawable.banner_pic1);
        } else {
//            设置图片加载器
            List<CompanyInfo.CompanyBean.ImgsBean> imgs = company.imgs;
            ArrayList<String> viewList = new ArrayList<>();
            for (CompanyInfo.CompanyBean.ImgsBean img : imgs) {
                viewList.add(img.file_path);
            }
            // Pages advance every 2500 ms with a centred indicator. The Glide-backed loader is set
            // before start() so the path strings can be turned into images.
            banner.setDelayTime(2500);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setBannerAnimation(Transformer.Default);
            banner.setImageLoader(new GlideImageLoader()).setImages(viewList).start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {}
            });
        }
    }

    @OnClick({R.id.llRecharge, R.id.llCall})
    public void onViewClicked(View view) {
        // Only llRecharge starts another screen; any other bound id falls through to the empty
        // default branch.
        switch (view.getId()) {
            case R.id.llRecharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            default:
                break;
        }
    }
}
