/*
 * Shows one company's details from a CompanyInfo passed in the launching intent and offers a call
 * row to request its contact details. onCreate binds views with ButterKnife, sets up the title bar
 * and a default banner background, then calls initData. initData fills the text fields and up to
 * four images from the nested CompanyBean and keeps that bean in the company field. The call row's
 * click handler posts the bean's member_id, so it relies on initData having run first.
 */
package com.talrira.meigongmeijiang.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.youth.banner.Banner;

import java.util.List;

public class BargainShopDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvComName)
    TextView tvComName;
    @BindView(R.id.tvRange)
    TextView tvRange;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvViewCount)
    TextView tvViewCount;
    @BindView(R.id.tvActivityDes)
    TextView tvActivityDes;
    @BindView(R.id.comImg1)
    ImageView comImg1;
    @BindView(R.id.comImg2)
    ImageView comImg2;
    @BindView(R.id.comImg3)
    ImageView comImg3;
    @BindView(R.id.comImg4)
    ImageView comImg4;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    // 公司信息
    private CompanyInfo.CompanyBean company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain_shop_detail);
        // Must follow setContentView; the @BindView fields stay null until this binds them against
        // the inflated layout.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("商家详情");
        banner.setBackgroundResource(R.drawable.iv_banner_def);
        initData();
    }

    private void initData() {
        // Precondition: the caller must supply a serializable "companyInfo" extra, as both list
        // screens do; every field read below dereferences it.
        CompanyInfo companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
        // An optional "code" extra of 1 hides the call row. When it is absent the default of -1
        // leaves the row visible, and neither list screen passes it.
        int code = getIntent().getIntExtra("code", -1);
        if (code == 1) {
            llCall.setVisibility(View.GONE);
        }

        company = companyInfo.company;
        tvComName.setText(companyInfo.name);
        tvActivityDes.setText(company.description);
        tvViewCount.setText(companyInfo.view_count);
        // The parts are joined with no separator: province A, city B and county C give an address
        // of AB and a range of BC. String.concat needs each part non-null.
        tvAddress.setText(company.province.concat(company.city));
        tvRange.setText(company.city.concat(company.county));
        // 获取图片
        List<CompanyInfo.CompanyBean.ImgsBean> imgs = company.imgs;
        LogUtils.e("----" + imgs.size());

        // One to four images fill comImg1 onward, in order; with more than four the first four
        // are shown. With zero images none are loaded.
        if (imgs.size() == 1) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path,comImg1,R.drawable.banner_pic1);
        }else if (imgs.size() == 2) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path,comImg1,R.drawable.banner_pic1);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(1).file_path,comImg2,R.drawable.banner_pic1);
        }else if (imgs.size() == 3) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path,comImg1,R.drawable.banner_pic1);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(1).file_path,comImg2,R.drawable.banner_pic1);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(2).file_path,comImg3,R.drawable.banner_pic1);
        }else if (imgs.size() >= 4) {
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(0).file_path,comImg1,R.drawable.banner_pic1);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(1).file_path,comImg2,R.drawable.banner_pic1);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(2).file_path,comImg3,R.drawable.banner_pic1);
            LoadLocalImageUtil.getInstance().displayFromWeb(imgs.get(3).file_path,comImg4,R.drawable.banner_pic1);
        }
    }


    /**
     * Posts company.member_id to the member-info endpoint and handles only success, where the body
     * is logged and showSuccessDialog is shown.
     */
    @OnClick(R.id.llCall)
    public void onViewClicked(){
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/get-member-info")
                .params("member_id", company.member_id)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + response.body());
                        showSuccessDialog();
                    }
                });
    }
}
