/*
 * Screen for posting a request for a tradesman: the user fills in contact, address, work type and
 * payment fields, and publishing sends them as a form POST through OkGo. Location has two sources:
 * the inherited city, province and district values, and the names stored in cityName, areaName and
 * countyName when the user confirms the address dialog. getAllInfo prefers the picked names. On a
 * 200 reply a success dialog is shown, and handler finishes the activity two seconds later.
 */
package com.talrira.meigongmeijiang.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.LogUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;

public class PublishMasterActivity extends BaseActivity
{

    /**
     * Set only by the address picker: areaName holds the picked province, cityName the city and
     * countyName the county. When non-empty, each overrides the matching inherited value in
     * getAllInfo.
     */
    private String cityName;
    private String areaName;
    private String countyName;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the bound views up in
        // this layout.
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("找师傅");
        tvCity.setText("定位中..");
        initLocation(tvCity);
    }

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.etDetailAddress)
    EditText etDetailAddress;
    @BindView(R.id.etLinkman)
    EditText  etLinkman;
    @BindView(R.id.etIntroduce)
    EditText etIntroduce;
    @BindView(R.id.etMethod)
    EditText etMethod;
    @BindView(R.id.tvPhone)
    EditText tvPhone;
    @BindView(R.id.btPublish)
    Button btPublish;
    @BindView(R.id.etType)
    EditText etType;
    @BindView(R.id.etTypeSon)
    EditText etTypeSon;



    /**
     * Any message finishes the activity; it is posted with a 2000 ms delay after a successful
     * publish, so the success dialog stays visible first. It is created during field
     * initialisation on the main thread, so it runs on the main looper.
     */
    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {

            finish();
        }
    };


    private String masterItems[] = {"装修师傅", "安装师傅", "建筑师傅", "货车师傅"};


    private void selectNeed(){

    }

    /**
     * Single handler for every clickable view bound here; etType and etTypeSon share one branch
     * that passes both fields to selectWorkType.
     */
    @OnClick({R.id.tvCity, R.id.etMethod, R.id.btPublish,R.id.etType,R.id.etTypeSon})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tvCity:
                showAddressDialog(tvCity);
                break;
            case R.id.etMethod:
                showPayMethodDialog();
                break;
            case R.id.btPublish:
                getAllInfo();
                break;
          case R.id.etType:
          case R.id.etTypeSon:

                selectWorkType(etType,etTypeSon);
              break;
        }
    }

    /**
     * Offers two payment choices and writes the chosen label into etMethod, which getAllInfo sends
     * as pay_method; cancelling leaves etMethod unchanged.
     */
    private void showPayMethodDialog()
    {
        final String[] items={ "按进度付款", "一次结清" };

        new CanDialog.Builder(this)
                .setTitle("请选择")
                .setIconType(13)

                .setItems(items, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog dialog, int which, CharSequence item, boolean[] checkedItems) {
                        etMethod.setText(item);
                        dialog.dismiss();
                    }
                })
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_LEFT)
                .setCancelable(true)
                .show();
    }


    /**
     * Reads and trims every input. If city, work type, address, linkman, introduction, pay method
     * or phone is empty, it shows a toast and sends nothing; otherwise it posts the form.
     * workTypeSon is not checked, so category may be sent empty.
     */
    private void getAllInfo()
    {
        tvCity.getText().toString().trim();

        String address = etDetailAddress.getText().toString().trim();

        String linkman=etLinkman.getText().toString().trim();

        String introduce = etIntroduce.getText().toString().trim();

        String method=etMethod.getText().toString().trim();

        String phone=tvPhone.getText().toString().trim();

        String workType = etType.getText().toString().trim();
        String workTypeSon = etTypeSon.getText().toString().trim();




        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(workType)
                ||TextUtils.isEmpty(address) || TextUtils.isEmpty(linkman)
                || TextUtils.isEmpty(introduce)
                || TextUtils.isEmpty(method)
                || TextUtils.isEmpty(phone)
                )
        {
            showToast("请完善您的信息");
        } else
        {
            String workTypes = "";
            if(workType.equals(masterItems[0])||workType.equals(masterItems[1])||workType.equals(masterItems[2])){
                workTypes="1";
            }else if (!workType.equals(masterItems[3])){
                workTypes="2";
            }

            //结合两次定位的结果
            String provice = "";
           String cityT = "";
            String countyT = "";
            if (!TextUtils.isEmpty(city)) {
                cityT = city;
            }
            if (!TextUtils.isEmpty(cityName)) {
                cityT = cityName;
            }
            if (!TextUtils.isEmpty(province)) {
                provice = province;
            }
            if (!TextUtils.isEmpty(areaName)) {
                provice = areaName;
            }
            if (!TextUtils.isEmpty(district)) {
                countyT = district;
            }
            if (!TextUtils.isEmpty(countyName)) {
                countyT = countyName;
            }

            // Values are sent as form parameters, and JsonDialogCallback, tied to this activity,
            // parses the reply into BaseResponse.
            OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/create-news")
                    .params("province", provice)       // 省
                    .params("city", cityT)             // 市
                    .params("county", countyT)         // 区/县
                    .params("area",address)     // 地址
                    .params("description", introduce)   // 简介
                    .params("pay_method",method)          // 付款方式
                    .params("name", linkman)             // 联系人
                    .params("tel", phone)          // 联系电话
                    .params("type", workType)
                    .params("category", workTypeSon)
                    .execute(new JsonDialogCallback<BaseResponse>(PublishMasterActivity.this) {

                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            LogUtils.e("000----"+response.body());
                            // Only code 200 counts as success; any other code shows the server's
                            // msg in an error dialog and leaves the screen open for another try.
                            if (response.body().code==200){
                                DialogUtils.showDialogSuccess(PublishMasterActivity.this,"发布成功，请保持电话畅通。");
                                handler.sendEmptyMessageDelayed(0,2000);

                            }else {
                                DialogUtils.showDialogError(PublishMasterActivity.this,response.body().msg);
                            }

                        }

                        @Override
                        public void onError(Response<BaseResponse> response) {
                            // The parent handling runs first; the error dialog appears only when a
                            // response object is present.
                            super.onError(response);
                            if(response!=null) {

                                LogUtils.e(response.body());
                                LogUtils.e(response.code());
                                DialogUtils.showDialogError(PublishMasterActivity.this, "发布失败");
                            }
                        }
                    });


        }

    }

    /**
     * Overrides the inherited address dialog. It loads the province, city and county tree from the
     * city.json asset with Gson and opens an AddressPicker preselected on a fixed province, city
     * and county. On confirmation it stores the three names for getAllInfo and shows them in
     * tvShow.
     */
    @Override
    protected void showAddressDialog(final TextView tvShow) {

        ArrayList<Province> data = new ArrayList<>();

        String json = null;
        try {
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        ArrayList<Province> provinces = gson.fromJson(json, new TypeToken<ArrayList<Province>>() {
        }.getType());

        data.addAll(provinces);

        AddressPicker picker = new AddressPicker(this, data);
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        // Equal weights give the three picker columns the same width.
        picker.setColumnWeight(1 / 1.0f, 1 / 1.0f, 1 / 1.0f);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province1, City city1, County county) {
                areaName = province1.getAreaName();
                cityName = city1.getAreaName();
                countyName = county.getAreaName();
                // When the province and city names match, the name is shown once: picking "A",
                // "A", "B" shows "AB" rather than "AAB".
                if (areaName.equals(cityName)) {
                    tvShow.setText(areaName.concat(countyName));
                }else {
                    tvShow.setText(areaName.concat(cityName).concat(countyName));
                }
            }
        });
        picker.show();

    }


}
