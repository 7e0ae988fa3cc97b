// Stand-in for banner's BannerConfig: the indicator position the app uses.
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
