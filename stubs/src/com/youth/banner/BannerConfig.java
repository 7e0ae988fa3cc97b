// Stand-in for banner's BannerConfig: the indicator position the app uses (it also passes 6 as a literal).
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
