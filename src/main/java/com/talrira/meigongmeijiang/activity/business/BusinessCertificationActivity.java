/*
 * Collects a business's certification details on a form, checks them in a fixed order and uploads
 * them as one multipart POST. The service city comes from a single-choice list and the service
 * area from a multiple-choice list loaded for that city, so choosing a new city clears any earlier
 * area. Image slots are filled through selectImg and selectCircleImg under preference keys that
 * checkData later reads back as file paths and that onDestroy removes. A response with code 200
 * leads to a dialog that either opens the payment screen or closes this one after a second, and
 * any other code shows the server's message.
 */
package com.talrira.meigongmeijiang.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.talrira.meigongmeijiang.view.MultiplePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BusinessCertificationActivity extends BaseActivity {

    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.etServiceCity)
    EditText etServiceCity;
    @BindView(R.id.etServiceRange)
    EditText etServiceRange;
    @BindView(R.id.ivLicence)//营业执照
    ImageView ivLicence;
    @BindView(R.id.etComSize)//公司规模
    EditText etComSize;
    @BindView(R.id.etServiceExpertise)//服务专长
    EditText etServiceExpertise;
    @BindView(R.id.etStyle)
    EditText etStyle;
    @BindView(R.id.etSpecialService)
    EditText etSpecialService;
    @BindView(R.id.etContent)//简介
            EditText etContent;
    @BindView(R.id.etBusinessName)
    EditText etBusinessName;
    @BindView(R.id.etBusinessPhone)
    EditText etBusinessPhone;
    @BindView(R.id.comImg1)//公司图片展示
    ImageView comImg1;
    @BindView(R.id.comImg2)
    ImageView comImg2;
    @BindView(R.id.comImg3)
    ImageView comImg3;
    @BindView(R.id.comImg4)
    ImageView comImg4;
    @BindView(R.id.ivComLogo)//公司logo
    ImageView ivComLogo;
    @BindView(R.id.rgSelect)//分类
            RadioGroup rgSelect;

    /**
     * Company category sent as company_type: empty until a radio button is chosen, then "1", "2"
     * or "3"; checkData refuses to submit while it is empty.
     */
    private String type = "";
    /**
     * Any message closes the screen; the cancel button of the success dialog posts one with a 1000
     * ms delay.
     */
    private Handler mhandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
                    finish();
        }
    };
    /**
     * Builds the area picker from the list for the current service city, so a city must be chosen
     * first; an empty city only shows a toast.
     */
    public void selectArea(final EditText et) {
        MultiplePicker picker = null;

        String city = etServiceCity.getText().toString().trim();

        if(TextUtils.isEmpty(city)){
            showToast("请选择城市");
        }else {
            // Compared with the trimmed text that selectCity wrote into the city field.
            switch (city){
                case "西安市":
                    picker = new MultiplePicker(this, LoadDataUtils.initXiAn());
                    break;
                case "宝鸡市":
                    picker = new MultiplePicker(this, LoadDataUtils.initBaoJi());
                    break;
                case "铜川市":
                    picker = new MultiplePicker(this, LoadDataUtils.initTongChuan());
                    break;
                case "咸阳市":
                    picker = new MultiplePicker(this, LoadDataUtils.initXianYang());
                    break;
                case "渭南市":
                    picker = new MultiplePicker(this, LoadDataUtils.initWeiNan());
                    break;
                case "延安市":
                    picker = new MultiplePicker(this, LoadDataUtils.initYanAn());
                    break;
                case "汉中市":
                    picker = new MultiplePicker(this, LoadDataUtils.initHanZhong());
                    break;
                case "榆林市":
                    picker = new MultiplePicker(this, LoadDataUtils.initYuLin());
                    break;
                case "安康市":
                    picker = new MultiplePicker(this, LoadDataUtils.initAnKang());
                    break;
                case "商洛市":
                    picker = new MultiplePicker(this, LoadDataUtils.initShangLuo());
                    break;
            }

            picker.setOnItemPickListener(new MultiplePicker.OnItemPickListener() {
                @Override
                public void onItemPicked(int count, List<String> items) {
                    // A pick whose count is 6 or more is rejected with a toast, and the field
                    // keeps its old text.
                    if (count >= 6) {
                        showToast("你只能选择5项");
                    } else {
                        // An empty pick changes nothing, and a single pick is written as is.
                        // Several picks are joined with commas and no spaces, e.g. [A, B, C]
                        // becomes A,B,C.
                        if (items == null || items.size() == 0) return;
                        if (items.size() == 1) {
                            et.setText(items.get(0));
                        } else {
                            StringBuilder buffer = new StringBuilder();
                            for (int i = 0; i < items.size(); i++) {
                                if (i == items.size() - 1) {
                                    buffer.append(items.get(i));
                                } else {
                                    buffer.append(items.get(i)).append(",");
                                }
                            }
                            et.setText(buffer.toString());
                        }
                    }
                }
            });
            picker.show();
        }

    }
    public void selectCity(final EditText et) {
        ArrayList<String> cityDatas = LoadDataUtils.initCitys();
        // The picker starts at the first city, does not wrap around, and is not dismissed by a
        // touch outside it.
        SinglePicker<String> picker = new SinglePicker<>(this,cityDatas);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                String range = etServiceRange.getText().toString();
                // An area picked for the old city may not belong to the new one, so a filled range
                // is cleared and its hint restored before the new city is written.
                if(!TextUtils.isEmpty(range)) {
                    etServiceRange.setText("");
                    etServiceRange.setHint("请选择");
                }
                et.setText(item);
            }
        });
        picker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_certification);
        // Binding has to come before selectCompanyType and the phone prefill, which use rgSelect
        // and etBusinessPhone.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("商家认证");
        selectCompanyType();
        LogUtils.e("---"+province);
        // Prefills the contact phone with the value stored under tel; the user can still change it
        // before submitting.
        etBusinessPhone.setText(SPUtils.getInstance().getString("tel"));
    }

    private void selectCompanyType() {
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these three ids change type; any other checked id leaves the previous value
                // in place.
                switch (checkedId){
                    case R.id.rbDecorationMaster:
                        type = "1";
                        break;
                    case R.id.rbBuildCom:
                        type = "2";
                        break;
                    case R.id.rbMaterials:
                        type = "3";
                        break;
                }
            }
        });
    }

    /**
     * Reads every text field trimmed and stops at the first failed check with a toast. The order
     * is name, phone (present, then mobile format), category, company size, city, area, style and
     * description.
     */
    private void checkData() {

        String businessName = etBusinessName.getText().toString().trim();
        String businessPhone = etBusinessPhone.getText().toString().trim();
        String comSize = etComSize.getText().toString().trim();
        String des = etContent.getText().toString().trim();
        String serviceRange = etServiceRange.getText().toString().trim();
        String style = etStyle.getText().toString().trim();
        String city = etServiceCity.getText().toString().trim();

        if(TextUtils.isEmpty(businessName)){
            showToast("请完善您的信息");
        }else if(TextUtils.isEmpty(businessPhone)){
            showToast("请输入电话");
        }else if(!RegexUtils.isMobileSimple(businessPhone)){
            showToast("手机号格式不正确");
            etBusinessPhone.setError("手机号格式不正确");
        }else if(TextUtils.isEmpty(type)){
            showToast("请选择分类");
        }else if(TextUtils.isEmpty(comSize)){
            showToast("请输入公司规模");
        }else if(TextUtils.isEmpty(city)){
            showToast("请选择服务城市");
        }else if(TextUtils.isEmpty(serviceRange)){
            showToast("请选择服务区域");
        }else if(TextUtils.isEmpty(style)){
            showToast("请输入专长风格");
        } else if( TextUtils.isEmpty(des)){
            showToast("请输入简介");

        }else {
            //logo 和营业执照必须上传，公司图片可选
            String licencePath = SPUtils.getInstance().getString("ivLicence");
            // The paths come from preferences under the same keys that onViewClicked hands to the
            // image pickers. The logo and licence are then required, and the agreement box must be
            // ticked.
            String comImgPath1 = SPUtils.getInstance().getString("comImg1");
            String comImgPath2 = SPUtils.getInstance().getString("comImg2");
            String comImgPath3 = SPUtils.getInstance().getString("comImg3");
            String comImgPath4 = SPUtils.getInstance().getString("comImg4");
            String comLogo = SPUtils.getInstance().getString("ivComLogo");

            LogUtils.e("----"+licencePath);
            if(TextUtils.isEmpty(comLogo)){
                showToast("请上传公司logo");
            }else if( TextUtils.isEmpty(licencePath)){
                showToast("请上传营业执照");
            }else if(!cbCheck.isChecked()){
                showToast("请阅读并同意协议");
            }else{
                LogUtils.e("---",type);
                // Tagged with this activity so that onDestroy can cancel it. The service area is
                // sent twice, under county and fuwuquyu, the province is a constant, and the logo
                // and licence paths are sent as files.
                PostRequest<BaseResponse> params = OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/apply-company")
                        .tag(this)
                        .params("name", businessName)//公司名称
                        .params("tel", businessPhone)//公司电话
                        .params("company_type", type)//公司类型
                        .params("description", des)//简介
                        .params("city",city)//服务城市
                        .params("province","陕西省")//省份
                        .params("county", serviceRange)//服务区域
                        .params("gonsiguimo", comSize)//公司规模
                        .params("fuwuquyu",serviceRange)//商家服务区域
                        .params("zhuanchangfengge", style)//专长风格
                        .params("licence",new File(licencePath))//licence
                        .params("avatar",new File(comLogo))//logo
                        ;
                // Company photos are optional, so each one is added only when a path is stored for
                // its slot.
                if(!TextUtils.isEmpty(comImgPath1)){
                    params.params("imgs1", new File(comImgPath1));
                }
                if(!TextUtils.isEmpty(comImgPath2)){
                    params.params("imgs2", new File(comImgPath2));
                }
                if(!TextUtils.isEmpty(comImgPath3)){
                    params.params("imgs3", new File(comImgPath3));
                }
                if(!TextUtils.isEmpty(comImgPath4)){
                    params.params("imgs4", new File(comImgPath4));
                }
                        params.execute(new JsonDialogCallback<BaseResponse>(BusinessCertificationActivity.this) {
                            @Override
                            public void onSuccess(Response<BaseResponse> response) {
                                LogUtils.e("----"+response.body().toString());
                                // Only code 200 leads to the payment prompt; any other code shows
                                // the server's msg in an error dialog.
                                if(response.body().code == 200){
                                    showInfoDialog(response.body());
                                }else{
                                    DialogUtils.showDialogError(BusinessCertificationActivity.this,response.body().msg);
                                }
                            }
                        });

            }
        }
    }

    private void showInfoDialog(BaseResponse body) {
        new CanDialog.Builder(this)
                .setIconType(14)
                .setTitle("温馨提示")
                .setMessage("您的信息已提交成功。现在需要充值金币后才给予审核，确定充值吗？")
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog dialog, int checkItem, CharSequence checkName, boolean[] checkedItems) {
                        Intent intent = new Intent(BusinessCertificationActivity.this, PaymentCertificationActivity.class);
                        intent.putExtra("code",1);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("取消", true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanDialog dialog, int checkItem, CharSequence checkName, boolean[] checkedItems) {
                dialog.dismiss();
                   mhandler.sendEmptyMessageDelayed(0,1000);
            }
        }).show();
    }

    /**
     * One handler serves the submit button, the two picker fields and the six image slots, told
     * apart by view id. Each image slot passes its own preference key, and only the logo goes
     * through selectCircleImg.
     */
    @OnClick({R.id.bt_confirm, R.id.etServiceRange, R.id.ivLicence,R.id.etServiceCity,
            R.id.comImg1,R.id.comImg2,R.id.comImg3,R.id.comImg4,R.id.ivComLogo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                checkData();
                break;
            case R.id.ivLicence://营业执照
                selectImg(ivLicence,"ivLicence");
                break;
            case R.id.ivComLogo://公司logo
                selectCircleImg(ivComLogo,"ivComLogo");
                break;
            case R.id.etServiceRange:
                selectArea(etServiceRange);
                break;
            case R.id.etServiceCity:
                selectCity(etServiceCity);
                break;
            case R.id.comImg1:
                selectImg(comImg1,"comImg1");
                break;
            case R.id.comImg2:
                selectImg(comImg2,"comImg2");
                break;
            case R.id.comImg3:
                selectImg(comImg3,"comImg3");
                break;
            case R.id.comImg4:
                selectImg(comImg4,"comImg4");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still tagged with this activity, then removes the stored image paths
        // so that a later visit cannot pass the logo and licence checks with images from this one.
        OkGo.getInstance().cancelTag(this);
        SPUtils.getInstance().remove("ivLicence");
        SPUtils.getInstance().remove("comImg1");
        SPUtils.getInstance().remove("comImg2");
        SPUtils.getInstance().remove("comImg3");
        SPUtils.getInstance().remove("comImg4");
        SPUtils.getInstance().remove("ivComLogo");
    }
}
