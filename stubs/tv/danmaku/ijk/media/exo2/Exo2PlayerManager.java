/*
 * A small working replacement for GSYVideoPlayer (its exo2 module), written for this project; it
 * is not the library. It keeps only what the app uses.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * Names the ExoPlayer engine for PlayerFactory.setPlayManager. Playback here always goes through
 * android.media.MediaPlayer.
 */
public class Exo2PlayerManager implements IPlayerManager {
}
