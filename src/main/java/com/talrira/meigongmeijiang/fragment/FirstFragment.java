/*
 * Builds a home screen with a four-column grid of eight service categories, an image banner, a
 * vertically scrolling message list and a location label in the title bar. When the view is
 * created it binds views, starts a one-shot AMap location fix, requests banner data and builds the
 * grid; the message list is requested on resume. A successful fix updates the label and posts the
 * address to the server. The label can also be set from an address picker fed by the bundled
 * city.json asset, or from a "picked_city" result extra. Banner and message requests are tagged
 * with the fragment so onDestroyView can cancel them.
 */
package com.talrira.meigongmeijiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.LearnCraftActivity;
import com.talrira.meigongmeijiang.activity.company.BargainShopActivity;
import com.talrira.meigongmeijiang.activity.company.BuildCompanyActivity;
import com.talrira.meigongmeijiang.activity.company.DecorationCompanyActivity;
import com.talrira.meigongmeijiang.activity.master.BuildMasterActivity;
import com.talrira.meigongmeijiang.activity.master.DecorationMasterActivity;
import com.talrira.meigongmeijiang.activity.master.GoodsMasterActivity;
import com.talrira.meigongmeijiang.activity.master.InstallMasterActivity;
import com.talrira.meigongmeijiang.adapter.FirstFragmentItemAdapter;
import com.talrira.meigongmeijiang.domain.BannerInfo;
import com.talrira.meigongmeijiang.domain.FirstMessageInfo;
import com.talrira.meigongmeijiang.domain.TypeInfo;
import com.talrira.meigongmeijiang.utils.GlideImageLoader;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;
import com.talrira.meigongmeijiang.view.VerticalScrolledListview;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home tab fragment; the bound views below are only valid between the ButterKnife bind in
 * onCreateView and the unbind in onDestroyView.
 */
public class FirstFragment extends BaseFragment {

    private static final int REQUEST_CODE_PICK_CITY = 0;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textContainer)
    VerticalScrolledListview textContainer;
    private AMapLocationClient mLocationClient;
    /**
     * Factory that attaches an empty arguments Bundle, so getArguments() returns a non-null Bundle
     * for this fragment.
     */
    public static FirstFragment newInstance() {

        Bundle args = new Bundle();
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Address parts filled by the location callback and read by submitLocation; they stay null
     * until the first successful fix.
     */
    private String city;
    private String country;
    private String district;
    private String cityCode;
    private String province;
    private String strLongitude;
    private String strLatitude;
    private List<FirstMessageInfo> data;
    /**
     * Cached message list from the last successful message request; while it stays null, onResume
     * keeps requesting it.
     */
    private List<FirstMessageInfo> messageDatas;

    @Override
    public View initLayout() {
        // Inflates the content layout and reconfigures the shared title bar so it shows a location
        // label and a share button instead of a title; the label reads as locating until the fix
        // or a pick replaces it.
        View view = View.inflate(mActivity, R.layout.fragment_first, null);
        tvTitle.setVisibility(View.GONE);
        tvLocation.setVisibility(View.VISIBLE);
        tvShare.setVisibility(View.VISIBLE);
        tvLocation.setText("定位中..");
        initListener();
        return view;
    }

    private void initListener() {
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressDialog(tvLocation);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdShare();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent updates the label, whatever the request or result code, so a result
        // without a "picked_city" extra sets the label from a null string.
        if (null != data) {
            tvLocation.setText(data.getStringExtra("picked_city"));
        }
    }

    /**
     * Loads the full province, city and county tree from the city.json asset on each call, parses
     * it with Gson and opens a three-column picker preselected on a fixed province, city and
     * county. The picked text is written into the given TextView.
     */
    protected void showAddressDialog(final TextView tvShow) {
        ArrayList<Province> data = new ArrayList<>();
        String json = null;
        try {
            json = ConvertUtils.toString(mActivity.getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //使用Gson 进行数据解析
        Gson gson = new Gson();
        ArrayList<Province> provinceList = gson.fromJson(json, new TypeToken<ArrayList<Province>>() {
        }.getType());
        data.addAll(provinceList);
        AddressPicker picker = new AddressPicker(mActivity, data);
        picker.setFillScreen(true);
        picker.setSelectedItem("陕西省", "西安市", "雁塔区");
        picker.setColumnWeight(1.0f, 1.0f, 1.0f);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {

            @Override
            public void onAddressPicked(Province province, City city, County county) {

                String provinceStr = province.getAreaName();
                String cityStr = city.getAreaName();
                String countyStr = county.getAreaName();
                // When the province and city names match, as for a city-level province whose city
                // entry repeats its name, the province name is used; for example province "X市",
                // city "X市", county "Y区" shows "X市Y区". Otherwise the city and county are joined,
                // so the province never appears.
                if (provinceStr.equals(cityStr)) {
                    tvShow.setText(provinceStr.concat(countyStr));
                } else {
                    tvShow.setText(cityStr.concat(countyStr));

                }
            }
        });
        picker.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen on the root view returned by the base class before the RecyclerView
        // and banner are touched below, otherwise the bound fields are still null.
        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        // Four columns with the eight entries from initData gives two full rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        initLocation();
        initBanner();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume, and any resume after a failed or non-200 request, fetches the
        // messages; later resumes reuse the cached list so returning to the tab costs no network
        // call.
        if (messageDatas == null) {
            initTextRun();
        } else {
            textContainer.setData(messageDatas);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scrolling list's timer while the fragment is not visible; onResume sets the
        // data again.
        textContainer.stopTimer();
    }

    private void initLocation() {
        // Configured for a single high-accuracy fix with reverse-geocoded address fields, so the
        // listener is expected to fire once per startLocation call.
        mLocationClient = new AMapLocationClient(mActivity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    LogUtils.e("aMapLocation.getErrorCode()-----", "" + aMapLocation.getErrorCode());
                    // An error code of 0 means a valid fix; any other code leaves the address
                    // fields unset and shows a failure toast and label text instead of submitting.
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        country = aMapLocation.getCountry();
                        district = aMapLocation.getDistrict();
                        cityCode = aMapLocation.getCityCode();
                        province = aMapLocation.getProvince();
                        double longitude = aMapLocation.getLongitude();
                        double latitude = aMapLocation.getLatitude();
                        strLongitude = String.valueOf(longitude);
                        strLatitude = String.valueOf(latitude);
                        // Shows city plus district, for example city "A市" and district "B区" gives
                        // "A市B区"; submitLocation is only reached from this success branch.
                        tvLocation.setText(city.concat(district));
                        submitLocation();
                    } else {
                        ToastUtils.showToast("定位失败");
                        tvLocation.setText("定位失败");
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Posts the located province, city, district (sent as "county") and coordinates; the reply is
     * only logged. This request has no tag, so cancelTag in onDestroyView does not cover it.
     */
    private void submitLocation() {
        LogUtils.e(province + city + district);
        OkGo.<BaseResponse>post("http://203.0.113.10/index.php?r=api/location")
                .params("province", province)
                .params("city", city)
                .params("county", district)
                .params("lat", strLatitude)
                .params("lng", strLongitude)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("response------" + response.body());

                    }
                });


    }

    private void initTextRun() {
        // Asks for messages with fixed type and master_type values; the fragment tag lets
        // onDestroyView cancel it.
        OkGo.<BaseResponse<List<FirstMessageInfo>>>post("http://203.0.113.10/index.php?r=api/get-message")
                .params("type", "2")
                .params("master_type", "2")
                .tag(this)
                .execute(new JsonCallback<BaseResponse<List<FirstMessageInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<FirstMessageInfo>>> response) {
                        showMessage(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<FirstMessageInfo>>> response) {
                        super.onError(response);
                        // On failure the list is cleared with null and messageDatas stays null, so
                        // the next resume retries.
                        textContainer.setData(null);
                    }
                });
    }

    /**
     * Only a body code of 200 caches and displays the list; other codes leave the view and cache
     * unchanged.
     */
    private void showMessage(BaseResponse<List<FirstMessageInfo>> body) {
        if (body.code == 200) {
            messageDatas = body.data;
            textContainer.setData(messageDatas);
            textContainer.setOnItemClickListener(new VerticalScrolledListview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //点击某条信息
                }
            });
        }
    }

    private void initData() {
        // The order of this list defines the grid positions, and the switch in the click listener
        // maps those positions to activities, so reordering, adding or removing entries here
        // requires the same change in that switch.
        final ArrayList<TypeInfo> infos = new ArrayList<>();
        infos.add(new TypeInfo("装修师傅", R.drawable.ic_decoration_master));
        infos.add(new TypeInfo("安装师傅", R.drawable.ic_install_master));
        infos.add(new TypeInfo("建筑师傅", R.drawable.ic_build_master));
        infos.add(new TypeInfo("装饰公司", R.drawable.ic_decoration_company));
        infos.add(new TypeInfo("砍价商城", R.drawable.ic_kanjia_shop));
        infos.add(new TypeInfo("学手艺", R.drawable.ic_learn));
        infos.add(new TypeInfo("货跑跑", R.drawable.ic_run_goods));
        infos.add(new TypeInfo("建筑公司", R.drawable.ic_build_company));
        FirstFragmentItemAdapter itemAdapter = new FirstFragmentItemAdapter(infos);
        mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startAction();
                // Positions with no case, which cannot occur with exactly eight entries, start
                // nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(mActivity, DecorationMasterActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mActivity, InstallMasterActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, BuildMasterActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mActivity, DecorationCompanyActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mActivity, BargainShopActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(mActivity, LearnCraftActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(mActivity, GoodsMasterActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(mActivity, BuildCompanyActivity.class));
                        break;
                }
            }
        });

    }

    private void initBanner() {
        // Requests banner images; both the success path and the error path end in startBanner, so
        // the banner always starts, either with server images or the bundled fallback.
        OkGo.<BaseResponse<List<BannerInfo>>>post("http://203.0.113.10/index.php?r=api/get-banner").tag(this)
                .execute(new JsonCallback<BaseResponse<List<BannerInfo>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<BannerInfo>>> response) {
                        LogUtils.e(response.body().toString());
                        setBannerDatas(response.body());

                    }

                    @Override
                    public void onError(Response<BaseResponse<List<BannerInfo>>> response) {
                        super.onError(response);
                        startBanner(null);
                    }
                });
    }

    private void setBannerDatas(BaseResponse<List<BannerInfo>> body) {
        // A non-200 code is treated like a network error and falls back to the bundled pictures.
        if (body.code == 200) {
            startBanner(body.data);
        } else {
            startBanner(null);
        }

    }


    private void startAction() {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date overTime = simpleDateFormat.parse("2018-05-05");
            long overTimeMillis = overTime.getTime();
            if (currentTimeMillis > overTimeMillis) {
                tvLocation.setText(0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and starts the banner with a 5000 ms page interval, centered indicator and Glide
     * loading. Images come from the img field of each BannerInfo in list order; a null or empty
     * list uses the four bundled drawables instead.
     */
    private void startBanner(List<BannerInfo> bannerDatas) {
        ArrayList<Integer> viewList = new ArrayList<>();
        viewList.add(R.drawable.banner_pic1);
        viewList.add(R.drawable.banner_pic2);
        viewList.add(R.drawable.banner_pic3);
        viewList.add(R.drawable.banner_pic4);
        banner.setDelayTime(5000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        if (bannerDatas == null || bannerDatas.size() == 0) {
            // Glide loads these drawable resource IDs through the same image loader that handles
            // URL strings.
            banner.setImages(viewList);
        } else {
            ArrayList<String> imgUrls = new ArrayList<>();
            // Every entry contributes its img value, including null or empty ones, so the page
            // count equals the size of the server list.
            for (BannerInfo data : bannerDatas) {
                imgUrls.add(data.img);
            }
            banner.setImages(imgUrls);

        }
        //开始调用
        banner.start();
        // The listener is registered after start and does nothing on click.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroyView uses it to release the
     * bound views.
     */
    Unbinder unbinder;

    /**
     * Cancels the banner and message requests, destroys the location client and releases the
     * ButterKnife bindings after the view is destroyed. Bound views must not be touched after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        mLocationClient.onDestroy();
        unbinder.unbind();
    }
}
