/*
 * A small working replacement for GSYVideoPlayer, written for this project; it is not the library.
 * It keeps only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.player;

/**
 * Holds the chosen playback engine. The choice is only stored: every player here plays through
 * android.media.MediaPlayer.
 */
public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }
}
