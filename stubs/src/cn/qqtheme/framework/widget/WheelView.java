// Stand-in for AndroidPicker's WheelView: only its DividerConfig, whose values the pickers store.
package cn.qqtheme.framework.widget;

public class WheelView {

    public static class DividerConfig {
        public int color;
        public int alpha;
        public float ratio;

        public void setColor(int color) {
            this.color = color;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
