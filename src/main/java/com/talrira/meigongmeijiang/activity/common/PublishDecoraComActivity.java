/*
 * A form that posts a request to find a decoration company. On creation it starts locating into
 * tvCity through the inherited initLocation and pre-fills the phone field from the "tel"
 * preference. Publish requires nine trimmed inputs plus the inherited located city to be
 * non-empty. It then chooses the province, city and county names, preferring picker values over
 * located ones, and posts everything in one request. A 200 reply shows a success dialog, and a
 * delayed handler message closes the screen two seconds later.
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

public class PublishDecoraComActivity extends BaseActivity {

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.etDetailAddress)
    EditText etDetailAddress;
    @BindView(R.id.etLinkman)
    EditText etLinkman;
    @BindView(R.id.etSquare)
    EditText etSquare;
    @BindView(R.id.etPreCost)
    EditText etPreCost;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etApartmentLayout)
    EditText etApartmentLayout;
    @BindView(R.id.etIntroduce)
    EditText etIntroduce;
    @BindView(R.id.btPublish)
    Button btPublish;
    @BindView(R.id.etDecStyle)
    EditText etDecStyle;
    @BindView(R.id.etDecMethod)
    EditText etDecMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_decora_com);
        ButterKnife.bind(this);
        setTitleBar();
        setTitleText("找装修公司");
        //定位
        tvCity.setText("定位中..");
        // The placeholder text stays until the inherited location code writes a result into
        // tvCity.
        initLocation(tvCity);
        // The stored phone number is only a default; the user can edit it before publishing.
        etPhone.setText(SPUtils.getInstance().getString("tel"));
    }

    @OnClick({R.id.tvCity,R.id.btPublish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCity:
                // Uses the inherited picker dialog, which is not overridden here, to replace the
                // located city shown in tvCity.
                showAddressDialog(tvCity);
                break;
            case R.id.btPublish:
                getAllInfo();
                break;
        }
    }

    private void getAllInfo() {
        String detail_add = etDetailAddress.getText().toString().trim();
        String linkman = etLinkman.getText().toString().trim();
        String square = etSquare.getText().toString().trim();
        String preCost = etPreCost.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String apartment = etApartmentLayout.getText().toString().trim();
        String introduce = etIntroduce.getText().toString().trim();
        String style = etDecStyle.getText().toString().trim();
        String method = etDecMethod.getText().toString().trim();

        // The inherited located city must be non-empty as well as every input. If any one is
        // blank, nothing is sent and a toast asks the user to complete the form.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(detail_add) && !TextUtils.isEmpty(square) && !TextUtils.isEmpty(linkman)
                && !TextUtils.isEmpty(apartment) && !TextUtils.isEmpty(preCost) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(introduce)
                && !TextUtils.isEmpty(style) && !TextUtils.isEmpty(method)) {
            // These locals shadow the inherited fields of the same names, hence the this.-prefixed
            // reads below.
            String areaName="";
            String cityName="";
            String countyName="";
            // Each name starts with the located value and is then overwritten by a non-empty
            // picker value. For example, located city "A" and picked city "B" send "B". The county
            // starts from the inherited district when country is non-empty.
            if (!TextUtils.isEmpty(province)){
                areaName=province;
            }if (!TextUtils.isEmpty(this.areaName)){
                areaName=this.areaName;
            }if (!TextUtils.isEmpty(city)){
                cityName=city;
            }if (!TextUtils.isEmpty(this.cityName)){
                cityName=this.cityName;
            }if (!TextUtils.isEmpty(country)){
                countyName=district;
            }if (!TextUtils.isEmpty(this.countyName)){
                countyName=this.countyName;
            }
            LogUtils.e("----"+areaName+cityName+countyName);
            // All values go as form parameters under the keys as written here, with the three area
            // names first.
            OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/create-news-find-company1")
                    .params("province", areaName)
                    .params("city", cityName)
                    .params("county", countyName)
                    .params("area", detail_add)
                    .params("name", linkman)
                    .params("tel", phone)
                    .params("mianji", square)
                    .params("yugujia", preCost)
                    .params("huxing", apartment)
                    .params("zhaungxiufangshi", method)
                    .params("zhaungxiufengge", style)
                    .params("description", introduce)
                    .execute(new JsonDialogCallback<BaseResponse>(PublishDecoraComActivity.this) {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            LogUtils.e("----" + response.body().toString());
                            if (response.body().code == 200) {
                                DialogUtils.showDialogSuccess(PublishDecoraComActivity.this, "发布成功，请保持电话畅通。");
                                // The 2000 ms delay leaves the success dialog on screen before the
                                // handler finishes the activity.
                                handler.sendEmptyMessageDelayed(0, 2000);
                            } else {
                                DialogUtils.showDialogError(PublishDecoraComActivity.this, response.body().msg);
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse> response) {
                            super.onError(response);
                            // A null response means there is nothing to log, and no failure dialog
                            // is shown.
                            if (response != null) {
                                LogUtils.e(response.body());
                                LogUtils.e(response.code());
                                DialogUtils.showDialogError(PublishDecoraComActivity.this, "发布失败");
                            }
                        }
                    });
        } else {
            showToast("请完善您的信息");
        }
    }

    /**
     * Created during field initialisation on the main thread, so it posts to the main looper.
     * Every message, whatever its what value, finishes the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

}
