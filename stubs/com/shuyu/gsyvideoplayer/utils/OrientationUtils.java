/*
 * A small working replacement for GSYVideoPlayer, written for this project; it is not the library.
 * It keeps only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

/**
 * Orientation helper. It registers no sensor listener here, so there is nothing to release.
 */
public class OrientationUtils {

    public void releaseListener() {
    }
}
