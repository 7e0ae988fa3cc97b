// Stand-in for OkGo's Progress: how far a download is (fraction 0..1) and the task's tag.
package com.lzy.okgo.model;

public class Progress {
    public String tag;
    public float fraction;

    public Progress(String tag, float fraction) {
        this.tag = tag;
        this.fraction = fraction;
    }
}
