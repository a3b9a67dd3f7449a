/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2;

/**
 * The dislike dialog of a native ad.
 */
public interface GMAdDislike {

    void showDislikeDialog();

    void setDislikeCallback(GMDislikeCallback callback);
}
