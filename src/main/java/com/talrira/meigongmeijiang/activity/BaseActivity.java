/*
 * Base activity that wraps every subclass layout inside a shared title-bar frame, plays slide
 * transitions on every start and finish, and offers helpers that subclasses call from their
 * screens. The helpers fill shared protected fields: the address pickers set areaName, cityName
 * and countyName, and initLocation sets the location fields before submitLocation posts them to
 * the server. The image pickers show a chosen picture in an ImageView and store its path in
 * SharedPreferences under a caller-supplied key. setContentView must run before setTitleText or
 * any use of the title views, because those views are only looked up there.
 */
package com.talrira.meigongmeijiang.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;
import com.talrira.meigongmeijiang.utils.LoadLocalImageUtil;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.UiUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created by initLocation; null until then.
     */
    protected AMapLocationClient mLocationClient;
    /**
     * city through strLatitude stay null until the first successful location callback in
     * initLocation fills them; submitLocation reads them.
     */
    protected String city;
    protected String country;
    protected String district;
    protected String cityCode;
    protected String province;
    protected String strLongitude;
    protected String strLatitude;
    /** 省名称 */
    protected String areaName;
    /** 市级名称 */
    protected String cityName;
    /** 县级 */
    protected String countyName;

    /**
     * Holder in the base layout into which setContentView adds the subclass layout.
     */
    public FrameLayout flContent;

    /**
     * Title views found in setContentView; null before it runs.
     */
    public  TextView tvTitle;
    public  TextView tvRight;
    public  RelativeLayout rlTitle;
    public  ImageView ivBaseBack;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        flContent = baseView.findViewById(R.id.flContent);
        View childView = getLayoutInflater().inflate(layoutResID, null);
        flContent.addView(childView);
        tvTitle = baseView.findViewById(R.id.tv_base_title);
        tvRight = baseView.findViewById(R.id.tvRight);
        rlTitle = baseView.findViewById(R.id.rlTitle);
        ivBaseBack = baseView.findViewById(R.id.iv_base_back);
        // The back arrow calls the overridden finish, so it also plays the closing slide
        // animation.
        ivBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        super.setContentView(baseView);
    }

    /**
     * 设置标题
     */
    protected void setTitleText(String text){
        // Needs setContentView to have run first, because tvTitle is null before that.
        tvTitle.setText(text);
    }

    /**
     * 设置状态栏背景
     */
    protected void setTitleBar(){
        // Tints the status bar with the login background color, passing 1 as the third argument.
        BarUtils.setColor(this, UiUtils.getColor(R.color.colorLoginBg),1);
    }

    /**
     * 显示toast
     */
    protected void showToast(String txt){
        ToastUtils.showToast(txt);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition has to follow the start call to apply to it. Every start from
        // a subclass, including the two-argument helper, slides the new screen in from the right.
        overridePendingTransition(R.anim.from_right_in, R.anim.to_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Same ordering rule as startActivity: the reverse slide is set right after finishing, so
        // every close, including the back arrow, slides back to the right.
        overridePendingTransition(R.anim.from_left_in, R.anim.to_right_out);
    }

    /**
     * baseActivity启动Activity
     * @param intent
     * @param isFinish 是否结束当前Activity
     */
    protected void startActivity(Intent intent,boolean isFinish){
        // Starts the new screen first and finishes only afterwards. With isFinish false the
        // current screen stays in the back stack.
        startActivity(intent);
        if (isFinish){
            finish();
        }
    }

    /**
     * 打印日志
     * @param obj 打印输出
     */
    protected void e(Object obj){
        // Logs at error level with a fixed "======" prefix. obj is turned into a string by
        // concatenation, so null prints as "null".
        LogUtils.e("======"+obj);
    }

    /**
     * 保存string
     * @param key
     * @param value
     */
    protected void saveString(String key , String value){
        // Writes to the default SPUtils instance; the image pickers use this to persist chosen
        // paths.
        SPUtils.getInstance().put(key,value);
    }
    protected void saveBoolean(String key , boolean value){
        SPUtils.getInstance().put(key,value);
    }

    /**
     * 城市选择
     */
    protected void showAddressDialog(final TextView tvShow){
        // Loads the province/city/county tree from the city.json asset and parses it with Gson
        // into Province objects for the picker.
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

        AddressPicker picker = new AddressPicker(BaseActivity.this, data);
        // Opens with a fixed default province, city and district preselected; the three columns
        // share the width equally.
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        picker.setColumnWeight(1, 1, 1);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                areaName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county.getAreaName();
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
     * Same picker as the TextView overload, writing into an EditText instead.
     */
    protected void showAddressDialog(final EditText tvShow){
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

        AddressPicker picker = new AddressPicker(BaseActivity.this, data);
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        picker.setColumnWeight(1, 1, 1);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                areaName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county.getAreaName();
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
     * 城市选择 到市级
     */
    protected void showAddressCityDialog(final EditText tvShow){
        // Variant that stops at city level. The county column is hidden and countyName is not
        // touched, so it keeps any value from an earlier pick.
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

        AddressPicker picker = new AddressPicker(BaseActivity.this, data);
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        picker.setHideCounty(true);
        picker.setColumnWeight(1, 1, 1);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                areaName = province.getAreaName();
                cityName = city.getAreaName();
                // Matching province and city names show the name once, so A and A give A, while A
                // and C give AC.
                if (areaName.equals(cityName)) {
                    tvShow.setText(areaName);
                } else {
                    tvShow.setText(areaName.concat(cityName));
                }
            }
        });
        picker.show();
    }

    /**
     * 选择图片
     */
    protected void selectImg(final ImageView iv, final String key){
        // Opens the gallery in single-pick mode with cropping and Glide loading. The subscriber
        // receives the chosen image and passes its path on to compressPhoto, which displays and
        // saves the result.
        RxGalleryFinal.with(BaseActivity.this)
                .image()
                .crop()
                .radio()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    // Reassigned at the start of each event before it is used.
                    private  String path = "";

                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        //优先使用缩略大图，没有则用原图
                         path = imageRadioResultEvent.getResult().getThumbnailBigPath();
                        String lPath = imageRadioResultEvent.getResult().getOriginalPath();
                        if (TextUtils.isEmpty(path)){
                            path = lPath;
                        }

                        // Display and persistence happen only after compression succeeds, in
                        // compressPhoto.
                        compressPhoto(path,iv,key);
                    }
                })
                .openGallery();
    }

    /**
     * 图片压缩
     */
    private void compressPhoto(String path, final ImageView iv, final String key) {
        // Compresses with Luban; ignoreBy(100) sets the size limit below which Luban leaves the
        // file as it is. The result is delivered asynchronously. On success the file is shown
        // rounded in iv with a default drawable as placeholder, and its absolute path is stored
        // under key. On failure only a toast appears, and iv and the stored value stay unchanged.
        Luban.with(this).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                LogUtils.e("filePath---" + file.getAbsolutePath());
                LoadLocalImageUtil.getInstance().displayRoundFromWeb(file.getAbsolutePath(), iv, R.drawable.iv_update_def, 0);
                saveString(key,file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("图片压缩失败");
            }
        }).launch();
    }

    /**
     * 选择图片 圆形头像
     */
    protected void selectCircleImg(final ImageView iv, final String key){
        // Same pick flow as selectImg but without compression: the selected path itself is shown
        // as a circle and saved under key right away.
        RxGalleryFinal.with(this)
                .image()
                .crop()
                .radio()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    private  String path = "";

                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        //优先使用缩略大图，没有则用原图
                        path = imageRadioResultEvent.getResult().getThumbnailBigPath();
                        String lPath = imageRadioResultEvent.getResult().getOriginalPath();
                        if (TextUtils.isEmpty(path)){
                            path = lPath;
                        }
                        LoadLocalImageUtil.getInstance().displayCircleFromWeb(path, iv, R.drawable.iv_update_def);
                        saveString(key,path);
                    }
                })
                .openGallery();
    }

    /**
     * 获取位置信息
     * @param tvLocation 位置显示文本框
     */
    protected void initLocation(final TextView tvLocation){
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要地址信息，只定位一次
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);

        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored silently. Error code 0 means success, and only then
                // are the address fields and coordinates stored. They are stored before
                // submitLocation is called because it reads them. Any other code shows a failure
                // toast and text, and earlier field values stay in place.
                if (aMapLocation != null) {
                    LogUtils.e("aMapLocation.getErrorCode()-----" ,""+aMapLocation.getErrorCode());
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                              city = aMapLocation.getCity();
                              country = aMapLocation.getCountry();
                              district = aMapLocation.getDistrict();
                              cityCode = aMapLocation.getCityCode();
                              province = aMapLocation.getProvince();
                       double longitude = aMapLocation.getLongitude();
                       double latitude = aMapLocation.getLatitude();
                        strLongitude = String.valueOf(longitude);
                        strLatitude = String.valueOf(latitude);
                        // The shown address joins province, city and district with no separator.
                        tvLocation.setText(province.concat(city).concat(district));
                        submitLocation();

                    } else {
                        //定位失败
                        ToastUtils.showToast("定位失败");
                        tvLocation.setText("定位失败");
                    }
                }
            }
        });

        //启动定位
        mLocationClient.startLocation();
    }

    protected void submitLocation(){
        // Posts the province, city, district and coordinates last stored by initLocation as form
        // parameters. The response body is only logged.
        LogUtils.e(province+city+district);
        OkGo.<BaseResponse>post("http://203.0.113.57/index.php?r=api/location")
                .params("province",province)
                .params("city",city)
                .params("county",district)
                .params("lat",strLatitude)
                .params("lng",strLongitude)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                               LogUtils.e("response------"+String.valueOf(response.body()));

                    }
                });
    }


    /**
     * 二级选择框
     */
    protected void selectWorkType(final EditText type , final EditText typeSon){
        // Two-level picker. Because isOnlyTwo returns true the third level is not requested, which
        // is why provideThirdData can return null.
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add("装修师傅");
                firstList.add("安装师傅");
                firstList.add("建筑师傅");
                firstList.add("货车师傅");
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();
                // Each of the four first-level entries maps by index to its own LoadDataUtils
                // list; any other index yields an empty list.
                switch (firstIndex){
                    case 0:
                        secondList.addAll(LoadDataUtils.initDecorationMasterCategory());
                        break;
                    case 1:
                        secondList.addAll(LoadDataUtils.initInstallMasterCategory());
                        break;
                    case 2:
                        secondList.addAll(LoadDataUtils.initBuildMasterCategory());
                        break;
                    case 3:
                        secondList.addAll(LoadDataUtils.initGoodsMasterWorkTypes());
                        break;

                }
                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };

        // Starts on the first item of both columns, without wrap-around scrolling. The picked
        // first and second values go into type and typeSon, and the unused third value is ignored.
        LinkagePicker picker = new LinkagePicker<>(this, provider);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        picker.setSelectedIndex(0, 0);
        picker.setContentPadding(10, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                type.setText(first);
                typeSon.setText(second);
            }
        });
        picker.show();
    }



    /**
     * Shared callback for thirdShare. onResult compares the platform's string form against
     * constant names and toasts one success message per platform; a platform not listed gets no
     * toast. Errors toast the throwable's message, and cancelling toasts a fixed text.
     */
    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.toString().equals("QQ")) {
                ToastUtils.showToast("手机QQ分享成功");
            } else if (platform.toString().equals("QZONE")) {
                ToastUtils.showToast("QQ空间分享成功");
            } else if (platform.toString().equals("WEIXIN")) {
                ToastUtils.showToast("微信好友分享成功");
            } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                ToastUtils.showToast("微信朋友圈分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    protected void thirdShare(){

        // Configures the share board with no page indicator, circular item backgrounds and a
        // title. It then offers the three SHARE_MEDIA targets in the display list and shares one
        // bundled image drawable, with umShareListener reporting the outcome.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setTitleText("选择分享到");
        config.setMenuItemBackgroundColor(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        new ShareAction(this)

                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE)

                .setCallback(umShareListener).withMedia(new UMImage(this, R.drawable.iv_download_apk)).open(config);
    }

    public void showSuccessDialog(){
        // The dialog's single button only dismisses it and triggers no further action.
        CanDialog.Builder builder = new CanDialog.Builder(this)
                .setIconType(14)
                .setTitle("温馨提示")
                .setMessage("联系成功，稍后商家会与您取得联系，请您保持电话畅通。")
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                .setNegativeButton("确定",true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog dialog, int which, CharSequence text, boolean[] checked) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


}
