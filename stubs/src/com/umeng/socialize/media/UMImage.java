// Stand-in for Umeng's UMImage: an image to share, given as a drawable resource. The stand-in
// share reaches no platform, so the image is only kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
