/*
 * Lets a master publish an apprentice-recruiting post. Taps on the form fields are routed through
 * onViewClicked to the inherited address and work-type pickers, to the local date picker, or to
 * publish. publish trims eight inputs and stops with a toast if any of them is empty; otherwise it
 * sends a form POST whose dialog callback reports the server's message. When the server returns
 * code 200, a success dialog is shown and handler closes the activity 1.5 seconds later.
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

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

/**
 * 绝活集（招学徒）
 */
public class TricksStudentsActivity extends BaseActivity {

    @BindView(R.id.tvCity)
    TextView tvCity;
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
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btPublish)
    Button btPublish;
    /**
     * Finishes the activity for any message it receives. publish only posts an empty message with
     * a 1500 ms delay, so the success dialog stays visible before the screen closes. The handler
     * is built with no Looper argument, so it binds to the thread that creates the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up the @BindView
        // ids in these views; binding first would leave the fields unset.
        setContentView(R.layout.activity_tricks_students);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("招学徒");

    }

    /**
     * Both work-type fields lead to the same selector, which is handed both fields, so tapping
     * either one opens the same picker.
     */
    @OnClick({R.id.tvCity, R.id.etTypeFather, R.id.etTypeSon, R.id.etValidity, R.id.btPublish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCity:
                showAddressDialog(tvCity);
                break;
            case R.id.etTypeFather:
            case R.id.etTypeSon:
                selectWorkType(etTypeFather, etTypeSon);
                break;
            case R.id.etValidity:
                showDateDialog();
                break;
            case R.id.btPublish:
                publish();
                break;
            default:
                break;
        }
    }

    /**
     * 发布
     */
    private void publish() {
        // Each input is trimmed, so a field holding only spaces counts as empty in the check
        // below.
        String address = tvCity.getText().toString().trim();
        String detail_address = etDetailAddress.getText().toString().trim();
        String typeFather = etTypeFather.getText().toString().trim();
        String typeSon = etTypeSon.getText().toString().trim();
        String validity = etValidity.getText().toString().trim();
        String description = etContent.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // All eight values are required. If any one is empty, nothing is sent and the user is
        // asked to complete the form.
        if(TextUtils.isEmpty(address) || TextUtils.isEmpty(detail_address) || TextUtils.isEmpty(typeFather) || TextUtils.isEmpty(typeSon) || TextUtils.isEmpty(validity) || TextUtils.isEmpty(description) || TextUtils.isEmpty(price) || TextUtils.isEmpty(phone)){
            showToast("请完善您的信息");
            return;
        }else {
            String url = "http://203.0.113.57/index.php?r=api/create-master-news";
            // Province, city and county are sent from the inherited areaName, cityName and
            // countyName, not from the tvCity text checked above. Type "2" is the code that
            // CommonPublishHistoryAdapter's comment marks as the tricks collection.
            OkGo.<BaseResponse>post(url)
                    .params("city", cityName)
                    .params("province", areaName)
                    .params("county", countyName)
                    .params("area", detail_address)
                    .params("type", "2")
                    .params("pageSize", 100)
                    .params("cat1", typeFather)
                    .params("cat2", typeSon)
                    .params("endtime", validity)
                    .params("description", description)
                    .params("price", price)
                    .params("tel", phone)
                    .execute(new JsonDialogCallback<BaseResponse>(TricksStudentsActivity.this) {
                        @Override
                        public void onSuccess(Response<BaseResponse> response) {
                            LogUtils.e("----" + response.body().toString());
                            // Only code 200 counts as success. Any other code shows the server's
                            // msg as a toast and leaves the form filled in for another attempt.
                            if (response.body().code == 200) {
                                DialogUtils.showDialogSuccess(TricksStudentsActivity.this, response.body().msg);
                                handler.sendEmptyMessageDelayed(0, 1500);
                            } else {
                                showToast(response.body().msg);
                            }

                        }
                    });
        }
    }

    /**
     * Opens a centred year-month-day picker limited to a fixed range and writes the chosen date
     * into etValidity, which publish later sends as endtime.
     */
    private void showDateDialog(){
            DatePicker picker = new DatePicker(this, 0);
            picker.setRangeStart(2018, 1, 1);//将选择器的最小值设置为2018年1月1日
            picker.setRangeEnd(2020, 12, 30);//将选择器的最大值设置为2020年12月30日
            picker.setGravity(Gravity.CENTER);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The three parts are joined with hyphens, so year Y, month M and day D become
                    // the text "Y-M-D".
                    etValidity.setText(year.concat("-").concat(month).concat("-").concat(day));
                }
            });
            picker.show();
    }
}
