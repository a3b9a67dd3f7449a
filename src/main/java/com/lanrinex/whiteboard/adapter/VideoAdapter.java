/*
 * Lists video items from a list of Fruit models and plays the tapped one in a shared
 * StandardGSYVideoPlayer, gating playback for non-members. Each tap sets up the player with the
 * item's URL, then either plays it or, once the free play count in the "user_play" preferences is
 * used up, makes the player unclickable and opens AlertJsDialog with the rewarded-ad listener and
 * preload manager supplied through setGMRewardedAdLoadCallback. The adapter also holds an
 * interstitial full-screen ad flow in which a cached ad is shown at once and showIntertiaFullAd
 * allows one show per successful load.
 */
package com.lanrinex.whiteboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanrinex.whiteboard.R;
import com.lanrinex.whiteboard.manager.AdInterstitialFullManager;
import com.lanrinex.whiteboard.manager.AdRewardManager;
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager;
import com.lanrinex.whiteboard.model.Fruit;
import com.lanrinex.whiteboard.model.MemberChoose;
import com.lanrinex.whiteboard.view.AlertJsDialog;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private static final String TAG = "ExoPlayer";

    private List<Fruit> mFruitList;
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    /**
     * Index of the row drawn with the pause icon; it starts at 0, so the first row looks active
     * before any tap, and each click updates it.
     */
    private int pos = 0;
    private Context context;
    /**
     * Mode value from the caller; 1 and 3 make the first row free to play for non-members.
     */
    private int kind = 1;
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView fruitName;
        public ViewHolder(View view) {
            super(view);
            fruitName = (TextView) view.findViewById(R.id.fruitname);
            imageView = (ImageView) view.findViewById(R.id.fruitimage);
        }
    }
    public VideoAdapter(Activity context, int kind, List<Fruit> fruitList, StandardGSYVideoPlayer standardGSYVideoPlayer) {
        mFruitList = fruitList;
        this.standardGSYVideoPlayer = standardGSYVideoPlayer;
        this.context = context;
        this.kind = kind;
    }

    /**
     * These four stay null until setGMRewardedAdLoadCallback is called, and the click handler
     * passes two of them straight to AlertJsDialog.
     */
    private GMRewardedAdLoadCallback rewardedAdLoadCallback;
    private AdRewardManager adRewardManager;
    private GMRewardedAdListener gmRewardedAdListener;
    private PreLoadRewardManager mPreLoadRewardManager;

    /**
     * Also overwrites the kind given to the constructor, so the free-first-row rule follows the
     * latest value passed here.
     */
    public void setGMRewardedAdLoadCallback(GMRewardedAdLoadCallback loadCallback, PreLoadRewardManager preLoadRewardManager, GMRewardedAdListener gmRewardedAdListener, AdRewardManager mAdRewardManager, int kind) {
        this.rewardedAdLoadCallback = loadCallback;
        this.kind = kind;
        this.adRewardManager = mAdRewardManager;
        this.gmRewardedAdListener = gmRewardedAdListener;
        this.mPreLoadRewardManager = preLoadRewardManager;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ossvideo_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(VideoAdapter.ViewHolder holder, final int position) {
        final Fruit fruit = mFruitList.get(position);
        holder.fruitName.setText(fruit.getName());
        // Rows are recycled, so both branches set the icon; dropping one would let a reused row
        // keep a stale icon.
        if (position == pos) {
            holder.imageView.setImageResource(R.drawable.pause);
        } else {
            holder.imageView.setImageResource(R.drawable.start);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String source = fruit.getUrl();
                // The source is set up before the access check, so even a blocked tap loads the
                // new URL into the player without starting it.
                standardGSYVideoPlayer.setUp(source, true, null);
                if (MemberChoose.isMember(context)) {
                    standardGSYVideoPlayer.setClickable(true);
                    standardGSYVideoPlayer.startPlayLogic();
                } else {
                    SharedPreferences prefs = context.getSharedPreferences("user_play", Context.MODE_PRIVATE);
                    int playCount = prefs.getInt("playcount", 0);
                    // A non-member plays if a stored credit remains or this is row 0 in kind 1 or
                    // 3. Example: playcount 2 plays and stores 1; playcount 0 on row 0 with kind 1
                    // plays and stores -1.
                    if (playCount > 0 || ((kind == 1 || kind == 3) && position == 0 )) {
                        playCount--;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("playcount", playCount);
                        editor.commit();
                        standardGSYVideoPlayer.setClickable(true);
                        standardGSYVideoPlayer.startPlayLogic();
                    } else {
                        // The player is made unclickable here and becomes clickable again only on
                        // a later permitted play.
                        standardGSYVideoPlayer.setClickable(false);
                        AlertJsDialog.showJSDialog(context, gmRewardedAdListener, mPreLoadRewardManager);
                    }
                }
                // notifyDataSetChanged rebinds every visible row so the pause icon moves from the
                // old row to the tapped one.
                pos = position;
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount() {
        return mFruitList.size();
    }


    // 全屏广告配置
    private AdInterstitialFullManager adInterstitialFullManager;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Set true by the load or cache callback and cleared after a show, so each load allows at most
     * one showAd.
     */
    private boolean mLoadSuccess;
    private boolean mIsLoadedAndShow = false;

    private void initInterFullAd() {

        // context came from the constructor's Activity parameter, so the casts to Activity here
        // and in showIntertiaFullAd hold.
        adInterstitialFullManager = new AdInterstitialFullManager((Activity) context,
                new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullLoadFail(AdError adError) {
                        Log.e(TAG, "AdError==");
                        mLoadSuccess = false;
                    }

                    @Override
                    public void onInterstitialFullAdLoad() {
                        Log.e(TAG, "onInterstitialFullAdLoad==");
                        mLoadSuccess = true;
                    }

                    @Override
                    public void onInterstitialFullCached() {
                        Log.e(TAG, "onInterstitialFullCached==");
                        mLoadSuccess = true;
                        // Showing from the cached callback means the ad appears as soon as its
                        // media is ready, without a separate call.
                        showIntertiaFullAd();
                        //插全屏视频有回调之后才展示
                    }
                });

        // Each method of this listener only logs or does nothing; it is attached to the ad just
        // before each show.
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.e(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.e(TAG, "onInterstitialFullShowFail");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.e(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.e(TAG, "onInterstitialFullClosed");
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "onVideoError");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e(TAG, "onAdLeftApplication");
            }
        };

        adInterstitialFullManager.loadAdWithCallback("102180112");


    }

    public void showIntertiaFullAd() {
        // Both the success flag and a ready ad are required; with no manager or no load yet, a
        // toast asking to load first is shown instead.
        if (mLoadSuccess && adInterstitialFullManager != null) {
            if (adInterstitialFullManager.getGMInterstitialFullAd() != null && adInterstitialFullManager.getGMInterstitialFullAd().isReady()) {

                // The listener is set right before showAd so show and close events for this ad
                // reach it.
                adInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                adInterstitialFullManager.getGMInterstitialFullAd().showAd((Activity) context);
                adInterstitialFullManager.printSHowAdInfo();
                // Clearing the flag means a second call before the next load hits the load-first
                // toast.
                mLoadSuccess = false;
            } else {
                // Reached when loading reported success but the ad object is missing or not yet
                // ready.
                TToast.show(context, "当前广告不满足show的条件");
            }
        } else {
            TToast.show(context, "请先加载广告");
        }
    }
}
