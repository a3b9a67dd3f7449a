/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

/**
 * A native ad that the project lays out itself.
 */
public interface GMNativeAdInfo {

    /**
     * 2 small image, 3 large image, 4 group image, 5 video, 15 vertical video, 16 vertical image.
     */
    int getAdImageMode();

    String getImageUrl();

    List<String> getImageList();

    String getTitle();

    String getDescription();

    String getSource();

    String getIconUrl();

    String getActionText();

    /**
     * 2 or 3 open a page, 4 download, 5 call.
     */
    int getInteractionType();

    boolean hasDislike();

    GMAdDislike getDislikeDialog(Activity activity);

    GMNativeAdAppInfo getNativeAdAppInfo();

    void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                      List<View> creativeViews, GMViewBinder viewBinder);
}
