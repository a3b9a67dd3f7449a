/*
 * A small working replacement for GSYVideoPlayer, written for this project; it is not the library.
 * It keeps only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.player;

/**
 * Chooses the playback engine in the library. Every player here plays through
 * android.media.MediaPlayer, so the choice changes nothing.
 */
public class PlayerFactory {

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
    }
}
