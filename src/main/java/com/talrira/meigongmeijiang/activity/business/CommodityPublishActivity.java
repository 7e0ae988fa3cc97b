/*
 * Publishes a product from a form prefilled with the name and phone passed in the intent. Tapping
 * submit does not validate first: compressImg reads the stored image path, compresses the image on
 * an IO thread and then hands the result to checkData on the main thread. checkData checks the
 * text fields and phone format and posts a multipart request with the first compressed file and
 * the inherited cityName and areaName. On a 200 reply a success dialog is shown and handler closes
 * the screen 1.5 seconds later. onDestroy removes the stored image path so it is not reused.
 */
package com.talrira.meigongmeijiang.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

/**
 * 商品发布
 */

public class CommodityPublishActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btSubmit)
    Button btSubmit;
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.etProductName)
    EditText etProductName;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.etProductType)
    EditText etProductType;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etProductAddress)
    EditText etProductAddress;
    /**
     * Any message finishes the activity; checkData sends one after a delay so the success dialog
     * is seen first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_publish);
        // Must come after setContentView, because binding looks up the views of the layout just
        // set.
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("商品发布");
        // A missing extra gives null, which leaves the name or phone field empty for the user to
        // fill in.
        Intent intent = getIntent();
        String phone = intent.getStringExtra("tel");
        String name = intent.getStringExtra("name");
        etName.setText(name);
        etPhone.setText(phone);
    }


    /**
     * Routes the four clickable views; the product type and address fields open pickers instead of
     * the keyboard.
     */
    @OnClick({R.id.btSubmit, R.id.ivGoods, R.id.etProductType, R.id.etProductAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etProductAddress:
                showAddressCityDialog(etProductAddress);
                break;
            case R.id.etProductType:
                selectCategory(etProductType);
                break;
            case R.id.btSubmit:
                // Submit begins with compression, so a missing image is reported before any empty
                // text field.
                compressImg();
                break;
            case R.id.ivGoods:
                selectImg(ivGoods, "ivGoods");
                break;
        }
    }

    /**
     * @param files 压缩后的图片
     */
    private void checkData(List<File> files) {
        // Values are trimmed, so input made only of spaces counts as empty.
        String businessName = etName.getText().toString().trim();
        String businessPhone = etPhone.getText().toString().trim();
        String des = etContent.getText().toString().trim();
        String proName = etProductName.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String productType = etProductType.getText().toString().trim();
        // Name, phone, description, product name and price are required; the product type is sent
        // even when empty.
        if (!TextUtils.isEmpty(businessName) && !TextUtils.isEmpty(des) && !TextUtils.isEmpty(businessPhone) && !TextUtils.isEmpty(proName) && !TextUtils.isEmpty(price)) {
            // The phone must match the library's simple mobile-number pattern, or the error is
            // shown both as a toast and on the field.
            if (RegexUtils.isMobileSimple(businessPhone)) {
                LogUtils.e("---" + files.size());
                // Only files.get(0) is uploaded; compressImg passes a list built from exactly one
                // path, and an empty list would throw here.
                OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/create-product")
                        .params("factory_name", businessName)
                        .params("tel", businessPhone)
                        .params("product_name", proName)
                        .params("description", des)
                        .params("price", price)
                        .params("img", files.get(0))
                        .params("category", productType)
                        .params("city", cityName)
                        .params("province", areaName)
                        .execute(new JsonDialogCallback<BaseResponse>(CommodityPublishActivity.this) {
                            @Override
                            public void onSuccess(Response<BaseResponse> response) {
                                LogUtils.e("----" + response.body().toString());
                                // Code 200 means success; any other code shows the server's msg as
                                // an error dialog and leaves the form open for another try.
                                if (response.body().code == 200) {
                                    DialogUtils.showDialogSuccess(CommodityPublishActivity.this, response.body().msg);
                                    // Delay of 1500 ms before handler finishes the activity.
                                    handler.sendEmptyMessageDelayed(0, 1500);
                                } else {
                                    DialogUtils.showDialogError(CommodityPublishActivity.this, response.body().msg);
                                }
                            }

                            @Override
                            public void onError(Response<BaseResponse> response) {
                                // Calling super keeps the base callback's own error handling
                                // before the toast.
                                super.onError(response);
                                showToast("发布失败");
                            }
                        });
            } else {
                Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                etPhone.setError("手机号格式不正确");
            }
        } else {
            showToast("请完善您的信息");
        }
    }


    /**
     * 压缩图片
     */
    private void compressImg() {
        // Read from the "ivGoods" key, the same key onViewClicked passes to selectImg; empty or
        // missing means no image was chosen.
        String goodsPath = SPUtils.getInstance().getString("ivGoods");
        LogUtils.e("----" + goodsPath);
        if (TextUtils.isEmpty(goodsPath)) {
            showToast("请上传商品图片");
        } else {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(goodsPath);
            // The first observeOn moves the compression in map onto an IO thread; the second
            // brings the result back to the main thread, where checkData touches views.
            Flowable.just(imgs)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(@NonNull List<String> list) throws Exception {
                            // Luban's get() compresses synchronously, which is why it runs on the
                            // IO thread.
                            return Luban.with(CommodityPublishActivity.this).load(list).get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())//主线程中执行
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(@NonNull List<File> files) throws Exception {//压缩后的图片集合
                            checkData(files);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A compression failure shows the same toast as a failed upload, and
                            // checkData is not called.
                            showToast("发布失败");
                        }
                    });
        }
    }

    /**
     * Shows a wheel picker over the categories from LoadDataUtils.initBargainShopTypes and writes
     * the picked item into et.
     */
    public void selectCategory(final EditText et) {
        // The default locale only decides whether the picker title is Chinese or English.
        boolean isChinese = Locale.getDefault().getDisplayLanguage().contains("中文");
        OptionPicker picker = new OptionPicker(this, LoadDataUtils.initBargainShopTypes());
        picker.setCycleDisable(true);
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(30);
        picker.setTopLineColor(0xFFEE0000);
        picker.setTopLineHeight(1);
        picker.setTitleText(isChinese ? "请选择" : "Please pick");
        picker.setTitleTextColor(0xFF999999);
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(0xFFEE0000);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFFEE0000);
        picker.setSubmitTextSize(13);
        picker.setTextColor(0xFFEE0000, 0xFF999999);
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(0xFFEE0000);
        config.setAlpha(140);
        // Divider ratio of 1/8, that is 0.125.
        config.setRatio((float) (1.0 / 8.0));
        picker.setDividerConfig(config);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedIndex(0);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Each pick shows a toast with the picked index and item before filling the field.
                showToast("index=" + index + ", item=" + item);
                et.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Clearing "ivGoods" means the next publish starts with no image, so compressImg asks for one
     * again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance().remove("ivGoods");
    }
}
