/*
 * A small working replacement for GSYVideoPlayer, written for this project; it is not the library.
 * It keeps only the members the app calls, and plays through the platform's
 * android.media.MediaPlayer.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A black video area with a start button in the centre, a back button and title at the top and a
 * fullscreen button at the bottom. setUp stores the URL; startPlayLogic opens and plays it.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private static final String STATE_IDLE = "idle";
    private static final String STATE_PREPARING = "preparing";
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_PAUSED = "paused";
    private static final String STATE_ERROR = "error";

    /**
     * Every player that has been set up and not released since. GSYVideoManager.releaseAllVideos
     * releases them all.
     */
    private static final List<StandardGSYVideoPlayer> sLivePlayers = new ArrayList<>();

    private String mUrl;
    private String mState = STATE_IDLE;
    private MediaPlayer mMediaPlayer;
    /** Set while the video surface exists; the player draws into it. */
    private SurfaceHolder mSurfaceHolder;

    private ImageView mStartButton;
    private ImageView mFullscreenButton;
    private ImageView mBackButton;
    private TextView mTitleTextView;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40), Gravity.TOP | Gravity.START);
        titleParams.leftMargin = dp(44);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTitleTextView, titleParams);

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * Stores the URL to play, releasing any earlier playback. There is no cache here, so
     * cacheWithPlay is ignored.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        releasePlayer();
        mUrl = url;
        mState = STATE_IDLE;
        if (title != null) {
            mTitleTextView.setText(title);
        }
        if (!sLivePlayers.contains(this)) {
            sLivePlayers.add(this);
        }
        updateStartButton();
    }

    /**
     * Opens the stored URL and starts playing once it is prepared. A source that cannot be opened
     * leaves the player in the error state.
     */
    public void startPlayLogic() {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mState = STATE_PREPARING;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced or released meanwhile is ignored.
                if (mp != mMediaPlayer) {
                    return;
                }
                mp.start();
                mState = STATE_PLAYING;
                updateStartButton();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the player counts as paused; resuming plays it from the start.
                if (mp == mMediaPlayer) {
                    mState = STATE_PAUSED;
                    updateStartButton();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    toError();
                }
                return true;
            }
        });
        try {
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.setDataSource(mUrl);
            player.prepareAsync();
        } catch (Exception e) {
            toError();
        }
        updateStartButton();
    }

    public void onVideoPause() {
        if (STATE_PLAYING.equals(mState) && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
            updateStartButton();
        }
    }

    public void onVideoResume() {
        if (STATE_PAUSED.equals(mState) && mMediaPlayer != null) {
            mMediaPlayer.start();
            mState = STATE_PLAYING;
            updateStartButton();
        }
    }

    /** Touch gestures are not handled here, so this changes nothing. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** Fullscreen has no animation here, so this changes nothing. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /**
     * Turns the activity to landscape; the player itself stays where it is and is returned.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return this;
    }

    /**
     * Releases every live player. Public only because GSYVideoManager.releaseAllVideos, in another
     * package, calls it.
     */
    public static void releaseAll() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(sLivePlayers)) {
            player.releasePlayer();
            player.mState = STATE_IDLE;
            player.updateStartButton();
        }
        sLivePlayers.clear();
    }

    private void toError() {
        releasePlayer();
        mState = STATE_ERROR;
        updateStartButton();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void updateStartButton() {
        mStartButton.setImageResource(STATE_PLAYING.equals(mState)
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
