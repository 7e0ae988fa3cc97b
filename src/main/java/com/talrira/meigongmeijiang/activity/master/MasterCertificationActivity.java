/*
 * Collects a worker's certification application and submits it as one upload: personal details,
 * city and service range, trade type and sub-types, work years, insurance choice, up to four price
 * rows and several photos. Each click in onViewClicked opens a picker that writes the chosen text
 * into its EditText, and dependent pairs clear each other (a new city clears the range, a new main
 * type clears the sub-types). Photo paths are read back from SPUtils under the same keys passed to
 * the image selectors in onViewClicked, and onDestroy removes those keys. getAllData checks the
 * required text fields, then the first price row, then the avatar, then both ID photos, and posts
 * only when all pass. A server code of 200 leads to showInfoDialog, which either opens the payment
 * screen or closes this one.
 */
package com.talrira.meigongmeijiang.activity.master;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.BaseActivity;
import com.talrira.meigongmeijiang.activity.common.PaymentCertificationActivity;
import com.talrira.meigongmeijiang.domain.PriceInfo;
import com.talrira.meigongmeijiang.utils.DialogUtils;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.talrira.meigongmeijiang.view.MultiplePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 师傅认证
 */
public class MasterCertificationActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.etMasterName)
    EditText etMasterName;
    @BindView(R.id.etMasterID)
    EditText etMasterID;
    @BindView(R.id.etMasterPhone)
    EditText etMasterPhone;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etRange)
    EditText etRange;
    @BindView(R.id.etType)
    EditText etType;
    @BindView(R.id.etTypeSon)
    EditText etTypeSon;
    @BindView(R.id.etWorkYears)
    EditText etWorkYears;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etPriceKey)
    EditText etPriceKey;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.etPriceKey1)
    EditText etPriceKey1;
    @BindView(R.id.etPrice1)
    EditText etPrice1;
    @BindView(R.id.etPriceKey2)
    EditText etPriceKey2;
    @BindView(R.id.etPrice2)
    EditText etPrice2;
    @BindView(R.id.etPriceKey3)
    EditText etPriceKey3;
    @BindView(R.id.etPrice3)
    EditText etPrice3;
    @BindView(R.id.etSafe)
    EditText etSafe;
    @BindView(R.id.ivIdFront)
    ImageView ivIdFront;
    @BindView(R.id.ivIdSide)
    ImageView ivIdSide;
    @BindView(R.id.ivSkillFront)
    ImageView ivSkillFront;
    @BindView(R.id.SkillBehind)
    ImageView SkillBehind;
    @BindView(R.id.ivWorkImg1)
    ImageView ivWorkImg1;
    @BindView(R.id.ivWorkImg2)
    ImageView ivWorkImg2;
    @BindView(R.id.btSubmit)
    Button btSubmit;
    /**
     * These three are set only by the address picker's listener in showAddressDialog and stay null
     * until an address is picked. getAllData only logs them, and the request sends the etCity text
     * and a fixed province instead.
     */
    protected String areaName;
    protected String cityName;
    protected String countyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks the annotated
        // ids up in the current content view. In the other order the fields stay unset and the
        // first click or setText fails.
        setContentView(R.layout.activity_master_certification);
        ButterKnife.bind(this);
        setTitleBar();
        tvTitle.setText("师傅认证");
        LogUtils.e("---" + province);
        // Prefills the phone field from the value stored under "tel". The user can still edit it
        // before submitting.
        etMasterPhone.setText(SPUtils.getInstance().getString("tel"));
    }

    /**
     * One handler serves every clickable field. The id list in the annotation must match the cases
     * below, or a view's clicks never reach its case.
     */
    @OnClick({R.id.SkillBehind, R.id.btSubmit, R.id.etCity, R.id.etRange, R.id.etSafe, R.id.etType, R.id.etTypeSon, R.id.etWorkYears, R.id.ivAvatar, R.id.ivIdFront, R.id.ivIdSide, R.id.ivSkillFront, R.id.ivWorkImg1, R.id.ivWorkImg2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.SkillBehind:
                selectImg(SkillBehind, "SkillBehind");
                break;
            case R.id.btSubmit:  //获取所有的数据集合
                getAllData();
                break;
            case R.id.etCity:   //选择所在城市
                selectCity(etCity);
                break;
            case R.id.etRange:  //选择范围
                selectArea(etRange);
                break;
            case R.id.etSafe: //选择是否购买保险
                // The insurance field reuses the generic string-array picker with safeItems.
                // getAllData later compares the chosen text with safeItems[0] to derive the ins
                // flag.
                selectWorkAge(etSafe, safeItems);
                break;
            case R.id.etType:
            case R.id.etTypeSon: //选择工种
                // Both type fields share one case and pass both EditTexts, so the main type and
                // its sub-types are chosen through the same entry point.
                selectWorkType(etType, etTypeSon);
                break;
            case R.id.etWorkYears: //选择工龄
                selectWorkAge(etWorkYears, workAgeItems);
                break;
            case R.id.ivAvatar: //上传头像
                // Each key string used here and in the selectImg calls is the SPUtils key that
                // getAllData reads the photo path from and that onDestroy removes. Renaming a key
                // in one place but not the others loses that photo.
                selectCircleImg(ivAvatar, "MasterAvatar");
                break;
            case R.id.ivIdFront: //身份证正面
                selectImg(ivIdFront, "ivIdFront");
                break;
            case R.id.ivIdSide:  //身份证反面
                selectImg(ivIdSide, "ivIdSide");
                break;
            case R.id.ivSkillFront:
                selectImg(ivSkillFront, "ivSkillFront");
                break;
            case R.id.ivWorkImg1:
                selectImg(ivWorkImg1, "ivWorkImg1");
                break;
            case R.id.ivWorkImg2:
                selectImg(ivWorkImg2, "ivWorkImg2");
                break;
            default:
                break;
        }

    }

    /**
     * Reads city.json from the app's assets and parses it with Gson into a list of Province
     * objects carrying their cities and counties. It then shows a three-column address picker
     * whose result is written into tvShow.
     */
    @Override
    protected void showAddressDialog(final EditText tvShow) {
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
        // Opens the wheel on a fixed province, city and district instead of the first entry in the
        // data.
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        picker.setColumnWeight(1.0f, 1.0f, 1.0f);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {

                areaName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county.getAreaName();
                // When the province and city names are equal, the city part is dropped to avoid
                // repeating it. For example, province "A", city "A" and county "B" give "AB",
                // while province "A", city "C" and county "B" give "ACB". No separator is inserted
                // in either case.
                if (areaName.equals(cityName)) {
                    tvShow.setText(areaName.concat(countyName));
                } else {
                    tvShow.setText(areaName.concat(cityName).concat(countyName));
                }
            }
        });
        picker.show();
    }

    /**
     * 按所选大工种多选小工种
     *
     * @param etTypeSon
     */
    private void selectTypeSon(final EditText etTypeSon) {
        MultiplePicker picker = null;
        // The sub-type list depends on the exact main-type text. It must be one of the four labels
        // handled below, the same labels selectType offers.
        String type = etType.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            showToast("请选择工种（大类）");
        } else {
            switch (type) {
                case "装修师傅":
                    picker = new MultiplePicker(this, LoadDataUtils.initDecorationMasterWorkTypes());
                    break;
                case "安装师傅":
                    picker = new MultiplePicker(this, LoadDataUtils.initInstallMasterWorkTypes());
                    break;
                case "建筑师傅":
                    picker = new MultiplePicker(this, LoadDataUtils.initBuildMasterWorkTypes());
                    break;
                case "货车师傅":
                    picker = new MultiplePicker(this, LoadDataUtils.initGoodsMasterWorkTypes());
                    break;
            }
            picker.setOnItemPickListener(new MultiplePicker.OnItemPickListener() {
                @Override
                public void onItemPicked(int count, List<String> item) {
                    // A reported count of 6 is rejected with a toast and the field keeps its
                    // previous text, which limits the selection to five.
                    if (count == 6) {
                        showToast("你只能选择5项");
                        return;
                    }
                    // An empty or null pick leaves the field unchanged rather than clearing it.
                    if (item == null || item.size() == 0) {
                        return;
                    }
                    if (item.size() == 1) {
                        etTypeSon.setText(item.get(0));
                    } else {
                        // Joins the picks with commas and no trailing comma, e.g. ["a","b","c"]
                        // becomes "a,b,c". The loop appends a comma only when i is not the last
                        // index.
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < item.size(); i++) {
                            if (i == item.size() - 1) {
                                buffer.append(item.get(i));
                            } else {
                                buffer.append(item.get(i)).append(",");
                            }
                        }
                        etTypeSon.setText(buffer.toString());
                    }
                }
            });
            picker.show();
        }
    }

    /**
     * 选择大工种，并移除小工种
     *
     * @param etType
     */
    private void selectType(final EditText etType) {
        // The offered labels must match masterItems exactly, because getAllData maps the chosen
        // text to a numeric master_type by string equality. A label missing from masterItems would
        // submit an empty type.
        ArrayList<String> arr = new ArrayList<>();
        arr.add("装修师傅");
        arr.add("安装师傅");
        arr.add("建筑师傅");
        arr.add("货车师傅");
        SinglePicker<String> picker = new SinglePicker<>(this, arr);
        // Touching outside does not dismiss the picker, so the user must confirm or cancel
        // explicitly.
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Sub-types are only valid for the main type they were picked under, so an
                // existing choice is cleared and the hint restored before the new main type is
                // set.
                String typeSon = etTypeSon.getText().toString();
                if (!TextUtils.isEmpty(typeSon)) {
                    etTypeSon.setText("");
                    etTypeSon.setHint("请选择");
                }
                etType.setText(item);
            }
        });
        picker.show();

    }

    /**
     * 按所选城市多选服务范围
     *
     * @param et
     */
    public void selectArea(final EditText et) {
        MultiplePicker picker = null;
        // The range options depend on the exact city text, which selectCity fills from
        // LoadDataUtils.initCitys. Each case below must spell a city the same way that list does.
        String city = etCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            showToast("请选择城市");
        } else {
            switch (city) {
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
                public void onItemPicked(int count, List<String> item) {
                    // Picks with count 6 or more are refused with a toast, so at most five ranges
                    // reach the field.
                    if (count >= 6) {
                        showToast("你只能选择5项");
                        return;
                    }
                    if (item == null || item.size() == 0) {
                        return;
                    }
                    if (item.size() == 1) {
                        et.setText(item.get(0));
                    } else {
                        // Builds a comma-separated list the same way as the sub-type picker, e.g.
                        // two districts give "d1,d2". This string is later sent unchanged as the
                        // county parameter.
                        StringBuilder buffer = new StringBuilder();
                        for (int i = 0; i < item.size(); i++) {
                            if (i == item.size() - 1) {
                                buffer.append(item.get(i));
                            } else {
                                buffer.append(item.get(i)).append(",");
                            }
                        }
                        et.setText(buffer.toString());
                    }
                }
            });
            picker.show();
        }

    }

    /**
     * 选择城市，并清空已选范围
     *
     * @param et
     */
    public void selectCity(final EditText et) {
        // Offers the city list as a single, non-cycling wheel that starts at its first entry.
        ArrayList<String> cityDatas = LoadDataUtils.initCitys();
        SinglePicker<String> picker = new SinglePicker<>(this, cityDatas);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Service ranges belong to one city, so any earlier range is cleared when the city
                // changes. Otherwise the range field could list districts of a different city.
                String range = etRange.getText().toString();
                if (!TextUtils.isEmpty(range)) {
                    etRange.setText("");
                    etRange.setHint("请选择");
                }
                et.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Validates the form and builds the upload. Each failed check shows its own toast and stops,
     * so the user only sees the first problem found.
     */
    private void getAllData() {
        String masterName = etMasterName.getText().toString().trim();
        String masterID = etMasterID.getText().toString().trim();
        String masterPhone = etMasterPhone.getText().toString().trim();
        String workCity = etCity.getText().toString().trim();
        String workRange = etRange.getText().toString().trim();
        String workType = etType.getText().toString().trim();
        String workTypeSon = etTypeSon.getText().toString().trim();
        String workYears = etWorkYears.getText().toString().trim();
        String workContent = etContent.getText().toString().trim();
        String workSafe = etSafe.getText().toString().trim();
        String workPrice = etPrice.getText().toString().trim();
        // The required-field check covers name, ID number, phone, city, range, main type, years,
        // description and insurance. Sub-types and prices are not checked here, and the first
        // price row is checked separately below.
        if (TextUtils.isEmpty(masterName) || TextUtils.isEmpty(masterID) || TextUtils.isEmpty(masterPhone) || TextUtils.isEmpty(workCity) || TextUtils.isEmpty(workRange) || TextUtils.isEmpty(workType)
                || TextUtils.isEmpty(workYears) || TextUtils.isEmpty(workContent) || TextUtils.isEmpty(workSafe))
        {
            showToast("请完善您的信息");
        } else {
            String masterType = "";
            // Maps the main-type label to a code by its position in masterItems, e.g. the third
            // label gives "3". Text that matches no entry leaves masterType as "".
            if (workType.equals(masterItems[0])) {
                masterType = "1";
            } else if (workType.equals(masterItems[1])) {
                masterType = "2";
            } else if (workType.equals(masterItems[2])) {
                masterType = "3";
            } else if (workType.equals(masterItems[3])) {
                masterType = "4";
            }
            String priceKey = etPriceKey.getText().toString().trim();
            String priceKey1 = etPriceKey1.getText().toString().trim();
            String priceKey2 = etPriceKey2.getText().toString().trim();
            String priceKey3 = etPriceKey3.getText().toString().trim();

            String price1 = etPrice1.getText().toString().trim();
            String price2 = etPrice2.getText().toString().trim();
            String price3 = etPrice3.getText().toString().trim();
            String price = etPrice.getText().toString().trim();
            // Defaults to 0, and is set again from the insurance choice just before the request is
            // built.
            int insIndex = 0;
            HashMap<String, String> httpParams = new HashMap<>(); //拼接价格
            // Price rows are collected in display order. The first row is mandatory, and rows 1 to
            // 3 are added only when both the key and the price are non-empty. For example, filling
            // rows 0 and 2 gives a two-element list.
            ArrayList<PriceInfo> infos = new ArrayList<>();
            if (TextUtils.isEmpty(priceKey) || TextUtils.isEmpty(price)) {
                showToast("请填写散工价格");
            } else {
                httpParams.put(priceKey, price);
                infos.add(new PriceInfo(priceKey, price));

                if (!TextUtils.isEmpty(priceKey1) && !TextUtils.isEmpty(price1)) {
                    httpParams.put(priceKey1, price1);
                    infos.add(new PriceInfo(priceKey1, price1));
                }
                if (!TextUtils.isEmpty(priceKey2) && !TextUtils.isEmpty(price2)) {
                    httpParams.put(priceKey2, price2);
                    infos.add(new PriceInfo(priceKey2, price2));
                }
                if (!TextUtils.isEmpty(priceKey3) && !TextUtils.isEmpty(price3)) {
                    httpParams.put(priceKey3, price3);
                    infos.add(new PriceInfo(priceKey3, price3));
                }
                // Each photo path is read by the same key the image selectors were given. A photo
                // the user never picked yields an empty value and is treated as absent.
                String idFrontPath = SPUtils.getInstance().getString("ivIdFront");
                String idSidePath = SPUtils.getInstance().getString("ivIdSide");
                String skillFrontPath = SPUtils.getInstance().getString("ivSkillFront");
                String skillBehind = SPUtils.getInstance().getString("SkillBehind");
                String avatarPath = SPUtils.getInstance().getString("MasterAvatar");
                String workImg1 = SPUtils.getInstance().getString("ivWorkImg1");
                String workImg2 = SPUtils.getInstance().getString("ivWorkImg2");
                // The avatar is checked before the ID photos, so a form missing both shows only
                // the avatar toast.
                if(TextUtils.isEmpty(avatarPath)){
                    showToast("请上传头像");
                }else {
                    if (!TextUtils.isEmpty(idFrontPath) && !TextUtils.isEmpty(idSidePath)) {
                        // The collected PriceInfo rows are serialised to a JSON array and sent as
                        // the single "price" parameter.
                        String json = new Gson().toJson(infos);
                        LogUtils.e("json----"+json);
                        // Index 0 of safeItems means insurance was bought and maps to ins 0. Any
                        // other text maps to 1.
                        if (workSafe.equals(safeItems[0])) {     //0代表已购买保险
                            insIndex = 0;
                        } else {
                            insIndex = 1;
                        }
                        LogUtils.e("---"+cityName+areaName+countyName);
                        LogUtils.e("params--","name:"+masterName+"id_number"+":"+masterID+"province"+":"+areaName+"city"+":"+cityName+"area"+":"+areaName+"master_type"+":"+masterType+"work_age"+":"+workYears+"description"+":"+workContent+"ins"+":"+insIndex+"price"+":"+workPrice+"category"+":"+workTypeSon);
                        // Builds the post with the text fields. The province is fixed, city takes
                        // the etCity text, and county takes the comma-joined range list, not a
                        // single district.
                        PostRequest<BaseResponse> params = OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/apply-master").
                                params("name", masterName)
                                .params("id_number", masterID)
                                .params("work_age", workYears)
                                .params("description", workContent)
                                .params("master_type", masterType)
                                .params("price", json)
                                .params("city", workCity)
                                .params("province", "陕西省")
                                .params("county", workRange)
                                .params("ins", insIndex)
                                .params("category",workTypeSon)
                        ;
                        // The avatar and both ID photos are always attached as files, since the
                        // checks above guarantee their paths are non-empty.
                        params.params("avatar",new File(avatarPath))
                                .params("id_img1",new File(idFrontPath))
                                .params("id_img2",new File(idSidePath));
                        //可选图片
                        if (!TextUtils.isEmpty(skillFrontPath)) {
                            // The skill and work photos are optional and are attached only when a
                            // path was stored for them.
                            params.params("skill_img1",new File(skillFrontPath));
                        }
                        if (!TextUtils.isEmpty(skillBehind)) {
                            params.params("skill_img2",new File(skillBehind));
                        }
                        if (!TextUtils.isEmpty(workImg1)) {
                            params.params("work_img1",new File(workImg1));
                        }
                        // When the second work photo exists, it is attached and the request is
                        // executed in the same chain. The else branch executes the request without
                        // it, and both branches carry identical callbacks, so any change to
                        // response handling must be made in both.
                        if (!TextUtils.isEmpty(workImg2)) {
                            params.params("work_img2",new File(workImg2)).
                                    execute(new JsonDialogCallback<BaseResponse>(this) {
                                        @Override
                                        public void onSuccess(Response<BaseResponse> response) {
                                            LogUtils.e("----"+response.body().toString());
                                            // Only a body code of 200 counts as accepted and opens
                                            // the recharge prompt. Any other code shows the
                                            // server's msg in an error dialog and leaves the form
                                            // open for another try.
                                            if (response.body().code == 200) {
                                                showInfoDialog(response.body());
                                            } else {
                                                LogUtils.e("body---"+response.body()+"code----"+response.code());
                                                DialogUtils.showDialogError(MasterCertificationActivity.this, response.body().msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<BaseResponse> response) {
                                            // The base callback's error handling runs first, and
                                            // then a fixed failure dialog is shown.
                                            super.onError(response);
                                            DialogUtils.showDialogError(MasterCertificationActivity.this, "认证失败");
                                        }
                                    });
                        }else{
                            params.execute(new JsonDialogCallback<BaseResponse>(this) {
                                @Override
                                public void onSuccess(Response<BaseResponse> response) {
                                    LogUtils.e("----"+response.body().toString());
                                    if (response.body().code == 200) {
                                        showInfoDialog(response.body());
                                    } else {
                                        LogUtils.e("body---"+response.body()+"code----"+response.code());
                                        DialogUtils.showDialogError(MasterCertificationActivity.this, response.body().msg);
                                    }
                                }

                                @Override
                                public void onError(Response<BaseResponse> response) {
                                    super.onError(response);
                                    DialogUtils.showDialogError(MasterCertificationActivity.this, "认证失败");
                                }
                            });
                        }

                    }else{
                        showToast("请上传身份证");
                    }
                }

            }
        }

    }

    private void showInfoDialog(BaseResponse body) {
        // The negative-side button carries the confirm label and opens
        // PaymentCertificationActivity with the extra "code" set to 2, then dismisses the dialog
        // and finishes this screen. The positive-side button carries the cancel label and closes
        // the dialog, then finishes after a delay.
        new CanDialog.Builder(this)
                .setIconType(14)
                .setTitle("温馨提示")
                .setMessage("您的信息已提交成功。现在需要充值金币后才给予审核，确定充值吗？")
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog dialog, int checkItem, CharSequence charSequence, boolean[] checkItems) {
                        Intent intent = new Intent(MasterCertificationActivity.this, PaymentCertificationActivity.class);
                        intent.putExtra("code", 2);
                        startActivity(intent);
                        dialog.dismiss();
                        MasterCertificationActivity.this.finish();
                    }
                }).setPositiveButton("取消", true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanDialog dialog, int checkItem, CharSequence charSequence, boolean[] checkItems) {
                dialog.dismiss();
                // Instead of finishing at once, this posts a message that the handler below turns
                // into finish() one second later.
                handler.sendEmptyMessageDelayed(0, 1000);

            }
        }).show();

    }

    /**
     * Created during construction on the main thread, so it uses that thread's looper. Every
     * message it receives, whatever its what value, finishes the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    /**
     * A general single-choice picker that writes the chosen string into et. It serves both the
     * work-years field and the insurance field, depending on the items array passed in.
     */
    public void selectWorkAge(final EditText et, String[] items) {
        //条件选择器
        OptionPicker picker = new OptionPicker(this, items);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(1.0f);
        picker.setShadowColor(Color.RED, 40);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                et.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Order and text matter here: getAllData turns index 0 to 3 into master_type "1" to "4".
     */
    private String[] masterItems = new String[]{
            "装修师傅", "安装师傅", "建筑师傅", "货车师傅",
    };

    /**
     * Offers work years 4 through 20, seventeen choices, sent as the chosen string.
     */
    private String[] workAgeItems = new String[]{
            "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18", "19", "20"
    };

    /**
     * Position 0 must stay the insured option, because getAllData compares the chosen text with
     * safeItems[0] to set ins to 0.
     */
    private String[] safeItems = new String[]{
            "已购买保险", "未购买保险",
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this activity, so no callback tries to show a
        // dialog after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        // Clears every stored photo path under the same keys used when selecting and reading them,
        // so the next visit does not submit stale photos from an earlier attempt.
        SPUtils.getInstance().remove("ivIdFront");
        SPUtils.getInstance().remove("ivIdSide");
        SPUtils.getInstance().remove("ivSkillFront");
        SPUtils.getInstance().remove("SkillBehind");
        SPUtils.getInstance().remove("MasterAvatar");
        SPUtils.getInstance().remove("ivWorkImg1");
        SPUtils.getInstance().remove("ivWorkImg2");
    }
}
