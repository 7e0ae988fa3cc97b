/*
 * Base fragment for MainActivity pages that places each subclass view inside a shared layout with
 * title, location and share text views. It holds back data loading until the page is both visible
 * to the user and has its view built. setUserVisibleHint and onActivityCreated both try
 * lazyInitData, so whichever comes last with both conditions met triggers initData, once. It also
 * offers a logout confirmation dialog and a share board whose outcome is shown in toasts.
 */
package com.talrira.meigongmeijiang.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.MainActivity;
import com.talrira.meigongmeijiang.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public abstract class AbstractLazyInitFrag extends Fragment {

    /**
     * Never set back to false, so initData runs at most once per fragment instance even if its
     * view is rebuilt later.
     */
    private boolean isInitData = false; //是否与数据初始化
    private boolean isVisibleToUser = false; // 是否对用户可见
    private boolean isPrepareView = false; // 是否与View创建， 调用onViewCreated即视为true
    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matched on the enum's name; SINA, which thirdShare also offers, gets no success
            // toast.
            if (platform.toString().equals("QQ")) {
                ToastUtils.showToast( "手机QQ分享成功");
            } else if (platform.toString().equals("QZONE")) {
                ToastUtils.showToast( "QQ空间分享成功");
            } else if (platform.toString().equals("WEIXIN")) {
                ToastUtils.showToast( "微信好友分享成功");
            } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                ToastUtils.showToast( "微信朋友圈分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast( "失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast( "取消了");

        }
    };
    public MainActivity mActivity;
    public View mRootView;
    public FrameLayout fl_base_content;
    public TextView tvTitle,tvLocation,tvShare;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (MainActivity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        fl_base_content = mRootView.findViewById(R.id.fl_base_content);
        tvTitle = mRootView.findViewById(R.id.tv_title);
        tvLocation = mRootView.findViewById(R.id.tvLocation);
        tvShare = mRootView.findViewById(R.id.tv_share);


        // Clears whatever the fragment_base layout put in the container, so the subclass view from
        // initLayout is its only child.
        fl_base_content.removeAllViews();
        fl_base_content.addView(initLayout());

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; onActivityCreated follows and makes the first check with it.
        isPrepareView = true;
    }

    private void lazyInitData() {
        if (!isInitData && isVisibleToUser && isPrepareView) {
            isInitData = true;
            initData();
        }
    }

    public abstract View initLayout();

    public abstract void initData();

    /**
     * May arrive before the view exists; lazyInitData then does nothing, and onActivityCreated
     * repeats the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        lazyInitData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyInitData();
    }


    /**
     * The button labelled 确定 (confirm) clears every SPUtils value and finishes the activity; the
     * one labelled 取消 (cancel) has no listener.
     */
    public void showDialog(){
        new CanDialog.Builder(mActivity)
                .setIconType(14)
                .setTitle("温馨提示")
                .setMessage("您确定要退出吗？")
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {

                    @Override
                    public void onClick(CanDialog dialog, int checkItem, CharSequence text, boolean[] checkItems) {
                        SPUtils.getInstance().clear();
                        mActivity.finish();

                    }
                })
                .setPositiveButton("取消",true, null)
                .show();
    }

    /**
     * Opens a board offering SINA, QQ, QZONE, WEIXIN and WEIXIN_CIRCLE for fixed text, with the
     * outcome reported through umShareListener.
     */
    protected void thirdShare() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setTitleText("选择分享到");
        config.setMenuItemBackgroundColor(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        new ShareAction(mActivity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withText("美工美匠")
                .open(config);
    }

}
