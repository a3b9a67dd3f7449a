/*
 * A small working replacement for GSYVideoPlayer, written for this project; it is not the library.
 * It keeps only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.player;

/**
 * Marks a playback engine that PlayerFactory can be given.
 */
public interface IPlayerManager {
}
