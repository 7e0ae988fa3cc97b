/*
 * Collects an overwork posting from a form and posts it to the server as type 1. Taps on the date,
 * work type and city fields open pickers that fill those fields. The address picker also stores
 * the province, city and county names in fields, and publish sends those instead of the displayed
 * city text. publish requires all eight text fields to be non-blank, then posts the form. On a 200
 * reply it shows a success dialog, and the handler finishes the activity 1.5 seconds later.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;

public class OverworkPublishActivity extends BaseActivity {

    @BindView(R.id.etDetailAddress)
    EditText etDetailAddress;
    @BindView(R.id.etTypeFather)
    EditText etTypeFather;
    @BindView(R.id.etTypeSon)
    EditText etTypeSon;
    @BindView(R.id.etValidity)
    EditText etValidity;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etReferralFee)
    EditText etReferralFee;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btPublish)
    Button btPublish;
    @BindView(R.id.tvCity)
    TextView tvCity;
    /**
     * These are set only by the address picker and stay null until a place is picked; areaName
     * holds the province name.
     */
    private String cityName;
    private String areaName;
    private String countyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overwork_publish);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("溢工发布");

    }

    /**
     * A single handler covers all five clickable views, dispatching on the view id.
     */
    @OnClick({R.id.btPublish, R.id.etValidity, R.id.tvCity, R.id.etTypeFather, R.id.etTypeSon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btPublish:
                //  发布
                publish();
                break;
            case R.id.etValidity:
                KeyboardUtils.hideSoftInput(this);
                showDateDialog();
                break;
            // There is no break, so tapping etTypeFather hides the keyboard and then falls through
            // to the same selectWorkType call as etTypeSon.
            case R.id.etTypeFather:
                KeyboardUtils.hideSoftInput(this);
            case R.id.etTypeSon:
                selectWorkType(etTypeFather, etTypeSon);
                break;
            case R.id.tvCity:
                // The showAddressDialog override below fills tvCity and the three name fields.
                showAddressDialog(tvCity);
                break;
            default:
                break;
        }
    }

    private void publish() {
        String city = tvCity.getText().toString().trim();
        String address = etDetailAddress.getText().toString().trim();
        String typeFather = etTypeFather.getText().toString().trim();
        String typeSon = etTypeSon.getText().toString().trim();
        String validity = etValidity.getText().toString().trim();
        String des = etContent.getText().toString().trim();
        String price = etReferralFee.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Any blank field stops the post and shows a single toast; the text is trimmed first, so a
        // field of only spaces counts as blank.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(address) || TextUtils.isEmpty(typeFather) ||
                TextUtils.isEmpty(typeSon) || TextUtils.isEmpty(validity) || TextUtils.isEmpty(des) ||
                TextUtils.isEmpty(price) || TextUtils.isEmpty(phone)) {
            showToast("请完善您的信息");
            return;
        }
        // The displayed city text is used only in the check above; the request sends the picker's
        // names, with the province under "province".
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/create-master-news")
                .params("city",cityName)
                .params("province",areaName)
                .params("county",countyName)
                .params("area",address)
                .params("type","1")
                .params("cat1",typeFather)
                .params("cat2",typeSon)
                .params("endtime",validity)
                .params("description",des)
                .params("price",price)
                .params("tel",phone);
        request.execute(new JsonDialogCallback<BaseResponse>(this) {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                LogUtils.e("----" + response.body().toString());
                // On 200 the server message is shown in a success dialog, and a delayed message
                // then closes the screen.
                if (response.body().code == 200) {
                    DialogUtils.showDialogSuccess(OverworkPublishActivity.this, response.body().msg);
                    handler.sendEmptyMessageDelayed(0, 1500);
                } else {
                    showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * Every message finishes the activity whatever its contents; the only one sent is the delayed
     * 0 after a successful publish.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            finish();
        }

    };
    private void showDateDialog() {
        // mode 0: year-month-day
        DatePicker picker = new DatePicker(this, 0);
        // Validity dates can be picked from 2018-01-01 to 2020-12-30.
        picker.setRangeStart(2018, 1, 1);
        picker.setRangeEnd(2020, 12, 30);
        picker.setGravity(Gravity.CENTER);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are joined with "-" as given, so year "2019", month "3" and
                // day "7" give "2019-3-7".
                etValidity.setText(year.concat("-").concat(month).concat("-").concat(day));
            }
        });
        picker.show();
    }

    String[] masterTypeitems = new String[]{"装修师傅", "安装师傅", "建筑师傅", "货车师傅"};
    @Override
    protected void showAddressDialog(final TextView tvShow) {
        ArrayList<Province> data = new ArrayList<Province>();
        // If the asset cannot be read, the stack trace is printed and json stays null when it
        // reaches the parser.
        String json = null;
        try {
           json = ConvertUtils.toString(this.getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The TypeToken carries the generic list type, so Gson builds Province objects rather than
        // plain maps.
        ArrayList<Province> provinces = gson.fromJson(json, new TypeToken<ArrayList<Province>>(){}.getType());
        data.addAll(provinces);

        AddressPicker picker = new AddressPicker(this, data);
        // The picker opens with a default province, city and district already selected.
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        // Equal weights give the three columns equal width.
        picker.setColumnWeight(1 / 1.0f, 1 / 1.0f, 1 / 1.0f);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                areaName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county.getAreaName();

                // When the province and city names are the same, the city is shown only once:
                // province X, city X and county Y display as XY, while a different city Z gives
                // XZY.
                if (areaName.equals(cityName)) {
                    tvShow.setText(areaName.concat(countyName));
                } else {
                    tvShow.setText(areaName.concat(cityName).concat(countyName));
                }

            }
        });
        picker.show();
    }

}
