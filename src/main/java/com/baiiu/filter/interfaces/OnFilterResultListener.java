/*
 * Callback that reports a filter choice as a position and a result string.
 */
package com.baiiu.filter.interfaces;

public interface OnFilterResultListener {
    void onFilterResult(int position, String result);
}
