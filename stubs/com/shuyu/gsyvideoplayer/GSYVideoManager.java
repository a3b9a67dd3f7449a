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

    private Context mContext;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Keeps the application context. Playback here always goes through MediaPlayer, so this
     * switches nothing else.
     */
    public void enableRawPlay(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Releases every player in the process that has been set up.
     */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAll();
    }
}
