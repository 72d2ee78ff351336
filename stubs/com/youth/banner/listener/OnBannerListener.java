/*
 * Stand-in for com.youth.banner.listener.OnBannerListener of the youth Banner library: a tap on
 * the slide at position (0-based).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
