/*
 * A small working replacement for GSYVideoPlayer, written for this project; it is not the library.
 * It keeps only the members the app calls.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Process-wide manager of the players.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Playback here always goes through MediaPlayer, which plays raw sources as they are, so this
     * switches nothing.
     */
    public void enableRawPlay(Context context) {
    }

    /**
     * Releases every player in the process that has been set up.
     */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAll();
    }
}
