// Stand-in for Umeng's ShareBoardConfig: the share board's title. The plain list board has no
// indicator and no item backgrounds, so those settings change nothing.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_CIRCULAR = 1;

    private String titleText;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setMenuItemBackgroundColor(int shape) {
    }
}
