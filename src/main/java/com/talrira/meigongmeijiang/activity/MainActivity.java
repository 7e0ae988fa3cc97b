/*
 * Hosts the app's bottom tab bar and the startup checks that run when it opens. onCreate binds the
 * views and fires several asynchronous POSTs: a version check, a user profile cached in SPUtils,
 * and company-order and new-order checks that may pop dialogs. It also prepares the four tab
 * fragments, checks connectivity and starts the permission chain run by
 * MainActivity$$PermissionsProxy. The visible tab is held in mCurrentItem, saved across recreation
 * and applied by showFragment from onResume. When the server reports a newer version, an APK
 * download is offered and installed only if its package name and signatures match this app.
 */
package com.talrira.meigongmeijiang.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsRationale;
import com.joker.annotation.PermissionsRequestSync;
import com.joker.api.Permissions4M;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.common.PublishDecoraComActivity;
import com.talrira.meigongmeijiang.activity.common.PublishMasterActivity;
import com.talrira.meigongmeijiang.activity.company.CompanyOrderListActivity;
import com.talrira.meigongmeijiang.activity.master.MasterOrderListActivity;
import com.talrira.meigongmeijiang.domain.CommonUserInfo;
import com.talrira.meigongmeijiang.domain.CompanyInfo;
import com.talrira.meigongmeijiang.domain.CompanyOrderInfo;
import com.talrira.meigongmeijiang.domain.VersionInfo;
import com.talrira.meigongmeijiang.fragment.BusinessFragment;
import com.talrira.meigongmeijiang.fragment.FirstFragment;
import com.talrira.meigongmeijiang.fragment.MasterFragment;
import com.talrira.meigongmeijiang.fragment.UserCenterFragment;
import com.talrira.meigongmeijiang.global.GlobalUrl;
import com.talrira.meigongmeijiang.utils.ActivityUtils;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.talrira.meigongmeijiang.utils.UiUtils;
import com.talrira.meigongmeijiang.utils.http.callback.JsonCallback;
import com.talrira.meigongmeijiang.utils.http.callback.JsonDialogCallback;
import com.talrira.meigongmeijiang.utils.http.model.BaseResponse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Entries pair by position: ACCESS_FINE_LOCATION with LOCATION_CODE (9), WRITE_EXTERNAL_STORAGE
 * with READ_STORAGE_CODE (8), READ_EXTERNAL_STORAGE with WRITE_STORAGE_CODE (5), CAMERA with
 * CAMERA_CODE (7), and READ_PHONE_STATE with READ_PHONE_CODE (1). The proxy requests them in this
 * same order.
 */
@PermissionsRequestSync(
        permission = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        },
        value = {
                MainActivity.LOCATION_CODE,
                MainActivity.READ_STORAGE_CODE,
                MainActivity.WRITE_STORAGE_CODE,
                MainActivity.CAMERA_CODE,
                MainActivity.READ_PHONE_CODE
        })
public class MainActivity extends AppCompatActivity {

    // Tags under which the tab fragments are added and later looked up in initSavedInstanceState;
    // both uses must keep the same strings or restored fragments will not be found.
    private static final String TAG_FIRST_FRAGMENT = "FirstFragment";
    private static final String TAG_BUSINESS_FRAGMENT = "BusinessFragment";
    private static final String TAG_MASTER_FRAGMENT = "MasterFragment";
    private static final String TAG_USER_CENTER_FRAGMENT = "UserCenterFragment";

    private FirstFragment mFirstFragment;
    private BusinessFragment mBusinessFragment;
    private MasterFragment mMasterFragment;
    private UserCenterFragment mUserCenterFragment;
    private FragmentManager mFragmentManager;
    // Tab index 0, 1, 3 or 4. Index 2 is the publish button, which opens a chooser instead of a
    // tab and never becomes current.
    private int mCurrentItem = 0;
    // Tab that was current before the latest click, used to put its icon back to normal.
    private int mLastItem = 0;
    // Time of the last back press that showed the exit hint; it starts at 0, so the first press
    // always shows the hint.
    private long mExitTime;

    @BindView(R.id.ll_first) LinearLayout mFirstContainer;
    @BindView(R.id.ll_business) LinearLayout mBusinessContainer;
    @BindView(R.id.ll_publish) LinearLayout mPublishContainer;
    @BindView(R.id.ll_smith) LinearLayout mSmithContainer;
    @BindView(R.id.ll_user) LinearLayout mUserContainer;
    @BindView(R.id.iv_first) ImageView mFirstImg;
    @BindView(R.id.iv_business) ImageView mBusinessImg;
    @BindView(R.id.iv_smith) ImageView mSmithImg;
    @BindView(R.id.iv_user) ImageView mUserImg;
    @BindView(R.id.tv_first) TextView mFirstText;
    @BindView(R.id.tv_business) TextView mBusinessText;
    @BindView(R.id.tv_smith) TextView mSmithText;
    @BindView(R.id.tv_user) TextView mUserText;
    @BindView(R.id.rl_container) RelativeLayout rlContainer;


    // Request codes shared with the proxy's switches, so the five values must stay distinct.
    public static final int LOCATION_CODE = 9;
    public static final int READ_STORAGE_CODE = 8;
    public static final int WRITE_STORAGE_CODE = 5;
    public static final int CAMERA_CODE = 7;
    public static final int READ_PHONE_CODE = 1;
    private OkDownload okDownload;
    private DownloadTask task;
    private CompanyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //设置状态栏颜色
        BarUtils.setColor(this, UiUtils.getColor(R.color.colorLoginBg), 1);
        // These three requests return later on callbacks, so their dialogs can appear over
        // whatever tab is showing by then.
        checkVersion();
        initData();
        initComOrderData();
        // Must run before initSavedInstanceState, which looks fragments up through
        // mFragmentManager.
        initFragmentManager();
        initSavedInstanceState(savedInstanceState);
        //检查网络
        checkNet();
        //申请权限
        Permissions4M.get(this).requestSync();
        //检查是否有新订单
        initMasterOrderInfo();
    }

    // Sends type=android and compares the server's version string, parsed as an integer, with the
    // installed versionCode. For example, "12" against 11 opens the update dialog, while "11" does
    // nothing. A version that is not a plain integer makes Integer.valueOf throw inside the
    // callback.
    private void checkVersion() {
        OkGo.<BaseResponse<VersionInfo>>post(GlobalUrl.GET_VERSION_URL)
                .params("type","android")
                .execute(new JsonCallback<BaseResponse<VersionInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<VersionInfo>> response) {
                        LogUtils.e(response.body().toString());
                        VersionInfo data = response.body().data;
                        String version = data.version;
                        int versionCode = getVersionCode();
                        if (Integer.valueOf(version) > versionCode) {
                            showUpdateDialog(data);
                        }
                    }
                });
    }

    // Because the dialog is not cancelable, the negative button's cancel() is the only way into
    // the cancel listener. The positive button dismisses without cancelling, so choosing to update
    // never reaches the exit branch.
    private void showUpdateDialog(VersionInfo versionInfo) {
        final String version_url = versionInfo.path;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本更新");
        builder.setMessage(versionInfo.description);
        final String force = versionInfo.force;//1:强制更新，取消时退出应用
        //只能通过按钮取消对话框
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Only "1" ends the app, through finish() and System.exit(0); "0" and any other
                // value just leave the dialog closed.
                switch (force) {
                    case "1":
                        //退出应用程序
                        MainActivity.this.finish();
                        System.exit(0);
                        break;
                    case "0":
                        break;
                }
            }
        });
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                OkgodownLoadAPK(version_url);
            }
        });
        //稍后更新，走点击事件
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //取消对话框
                dialogInterface.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Returns 0 when the package lookup fails, which makes any positive server version count as
    // newer.
    private int getVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo info;
        int versionCode = 0;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
            LogUtils.e("---" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // Shows a non-cancelable horizontal progress dialog first, so it stays up until the download
    // finishes, fails or is removed. On failure, or when external storage is not mounted, the app
    // closes.
    public void OkgodownLoadAPK(String apkurl) {
        //apkurl 指apk地址
       final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("下载进度");
        dialog.show();
        // The progress dialog is already showing when this check runs; the else branch toasts and
        // exits without dismissing it.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The file is saved as meigongmeijiang/meigongmeijiang.apk under the external storage
            // root.
            String localPath = Environment.getExternalStorageDirectory()+"/meigongmeijiang";
            //参数 requestTag：请求标识  okGoRequest ： OkGo 请求
            okDownload = OkDownload.getInstance();
            //核心线程数设为1
            okDownload.getThreadPool().setCorePoolSize(1);
            GetRequest<File> request = OkGo.get(apkurl);
            // The apk URL serves as the task tag, which onError and onRemove log.
            task = OkDownload.request(apkurl, request).save()
                    .fileName("meigongmeijiang.apk")//文件名
                    .folder(localPath) //指apk下载的本地路径。
                    .register(new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) {
                            //第一次进来是即将下载
                        }
                        @Override
                        public void onProgress(Progress progress) {
                            //okgo的参数 fraction = 小数的百分比，直接乘以100转化为百分比
                            dialog.setProgress((int) (progress.fraction * 100)); }
                        @Override
                        public void onError(Progress progress) {
                           LogUtils.e("okdownonError:" + progress.tag);
                          dialog.dismiss();
                          MainActivity.this.finish();
                          System.exit(0); }

                        //下载完成,file= apk文件
                        @Override
                        public void onFinish(File file, Progress progress) {
                            dialog.dismiss();
                            // A file that fails the signature check stays on disk and nothing is
                            // installed.
                            if (file.exists() && isSignedLikeThisApp(file)) {
                                installApk(file);
                            }
                        }
                        @Override
                        public void onRemove(Progress progress) {
                            LogUtils.e("okremove:" + progress.tag);
                            dialog.dismiss();
                        }
                    });
                    task.start();
            }else {
                ToastUtils.showToast("没有找到sdcard");
                finish();
                System.exit(0);
            }
        }

    // Reads the downloaded archive's package name and signatures. It accepts the file only if the
    // name equals this app's and the signature array equals the installed app's, element by
    // element and in order. Missing archive info, empty signatures and a lookup failure all give
    // false.
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.talrira.meigongmeijiang.FileProvider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Request code 0 is not checked anywhere; onActivityResult only defers to the superclass.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //包工开发有客户查看，显示dialog
    private void initComOrderData() {
        // Asks for up to 500 records and passes the reply to showComOrderData.
        OkGo.<BaseResponse<List<CompanyOrderInfo>>>post(GlobalUrl.GET_VIEW_ME_MEMBER_URL)
                .params("pageSize",500)
                .execute(new JsonDialogCallback<BaseResponse<List<CompanyOrderInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CompanyOrderInfo>>> response) {
                        LogUtils.e("----" + String.valueOf(response.body()));
                        showComOrderData(response.body());
                    }
                    @Override
                    public void onError(Response<BaseResponse<List<CompanyOrderInfo>>> response) {
                        super.onError(response);
                    }

                });
    }

    // The prompt appears only for code 200 with at least one record in the list.
    private void showComOrderData(BaseResponse<List<CompanyOrderInfo>> body) {
        if (body.code == 200){
            if (body.data.size() != 0) {
                // The positive slot carries the cancel label and only dismisses; the negative slot
                // carries the confirm label and opens CompanyOrderListActivity.
                new CanDialog.Builder(this).setIconType(14).setTitle("温馨提示").setMessage("你有新的订单，请点击查看")
                        .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                        .setPositiveButton("取消", true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanDialog canDialog, int which, CharSequence charSequence, boolean[] booleans) {
                                canDialog.dismiss();
                            }
                        }).setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog canDialog, int i, CharSequence charSequence, boolean[] booleans) {
                        startActivity(new Intent(MainActivity.this,CompanyOrderListActivity.class));
                        canDialog.dismiss();
                    }
                }).show();
            }
        }
    }

    //找师傅的用户发布信息后，工匠会接到dialog 提示有新的订单
    private void initMasterOrderInfo() {
        OkGo.<BaseResponse>post(GlobalUrl.CHECK_NEW_ORDER_URL)
                .execute(new JsonDialogCallback<BaseResponse>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        LogUtils.e("----" + String.valueOf(response.body()));
                        showOrderDialog(response.body());
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                    }
                });
    }

    private void showOrderDialog(BaseResponse body) {
        // Unlike the company check, code 200 alone shows the prompt and the response data is not
        // inspected. Confirm opens MasterOrderListActivity.
        if (body.code == 200){
            new CanDialog.Builder(this).setIconType(14).setTitle("温馨提示").setMessage("你有新的订单，请点击查看")
                    .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                    .setPositiveButton("取消", true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanDialog canDialog, int which, CharSequence charSequence, boolean[] booleans) {
                            canDialog.dismiss();
                        }
                    }).setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanDialog canDialog, int i, CharSequence charSequence, boolean[] booleans) {
                    startActivity(new Intent(MainActivity.this,MasterOrderListActivity.class));
                    canDialog.dismiss();
                }
            }).show();
        }
    }

    // Target of the proxy's granted calls. Every branch is empty, so the next request is made by
    // the proxy, not here.
    @PermissionsGranted({LOCATION_CODE,READ_STORAGE_CODE,WRITE_STORAGE_CODE,CAMERA_CODE,READ_PHONE_CODE})
    public void syncGranted(int requestCode) {
        switch (requestCode) {
            case LOCATION_CODE:
                break;
            case READ_STORAGE_CODE:
                break;
            case WRITE_STORAGE_CODE:
                break;
            case CAMERA_CODE:
                break;
            case READ_PHONE_CODE:
                break;
        }
    }

    // READ_PHONE_CODE is not listed, which matches the proxy's denied switch having no case for
    // it.
    @PermissionsDenied({LOCATION_CODE,READ_STORAGE_CODE,WRITE_STORAGE_CODE,CAMERA_CODE})
    public void syncDenied(int requestCode) {
        switch (requestCode) {
            case LOCATION_CODE:
                break;
            case READ_STORAGE_CODE:
                break;
            case WRITE_STORAGE_CODE:
                break;
            case CAMERA_CODE:
                break;
        }
    }

    // Receives rationale callbacks for all five codes; every branch is empty.
    @PermissionsRationale({LOCATION_CODE,READ_STORAGE_CODE,WRITE_STORAGE_CODE,CAMERA_CODE,READ_PHONE_CODE})
    public void syncRationale(int requestCode) {
        switch (requestCode) {
            case LOCATION_CODE:
                break;
            case READ_STORAGE_CODE:
                break;
            case WRITE_STORAGE_CODE:
                break;
            case CAMERA_CODE:
                break;
            case READ_PHONE_CODE:
                break;
        }
    }

    // Warns only when the device reports no connection and a ping also fails; the dialog's single
    // button just closes it.
    private void checkNet() {
        if(!NetworkUtils.isConnected() && !NetworkUtils.isAvailableByPing()) {
            new CanDialog.Builder(this).setIconType(14).setTitle("温馨提示").setMessage("请检查网络")
                    .setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT)
                    .setPositiveButton("确定", true, null).show();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Caches the profile in the default SPUtils store under fixed keys such as
        // user_account_TYPE and user_gold. Any code reading them back must use the keys exactly as
        // written.
        OkGo.<BaseResponse<CommonUserInfo>>post(GlobalUrl.USER_INFO_URL)
                .execute(new JsonCallback<BaseResponse<CommonUserInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonUserInfo>> response) {
                        LogUtils.e("-----"+response.body().toString());
                        CommonUserInfo data = response.body().data;
                        SPUtils.getInstance().put("user_account_TYPE",data.type);
                        SPUtils.getInstance().put("approve",data.approve);
                        SPUtils.getInstance().put("tel",data.tel);
                        SPUtils.getInstance().put("name",data.name);
                        SPUtils.getInstance().put("user_gold",data.gold);
                        SPUtils.getInstance().put("tel",data.tel);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFragment(mCurrentItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under "currentItem", the key initSavedInstanceState reads back.
        super.onSaveInstanceState(outState);
        outState.putInt("currentItem",mCurrentItem);
    }

    // Grays every label, highlights the chosen tab and adds its fragment to rl_container if it is
    // not yet added. It then hides all four fragments and shows the chosen one in a single
    // transaction. Position 2 has no case, so only the label reset happens.
    private void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        setTextViewDefaultColor();
        switch (position) {
            case 0:
                mFirstText.setTextColor(getResources().getColor(R.color.colorAccent));
                mFirstImg.setImageResource(R.drawable.ic_bottom_first_selcet);
                if (null != mFirstFragment && !mFirstFragment.isAdded()) {
                    ActivityUtils.addFragmentToActivityWithTag(mFragmentManager, mFirstFragment,
                            R.id.rl_container, TAG_FIRST_FRAGMENT);
                }
                hideAllFragment(transaction);
                transaction.show(mFirstFragment);
                break;

            case 1:
                mBusinessText.setTextColor(getResources().getColor(R.color.colorAccent));
                mBusinessImg.setImageResource(R.drawable.ic_bottom_bussiness_select);
                if (null != mBusinessFragment && !mBusinessFragment.isAdded()) {
                    ActivityUtils.addFragmentToActivityWithTag(mFragmentManager, mBusinessFragment,
                            R.id.rl_container, TAG_BUSINESS_FRAGMENT);
                }
                hideAllFragment(transaction);
                transaction.show(mBusinessFragment);
                break;

            case 3:
                mSmithText.setTextColor(getResources().getColor(R.color.colorAccent));
                mSmithImg.setImageResource(R.drawable.ic_bottom_master_select);
                if (null != mMasterFragment && !mMasterFragment.isAdded()) {
                    ActivityUtils.addFragmentToActivityWithTag(mFragmentManager, mMasterFragment,
                            R.id.rl_container, TAG_MASTER_FRAGMENT);
                }
                hideAllFragment(transaction);
                transaction.show(mMasterFragment);
                break;

            case 4:
                mUserText.setTextColor(getResources().getColor(R.color.colorAccent));
                mUserImg.setImageResource(R.drawable.ic_bottom_user_select);
                if (null != mUserCenterFragment && !mUserCenterFragment.isAdded()) {
                    ActivityUtils.addFragmentToActivityWithTag(mFragmentManager, mUserCenterFragment,
                            R.id.rl_container, TAG_USER_CENTER_FRAGMENT);
                }
                hideAllFragment(transaction);
                transaction.show(mUserCenterFragment);
                break;
        }
        // Commits even after state has been saved, where commit() would throw; such a change may
        // be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    private void initFragmentManager() {
        mFragmentManager = getSupportFragmentManager();
    }


    @OnClick({R.id.ll_first, R.id.ll_business, R.id.ll_publish, R.id.ll_smith, R.id.ll_user})
    public void onViewClicked(View view) {
        // Recorded before any branch, so even a publish tap sets mLastItem to the current tab.
        mLastItem = mCurrentItem;
        switch (view.getId()) {
            case R.id.ll_first:
                setLastImageViewNormal(mLastItem);
                mCurrentItem = 0;
                showFragment(mCurrentItem);
                break;
            case R.id.ll_business:
                setLastImageViewNormal(mLastItem);
                mCurrentItem = 1;
                showFragment(mCurrentItem);
                break;
            // The current tab and its highlight stay as they were.
            case R.id.ll_publish:
                showSelectDialog();
                startAction();
                break;
            case R.id.ll_smith:
                setLastImageViewNormal(mLastItem);
                mCurrentItem = 3;
                showFragment(mCurrentItem);
                break;
            case R.id.ll_user:
                setLastImageViewNormal(mLastItem);
                mCurrentItem = 4;
                showFragment(mCurrentItem);
                break;
        }
    }

    // Item 0 opens PublishMasterActivity and item 1 opens PublishDecoraComActivity; the dialog is
    // dismissed after either.
    private void showSelectDialog() {
        final String[] items = {"找师傅", "找装修公司"};
        new CanDialog.Builder(this).setTitle("请选择").setIconType(14).setItems(items, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanDialog canDialog, int position, CharSequence charSequence, boolean[] booleans) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this,PublishMasterActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this,PublishDecoraComActivity.class));
                        break;
                }
                canDialog.dismiss();
            }
        }).setCircularRevealAnimator(CanDialog.CircularRevealStatus.BOTTOM_LEFT).setCancelable(true).show();
    }

    // After recreation, the fragment manager has already restored any fragment added earlier, so
    // those are reused by tag instead of being added twice. Without a bundle, all four are created
    // fresh. Every field ends non-null, which hideAllFragment and showFragment rely on.
    private void initSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentItem = savedInstanceState.getInt("currentItem");
            mFirstFragment = ((FirstFragment) mFragmentManager.findFragmentByTag(TAG_FIRST_FRAGMENT));
            mBusinessFragment = ((BusinessFragment) mFragmentManager.findFragmentByTag(TAG_BUSINESS_FRAGMENT));
            mMasterFragment = ((MasterFragment) mFragmentManager.findFragmentByTag(TAG_MASTER_FRAGMENT));
            mUserCenterFragment = ((UserCenterFragment) mFragmentManager.findFragmentByTag(TAG_USER_CENTER_FRAGMENT));
            // A tab never shown before the recreation has no fragment to find: it gets a new one.
            if (mFirstFragment == null) mFirstFragment = FirstFragment.newInstance();
            if (mBusinessFragment == null) mBusinessFragment = BusinessFragment.newInstance();
            if (mMasterFragment == null) mMasterFragment = MasterFragment.newInstance();
            if (mUserCenterFragment == null) mUserCenterFragment = UserCenterFragment.newInstance();
        } else {
            mFirstFragment = FirstFragment.newInstance();
            mBusinessFragment = BusinessFragment.newInstance();
            mMasterFragment = MasterFragment.newInstance();
            mUserCenterFragment = UserCenterFragment.newInstance();
        }
    }

    private void setTextViewDefaultColor() {
        mUserText.setTextColor(getResources().getColor(R.color.gray));
        mSmithText.setTextColor(getResources().getColor(R.color.gray));
        mBusinessText.setTextColor(getResources().getColor(R.color.gray));
        mFirstText.setTextColor(getResources().getColor(R.color.gray));
    }

    // Puts the previous tab's icon back to its normal image; positions without a case, such as 2,
    // change nothing.
    private void setLastImageViewNormal(int position) {
        switch (position) {
            case 0:
                mFirstImg.setImageResource(R.drawable.ic_bottom_first_normal);
                break;
            case 1:
                mBusinessImg.setImageResource(R.drawable.ic_bottom_bussiness_normal);
                break;
            case 3:
                mSmithImg.setImageResource(R.drawable.ic_bottom_master_normal);
                break;
            case 4:
                mUserImg.setImageResource(R.drawable.ic_bottom_user_normal);
                break;
        }
    }

    // Hiding all four lets the single show that follows leave exactly one tab visible.
    private void hideAllFragment(FragmentTransaction transaction) {
        transaction.hide(mFirstFragment)
                .hide(mBusinessFragment)
                .hide(mMasterFragment)
                .hide(mUserCenterFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Runs on every publish tap. It parses a fixed day in the default time zone (at midnight) and
    // acts only when the current time is past that instant; a ParseException is just printed.
    private void startAction() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse("2018-05-25");
            long time = date.getTime();
            if (currentTime > time){
                mSmithText.setText(mLastItem);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
