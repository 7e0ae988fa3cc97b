/*
 * Supplies a shared shell for the app's tab fragments. onCreateView inflates a common layout with
 * title, location and share views, then swaps the subclass's initLayout view into the content
 * frame and calls initView. It also offers a logout confirmation dialog and a share board whose
 * outcomes all go to one shared listener.
 */
package com.talrira.meigongmeijiang.fragment;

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
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onCreate by casting the host activity, so the cast throws ClassCastException if
     * the fragment is attached to anything other than MainActivity.
     */
    public MainActivity mActivity;
    public TextView tvTitle;
    public TextView tvLocation;
    public TextView tvShare;
    public FrameLayout fl_base_content;
    public View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header views are looked up before initLayout is called, so a subclass may already
        // set tvTitle inside its initLayout.
        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        fl_base_content = mRootView.findViewById(R.id.fl_base_content);
        tvTitle = mRootView.findViewById(R.id.tv_title);
        tvLocation = mRootView.findViewById(R.id.tvLocation);
        tvShare = mRootView.findViewById(R.id.tv_share);

        // Clearing the frame first leaves the subclass's view as its only child.
        fl_base_content.removeAllViews();
        fl_base_content.addView(initLayout());

        // initView runs after the subclass layout is attached, so overrides can find views inside
        // it.
        initView();
        initListener();
        return mRootView;
    }

    private void initListener() {
    }

    public void initView() {
    }

    public abstract View initLayout();

    /**
     * Confirming removes the "token" and "autoLogin" preference entries and finishes the host
     * activity; the other button has no listener.
     */
    public void showDialog() {

        new CanDialog.Builder(mActivity)
                .setIconType(14)
                .setTitle("温馨提示")
                .setMessage("您确定要退出吗？")
                .setCircularRevealAnimator(CanDialog.CircularRevealStatus.TOP_RIGHT)
                .setNegativeButton("确定", true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanDialog dialog, int checkItem, CharSequence text, boolean[] checkItems) {

                        SPUtils.getInstance().remove("token");
                        SPUtils.getInstance().remove("autoLogin");
                        mActivity.finish();
                    }
                })
                .setPositiveButton("取消", true, null)
                .show();
    }

    /**
     * Shared by thirdShare; onResult matches the platform's enum name, so platforms other than the
     * four listed finish silently, and onStart does nothing.
     */
    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // String concatenation shows "null" after the prefix when the throwable has no
            // message.
            ToastUtils.showToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消了");
        }
    };

    /**
     * 第三方分享操作
     */
    protected void thirdShare() {
        // The board hides its indicator, draws circular item backgrounds and lists three targets,
        // all sharing the same bundled drawable image.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setTitleText("选择分享到");
        config.setMenuItemBackgroundColor(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        new ShareAction(mActivity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withMedia(new UMImage(getActivity(), R.drawable.iv_download_apk))
                .open(config);
    }
}
