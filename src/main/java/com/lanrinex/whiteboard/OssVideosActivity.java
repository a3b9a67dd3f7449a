/*
 * Plays a video passed in the launching Intent with a GSY player that uses the Exo2 engine, and
 * lists the Intent's items beneath it in a RecyclerView. For non-members in non-debug builds it
 * also loads a banner ad and sets up rewarded video ads that gate playback. Playback quota is
 * shared through the "user_play" preferences key "playcount": a verified reward sets it to 3, and
 * each start-button tap by a non-member spends one. Native ads passed to the banner path are
 * inflated into one of five holder layouts chosen by image mode, then registered and filled by
 * bindData. The reward flow depends on order: initAdLoader must run before the adapter handoff in
 * showMember, because it creates the preloader and the reward listener.
 */
package com.lanrinex.whiteboard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanrinex.whiteboard.adapter.VideoAdapter;
import com.lanrinex.whiteboard.manager.AdBannerManager;
import com.lanrinex.whiteboard.manager.AdRewardManager;
import com.lanrinex.whiteboard.manager.GMAdManagerHolder;
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager;
import com.lanrinex.whiteboard.model.MemberChoose;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class OssVideosActivity extends Activity {

    /**
     * Log tag shared by every ad callback in this activity.
     */
    private static final String TAG = "OssVideosActivity";
    /**
     * Injected by ButterKnife.bind in onCreate, so it stays null until that call. It is shared
     * with the adapter and driven by both the start button and the reward callbacks.
     */
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer standardGSYVideoPlayer;

    /**
     * Injected list that gets a layout manager, adapter and divider only when the Intent carries a
     * "list" extra.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Created only when the Intent's list is non-null. showMember is called only inside that same
     * branch, so it never sees this field as null.
     */
    private VideoAdapter videoAdapter;
    /**
     * Tracks whether the last start-button tap resumed (true) or paused (false) playback. It is
     * set to true once the list is set up, so the first tap pauses.
     */
    private boolean isplay;
    /**
     * Released in onDestroy when non-null.
     */
    OrientationUtils orientationUtils;
    /**
     * Read from the Intent extra "count", defaulting to 0. It decides autoplay (only 1 or 3
     * autoplay) and is passed to both adapter calls.
     */
    private int count;
    /**
     * Passed unchanged to the adapter in showMember.
     */
    private AdRewardManager adRewardManager;
    private TTRewardVideoAd mttRewardVideoAd;
    private TTNativeExpressAd mttNativeExpressAd;
    /**
     * Becomes true in onRewardVerify and is never cleared here. After that, every reward close
     * restarts playback and re-enables the start button.
     */
    boolean isLoadAdfinish;


    /**
     * Built in initAdLoader with the reward id from GMAdManagerHolder and the value 2. It is asked
     * to load again each time a reward ad starts showing, so the next ad is ready sooner.
     */
    private PreLoadRewardManager mPreLoadRewardManager;
    /**
     * Rebuilt on every showGMRewardAd call. The adapter keeps whichever instance existed when
     * showMember handed it over.
     */
    private GMRewardedAdListener gmRewardedAdListener;
    /**
     * Built in initBannerAdLoader. The callbacks null-check it, because they may fire while it is
     * being set up or after the ad is destroyed.
     */
    private AdBannerManager mAdBannerManager;
    private boolean isskip;
    /**
     * Set by the showMember load callback. The cached callback shows the ad only after a load has
     * been reported.
     */
    private boolean mLoadSuccess;

    //是否使用模板
    private boolean mIsExpress = true;

    //横幅广告的布局
    private RelativeLayout mBannerContainer;

    //广告相关数据
    private TTAdNative mTTAdNative;
    //广告是否加载成功过
    private boolean mIsLoaded = false;
    //调用加载方法后立即展示
    private boolean mIsLoadedAndShow;
    //是否展示过
    private boolean mIsShow;

    //广告展示的事件监听
    private GMBannerAdListener mAdBannerListener;
    /**
     * Lets the banner manager turn a native ad into a view through getBannerViewFromNativeAd.
     */
    private GMNativeToBannerListener mNativeToBannerListener;

    private GMRewardedAdListener nextgmRewardedAdListener;


    /**
     * Pauses only when the whole app has gone to the background. If another activity of this app
     * covers this one, the process is still foreground, so the video keeps playing.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (!isAppOnForeground()) {
            //进入后台时暂停播放
            Log.d("haijiang", "-------------进入后台------->");
            standardGSYVideoPlayer.onVideoPause();
        }


    }

    /**
     * 判断当前应用程序处于前台还是后台状态
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Only a process whose name equals the package name is matched, so any separately named
        // process of the app is not counted.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as background, so onStop pauses playback.
        if (appProcesses == null)
            return false;

        // Scans running processes for this package at IMPORTANCE_FOREGROUND. Any other importance,
        // such as visible or service, counts as background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        // No matching foreground process was found.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ossvideo_ui);
        ButterKnife.bind(this);
        // Sets the global engine for all GSY players, and it runs before setUp so this player uses
        // Exo2.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // Turns on raw-resource playback in the shared manager before the "raw" URL extra is
        // handed to the player.
        GSYVideoManager.instance().enableRawPlay(getApplicationContext());
        String url = getIntent().getStringExtra("raw");
        // With no "count" extra this is 0, which falls into the non-autoplay branch below.
        count = getIntent().getIntExtra("count", 0);

        mBannerContainer = (RelativeLayout) this.findViewById(R.id.banner_container);
        // The second argument turns on caching while playing. The title is null because the title
        // view is hidden right after.
        standardGSYVideoPlayer.setUp(url, true, null);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        standardGSYVideoPlayer.setIsTouchWiget(true);
        standardGSYVideoPlayer.performClick();
        standardGSYVideoPlayer.setShowFullAnimation(true);
        standardGSYVideoPlayer.getStartButton().setClickable(false);

        // Replaces the default fullscreen handling with a direct window fullscreen, passing true
        // for both the action-bar and status-bar flags.
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                standardGSYVideoPlayer.startWindowFullscreen(OssVideosActivity.this, true, true);
            }
        });

        // Members toggle pause and resume freely. For non-members, every tap, whether it pauses or
        // resumes, spends one "playcount". For example, after a reward sets 3: pause leaves 2,
        // resume leaves 1, pause leaves 0. After that, taps do nothing until another reward.
        standardGSYVideoPlayer.getStartButton().setOnClickListener(v -> {

            if (MemberChoose.isMember(this)) {
                if (isplay) {
                    standardGSYVideoPlayer.onVideoPause();
                    isplay = false;
                } else {
                    standardGSYVideoPlayer.onVideoResume();
                    isplay = true;
                }

            } else {
                // Same preferences file and key that onRewardVerify writes, so a reward refills
                // the quota read here.
                SharedPreferences source = getSharedPreferences("user_play", Activity.MODE_PRIVATE);
                int playcount = source.getInt("playcount", 0);
                if (playcount > 0) {
                    playcount--;
                    SharedPreferences.Editor edit = source.edit();
                    edit.putInt("playcount", playcount);
                    // commit writes synchronously, so the lowered count is stored before playback
                    // is toggled.
                    edit.commit();
                    if (isplay) {
                        standardGSYVideoPlayer.onVideoPause();
                        isplay = false;
                    } else {
                        standardGSYVideoPlayer.onVideoResume();
                        isplay = true;
                    }
                }
            }
        });

        TextView video_title = (TextView) findViewById(R.id.video_title);

        // When the list extra is missing, the whole block is skipped. There is then no adapter, no
        // autoplay, no ads, and the title text is left as the layout sets it.
        List listItem = (List) getIntent().getSerializableExtra("list");

        if (listItem != null) {

            final LinearLayoutManager layoutManager = new LinearLayoutManager(OssVideosActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the same player instance, plus count, so list items work on the
            // player shown above.
            videoAdapter = new VideoAdapter(OssVideosActivity.this, count, listItem, standardGSYVideoPlayer);
            recyclerView.setAdapter(videoAdapter);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
            recyclerView.addItemDecoration(itemDecoration);
            isplay = true;
            // Only count values 1 and 3 start playback at once. Any other value leaves the player
            // view unclickable and not started.
            if (count == 1 || count == 3) {
                standardGSYVideoPlayer.setClickable(true);
                standardGSYVideoPlayer.startPlayLogic();
            } else {
                standardGSYVideoPlayer.setClickable(false);
            }
            // Ads run only for non-members outside debug builds. The banner load starts before the
            // reward flow is set up.
            if (!MemberChoose.isMember(OssVideosActivity.this) && !Application.isDebug) {
                initBannerAdLoader();
                showMember();
            }

            // The episode total is shown for every category. With a list of 12 items the title
            // reads 播放列表《共12集》.
            video_title.setText("播放列表《共" + listItem.size() + "集》");
        }

    }

    /**
     * Builds the load callback given to the adapter. It shows the reward only after both callbacks
     * arrive in order: onRewardVideoAdLoad sets mLoadSuccess, then onRewardVideoCached checks it.
     * If caching is reported before loading, that callback shows nothing.
     */
    public void showMember() {
        GMRewardedAdLoadCallback mRewardedAdCallBack = new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");

            }

            // A load failure is ignored, and mLoadSuccess keeps its previous value.
            @Override
            public void onRewardVideoLoadFail(AdError adError) {

            }

            @Override
            public void onRewardVideoCached() {
                if (mLoadSuccess) {
                    showGMRewardAd();
                }
            }
        };
        // Must come before the handoff, because it creates mPreLoadRewardManager and, through
        // showGMRewardAd, gmRewardedAdListener. Otherwise the adapter would receive nulls.
        initAdLoader();

        // Hands the callback, the preloader, the current reward listener, the reward manager and
        // count to the adapter. This activity does not display the reward ad itself here.
        videoAdapter.setGMRewardedAdLoadCallback(mRewardedAdCallBack, mPreLoadRewardManager, gmRewardedAdListener, adRewardManager, count);
    }



    /**
     * releaseAllVideos is static and releases every video in the shared GSY manager, not only this
     * player's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the player view is still referenced when its video is
        // released.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Creates the preloader with a callback that only logs caching and failures, and rebuilds the
     * reward listeners on load.
     */
    public void initAdLoader() {
        //创建广告加载对象
        //可以使用同一个Activity
        mPreLoadRewardManager = new PreLoadRewardManager(OssVideosActivity.this, GMAdManagerHolder.adManagerData.getRewardId(), 2, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功");
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                Log.e(TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);
            }

            @Override
            public void onRewardVideoAdLoad() {
                Log.e(TAG, "load RewardVideo ad success !");

                // Each load rebuilds both listener objects. References already handed to the
                // adapter keep the earlier instances.
                showGMRewardAd();

            }


        });

        // Called right away so gmRewardedAdListener is non-null before showMember passes it on,
        // even if no load has finished.
        showGMRewardAd();
    }

    //显示广告(GroMore)
    private void showGMRewardAd() {

        // Listener that ties the reward ad's life cycle to the player's start button and the
        // playback quota.
        gmRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                // Starts the preloader's next load as soon as this ad is shown, which needs
                // mPreLoadRewardManager to have been created by initAdLoader.
                Log.e(TAG, "onRewardedAdShow==");
                //广告展示开始后，调用此方法开始加载，减少用户侧广告等待时间
                mPreLoadRewardManager.loadAd();
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                Log.e(TAG, "onRewardedAdShowFail==");
            }

            @Override
            public void onRewardClick() {
                Log.e(TAG, "onRewardClick==");
            }

            // Restarts playback from the beginning only if a reward was ever verified. Otherwise
            // the start button is disabled.
            @Override
            public void onRewardedAdClosed() {
                Log.e(TAG, "onRewardedAdClosed==");
                // Depends on isLoadAdfinish, which is never cleared, so once any reward is
                // verified, every later close replays from the start.
                if (isLoadAdfinish) {

                    standardGSYVideoPlayer.startPlayLogic();
                    standardGSYVideoPlayer.getStartButton().setClickable(true);
                } else {
                    standardGSYVideoPlayer.getStartButton().setClickable(false);
                }


            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "onVideoComplete==");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "onVideoError==");
            }

            // Reward granted: the start button is enabled, playback starts, and the quota is
            // refilled to exactly 3 taps. Any unused remainder is overwritten, not added to.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.e(TAG, "onRewardVerify==");
                isLoadAdfinish = true;

                standardGSYVideoPlayer.getStartButton().setClickable(true);


                standardGSYVideoPlayer.startPlayLogic();
                SharedPreferences source = getSharedPreferences("user_play", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = source.edit();
                // Three start-button taps, spent one per tap by the non-member branch in onCreate.
                edit.putInt("playcount", 3);
                edit.commit();


            }

            // Skipping disables the start button. It leaves isLoadAdfinish and playcount
            // unchanged, so an earlier reward still counts on close.
            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo==");
                standardGSYVideoPlayer.getStartButton().setClickable(false);
            }


        };

        nextgmRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {

            }

            @Override
            public void onRewardedAdShowFail(AdError error) {

            }

            @Override
            public void onRewardClick() {

            }

            @Override
            public void onRewardedAdClosed() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {

            }
        };


    }

    //==================================开始横幅=======================
    /**
     * 初始化banner广告加载类
     * 初始化广告的回调callback
     */
    public void initBannerAdLoader() {

        //广告展示的事件监听
        mAdBannerListener = new GMBannerAdListener() {

            // Logs only.
            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                //当广告打开浏览器
                Log.d(TAG, "onAdLeftApplication");
            }

            // Clears the container and destroys the loaded banner, so showing it again needs a new
            // load through initListener.
            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }

                if (mAdBannerManager != null && mAdBannerManager.getBannerAd() != null) {
                    mAdBannerManager.getBannerAd().destroy();
                }
            }

            @Override
            public void onAdClicked() {
                //当广告被点击时
                Log.d(TAG, "onAdClicked");
            }

            // Clears mIsLoaded once the ad is shown, so showBannerAd will not re-show the same ad
            // until onAdLoaded sets it again.
            @Override
            public void onAdShow() {
                //当广告展示后
                Log.d(TAG, "onAdShow");
                mIsLoaded = false;
                //曝光后打印广告信息
                if (mAdBannerManager != null) {
                    mAdBannerManager.printShowAdInfo();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
                // A failed show also clears mIsLoaded, so the ad must be loaded again.
                mIsLoaded = false;
            }

        };

        //设置广告监听
        mNativeToBannerListener = new GMNativeToBannerListener() {
            // The SDK calls this to get a view for a native ad. It returns null for image modes
            // that getBannerViewFromNativeAd does not handle.
            @Override
            public View getGMBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
                return getBannerViewFromNativeAd(gmNativeAdInfo);
            }
        };

        //创建广告加载对象
        //可以使用同一个Activity
        mAdBannerManager = new AdBannerManager(this, new GMBannerAdLoadCallback() {

            // Sets mIsLoaded before checking mIsLoadedAndShow. showBannerAd needs that flag, so
            // reversing the order would show nothing.
            @Override
            public void onAdLoaded() {
                //广告加载成功
                Log.i(TAG, "banner load success ");
                mIsLoaded = true;

                //调用加载方法后立即展示
                if (mIsLoadedAndShow) {
                    showBannerAd();
                }

                //加载广告，成功后打印加载成功的adn相关信息
                mAdBannerManager.printLoadAdInfo();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                //横幅广告加载失败
                mIsLoaded = false;
                // Relies on mBannerContainer having been found in onCreate before this loader was
                // set up.
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                mBannerContainer.removeAllViews();

                //加载广告，失败后打印第一个加载失败的adn的相关信息
                mAdBannerManager.printLoadFailAdnInfo();
            }

        }, mAdBannerListener, mNativeToBannerListener);

        // Must follow creation of the manager and listeners, because initListener loads only when
        // both are non-null.
        initListener();
    }

    /**
     * Clears the container and loaded flag, then asks for a load with show-on-load turned on.
     * mIsLoadedAndShow is never reset here, so every later load also shows.
     */
    public void initListener() {
        clearStatus();
        //加载以及展示横幅广告(GroMore)
        if (mAdBannerListener != null && mAdBannerManager != null) {
            // Set before the load starts, so a fast onAdLoaded callback already sees it.
            mIsLoadedAndShow = true;
            mAdBannerManager.loadAdWithCallback("YOUR_BANNER_AD_UNIT_ID");
        }
    }

    /**
     * Empties the banner container and marks no ad as loaded, before each new load.
     */
    private void clearStatus() {
        mIsLoaded = false;
        mBannerContainer.removeAllViews();
    }

    /**
     * 根据图片展示样式为原生广告搭建banner的view
     */
    private View getBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
        // Picks a layout by image mode: 2 small, 3 large, 4 group, 16 vertical picture, and 5 and
        // 15 both use the video layout. Any other mode shows a toast and returns null, so no
        // banner view is supplied.
        View bannerView;
        // Read once here, but each else-if calls getAdImageMode again.
        int imageMode = gmNativeAdInfo.getAdImageMode();
        if (imageMode == 2) {
            //小图广告
            bannerView = getSmallAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 3) {
            //大图广告
            bannerView = getLargeAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 4) {
            //组图广告
            bannerView = getGroupAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 5) {
            //横版视频广告
            bannerView = getVideoView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 16) {
            //竖版图片广告
            bannerView = getVerticalAdView(null, gmNativeAdInfo);
        } else if (gmNativeAdInfo.getAdImageMode() == 15) {
            //竖版视频广告
            bannerView = getVideoView(null, gmNativeAdInfo);
        } else {
            // Unknown mode: the toast tells the user, and the null return leaves the banner empty.
            TToast.show(this, "图片展示样式错误");
            bannerView = null;
        }

        // May be null for unknown modes, or when getVideoView failed before inflating.
        return bannerView;
    }

    /**
     * 获取竖版图片广告view
     */
    private View getVerticalAdView(ViewGroup container, GMNativeAdInfo gmNativeAdInfo) {
        // Callers pass a null container, so the layout's root params are not applied and the view
        // is not attached. The SDK or banner decides where it goes.
        View convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_vertical_pic, container, false);
        // Holder fields are looked up by id. bindData needs title, description, source, icon,
        // dislike, creative button and app_info to exist in this layout.
        VerticalAdViewHolder holder = new VerticalAdViewHolder();
        holder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
        holder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
        holder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
        holder.mVerticalImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
        holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
        holder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
        holder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
        holder.mLogo = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
        holder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);
        holder.app_name = (TextView) convertView.findViewById(R.id.app_name);
        holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
        holder.package_size = (TextView) convertView.findViewById(R.id.package_size);
        holder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
        holder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
        holder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
        holder.version_name = (TextView) convertView.findViewById(R.id.version_name);

        //ViewBinder的作用是将活单元素映射成自己的目标元素
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();
        //把gmNativeAd和view绑定在一起，并进行渲染
        holder.viewBinder = viewBinder;
        // Binding and registration come first. The main image is loaded with Glide afterwards,
        // only when the ad gives a non-null URL.
        bindData(convertView, holder, gmNativeAdInfo, viewBinder);
        if (gmNativeAdInfo.getImageUrl() != null) {
            // Glide is tied to this activity, so loads stop when the activity is destroyed.
            Glide.with(OssVideosActivity.this).load(gmNativeAdInfo.getImageUrl()).into(holder.mVerticalImage);
        }
        // Returned to the banner path, where it becomes the banner content.
        return convertView;
    }

    /**
     * 获取视频广告view
     */
    private View getVideoView(ViewGroup container, GMNativeAdInfo gmNativeAdInfo) {
        // Null until inflation succeeds. If inflation throws, the method returns null.
        View convertView = null;
        // Any exception while inflating or binding is printed and swallowed. A view that inflated
        // but failed during binding is still returned.
        try {
            // Null container, as with the other layouts.
            convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_large_video, container, false);
            VideoAdViewHolder holder = new VideoAdViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            // Frame that the binder's mediaViewIdId points at, so the SDK can render the video
            // there. No image is loaded for this type.
            holder.videoView = (FrameLayout) convertView.findViewById(R.id.iv_listitem_video);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            holder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            holder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            holder.mLogo = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
            holder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);
            holder.app_name = (TextView) convertView.findViewById(R.id.app_name);
            holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
            holder.package_size = (TextView) convertView.findViewById(R.id.package_size);
            holder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
            holder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
            holder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
            holder.version_name = (TextView) convertView.findViewById(R.id.version_name);

            ////ViewBinder的作用是将活单元素映射成自己的目标元素
            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();

            // Stored on the holder for reference. bindData also receives the binder directly as an
            // argument.
            holder.viewBinder = viewBinder;
            // bindData adds videoView to the clickable views because this holder is a
            // VideoAdViewHolder.
            bindData(convertView, holder, gmNativeAdInfo, viewBinder);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only when inflation failed.
        return convertView;
    }

    /**
     * 获取大图广告view
     */
    private View getLargeAdView(ViewGroup container, GMNativeAdInfo gmNativeAdInfo) {
        // Large-image variant. It uses the same id set as the vertical layout, with mLargeImage as
        // the main image.
        View convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_large_pic, container, false);
        // bindData adds mLargeImage to the clickable views through the LargeAdViewHolder branch.
        LargeAdViewHolder holder = new LargeAdViewHolder();
        holder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
        holder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
        holder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
        holder.mLargeImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
        holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
        holder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
        holder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
        holder.mLogo = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
        holder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);
        holder.app_name = (TextView) convertView.findViewById(R.id.app_name);
        holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
        holder.package_size = (TextView) convertView.findViewById(R.id.package_size);
        holder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
        holder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
        holder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
        holder.version_name = (TextView) convertView.findViewById(R.id.version_name);
        //ViewBinder的作用是将活单元素映射成自己的目标元素
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();

        // Binder stored alongside the views.
        holder.viewBinder = viewBinder;
        // Registers views and fills text before the main image loads.
        bindData(convertView, holder, gmNativeAdInfo, viewBinder);
        if (gmNativeAdInfo.getImageUrl() != null) {
            // Skipped when the ad has no image URL, leaving the layout's default image.
            Glide.with(OssVideosActivity.this).load(gmNativeAdInfo.getImageUrl()).into(holder.mLargeImage);
        }
        // Returned unattached, like the other builders.
        return convertView;
    }

    /**
     * 获取组图广告view
     */
    private View getGroupAdView(ViewGroup container, GMNativeAdInfo gmNativeAdInfo) {
        // Group layout with three images. The binder maps image 1 both as main image and as group
        // image 1.
        View convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_group_pic, container, false);
        // bindData adds all three group images to the clickable views.
        GroupAdViewHolder holder = new GroupAdViewHolder();
        holder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
        holder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
        holder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
        holder.mGroupImage1 = (ImageView) convertView.findViewById(R.id.iv_listitem_image1);
        holder.mGroupImage2 = (ImageView) convertView.findViewById(R.id.iv_listitem_image2);
        holder.mGroupImage3 = (ImageView) convertView.findViewById(R.id.iv_listitem_image3);
        holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
        holder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
        holder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
        holder.mLogo = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
        holder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);
        holder.app_name = (TextView) convertView.findViewById(R.id.app_name);
        holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
        holder.package_size = (TextView) convertView.findViewById(R.id.package_size);
        holder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
        holder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
        holder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
        holder.version_name = (TextView) convertView.findViewById(R.id.version_name);
        //ViewBinder的作用是将活单元素映射成自己的目标元素
        GMViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build();
        // Binder kept on the holder.
        holder.viewBinder = viewBinder;
        // Registration happens before the images load.
        bindData(convertView, holder, gmNativeAdInfo, viewBinder);
        // Images load only when the list has at least three entries. With two URLs, none of the
        // three images load. Entries past the third are ignored.
        if (gmNativeAdInfo.getImageList() != null && gmNativeAdInfo.getImageList().size() >= 3) {
            // Each of the first three URLs goes to the matching image view.
            String imgurl1 = gmNativeAdInfo.getImageList().get(0);
            String imgurl2 = gmNativeAdInfo.getImageList().get(1);
            String imgurl3 = gmNativeAdInfo.getImageList().get(2);
            // A null entry leaves only that image empty.
            if (imgurl1 != null) {
                Glide.with(OssVideosActivity.this).load(imgurl1).into(holder.mGroupImage1);
            }

            // Same null rule for the second image.
            if (imgurl2 != null) {
                Glide.with(OssVideosActivity.this).load(imgurl2).into(holder.mGroupImage2);
            }

            // Same null rule for the third image.
            if (imgurl3 != null) {
                Glide.with(OssVideosActivity.this).load(imgurl3).into(holder.mGroupImage3);
            }
        }

        // Returned unattached.
        return convertView;
    }

    /**
     * 获取小图广告view
     */
    private View getSmallAdView(ViewGroup container, GMNativeAdInfo gmNativeAdInfo) {
        // Local holder; the view itself is not tagged with it.
        final SmallAdViewHolder holder;
        // Inflates with a null parent directly. All callers pass null for container, so this
        // matches the other builders.
        View convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_small_pic, null, false);
        // bindData recognises this as a SmallAdViewHolder and adds mSmallImage to the clickable
        // views.
        holder = new SmallAdViewHolder();
        holder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
        holder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
        holder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
        holder.mSmallImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
        holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
        holder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
        holder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
        holder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);
        holder.app_name = (TextView) convertView.findViewById(R.id.app_name);
        holder.author_name = (TextView) convertView.findViewById(R.id.author_name);
        holder.package_size = (TextView) convertView.findViewById(R.id.package_size);
        holder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
        holder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
        holder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
        holder.version_name = (TextView) convertView.findViewById(R.id.version_name);
        //ViewBinder的作用是将活单元素映射成自己的目标元素
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        // Binder kept on the holder.
        holder.viewBinder = viewBinder;
        // Binds and registers before the image load below.
        bindData(convertView, holder, gmNativeAdInfo, viewBinder);
        // Image loaded only when a URL is present.
        if (gmNativeAdInfo.getImageUrl() != null) {
            Glide.with(OssVideosActivity.this).load(gmNativeAdInfo.getImageUrl()).into(holder.mSmallImage);
        }

        // Returned unattached.
        return convertView;
    }


    /**
     * Shared binding for all five layouts. In order, it sets up dislike, fills the app info,
     * registers the clickable views and the call-to-action button with the SDK, fills the text and
     * icon, and sets the button by interaction type.
     */
    private void bindData(View convertView, AdViewHolder holder, GMNativeAdInfo gmNativeAdInfo, GMViewBinder viewBinder) {
        //绑定广告数据和交互区域
        if (gmNativeAdInfo.hasDislike()) {
            // The dialog is fetched once per bind. Its callback is attached on every click, after
            // the dialog is shown, and all four callback methods do nothing.
            final GMAdDislike ttAdDislike = gmNativeAdInfo.getDislikeDialog(this);

            // In this branch the layout must contain the dislike view, because mDislike is used
            // without a null check.
            holder.mDislike.setVisibility(View.VISIBLE);
            holder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                        }

                    });
                }
            });
        } else {
            // The null check applies only when there is no dislike, so a missing view is tolerated
            // only then.
            if (holder.mDislike != null) {
                holder.mDislike.setVisibility(View.GONE);
            }
        }
        // Fills or hides the app-info block before registration.
        setDownLoadAppInfo(gmNativeAdInfo, holder);
        List<View> clickViews = new ArrayList<>();
        // The root view is clickable too, so a tap anywhere on the ad counts.
        clickViews.add(convertView);
        clickViews.add(holder.mSource);
        clickViews.add(holder.mTitle);
        clickViews.add(holder.mDescription);
        clickViews.add(holder.mIcon);
        // The holder's runtime type decides which media views are added. A plain AdViewHolder
        // would add none.
        if (holder instanceof LargeAdViewHolder) {
            LargeAdViewHolder largeAdViewHolder = (LargeAdViewHolder) holder;
            clickViews.add(largeAdViewHolder.mLargeImage);
        } else if (holder instanceof SmallAdViewHolder) {
            SmallAdViewHolder smallAdViewHolder = (SmallAdViewHolder) holder;
            clickViews.add(smallAdViewHolder.mSmallImage);
        } else if (holder instanceof VerticalAdViewHolder) {
            VerticalAdViewHolder verticalAdViewHolder = (VerticalAdViewHolder) holder;
            clickViews.add(verticalAdViewHolder.mVerticalImage);
        } else if (holder instanceof VideoAdViewHolder) {
            // The video frame is clickable as well as being the media area.
            clickViews.add(((VideoAdViewHolder) holder).videoView);
        } else if (holder instanceof GroupAdViewHolder) {
            GroupAdViewHolder groupAdViewHolder = (GroupAdViewHolder) holder;
            // All three group images are clickable, whether or not their images loaded.
            clickViews.add(groupAdViewHolder.mGroupImage1);
            clickViews.add(groupAdViewHolder.mGroupImage2);
            clickViews.add(groupAdViewHolder.mGroupImage3);
        }
        //点击按钮
        List<View> clickButton = new ArrayList<>();
        // The creative button is registered separately as the call-to-action view.
        clickButton.add(holder.mCreativeButton);
        // The root is cast to ViewGroup, so every ad layout's root must be a ViewGroup or this
        // throws a ClassCastException.
        gmNativeAdInfo.registerView(OssVideosActivity.this, (ViewGroup) convertView, clickViews, clickButton, viewBinder);

        holder.mTitle.setText(gmNativeAdInfo.getTitle());
        holder.mDescription.setText(gmNativeAdInfo.getDescription());
        // A null or empty source falls back to "广告来源".
        holder.mSource.setText(TextUtils.isEmpty(gmNativeAdInfo.getSource()) ? "广告来源" : gmNativeAdInfo.getSource());
        String iconUrl = gmNativeAdInfo.getIconUrl();
        // The icon loads only when a URL exists. Otherwise the layout's default stays.
        if (iconUrl != null) {
            Glide.with(OssVideosActivity.this).load(iconUrl).into(holder.mIcon);
        }

        // Visibility and label are set per interaction type below.
        Button creativeButton = holder.mCreativeButton;
        // Type 4 shows the action text or "立即下载". Types 2 and 3 show the action text or "查看详情".
        // Type 5 always shows "立即拨打", ignoring the action text. Any other type hides the button
        // and shows a toast. For example, type 3 with empty action text shows "查看详情".
        switch (gmNativeAdInfo.getInteractionType()) {
            //判断交互类型是"打开url"还是"下载"
            case 4:
                // Download case: button visible.
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(gmNativeAdInfo.getActionText()) ? "立即下载" : gmNativeAdInfo.getActionText());
                break;
            // Types 2 and 3 share one label rule.
            case 2:
            case 3:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText(TextUtils.isEmpty(gmNativeAdInfo.getActionText()) ? "查看详情" : gmNativeAdInfo.getActionText());
                break;
            // Type 5 uses a fixed label.
            case 5:
                creativeButton.setVisibility(View.VISIBLE);
                creativeButton.setText("立即拨打");
                break;
            // Unknown types hide the button and show a toast.
            default:
                creativeButton.setVisibility(View.GONE);
                TToast.show(this, "交互类型异常");
        }


    }

    /**
     * Runs for every bind. A null holder returns at once, and an ad without app info hides the
     * whole block.
     */
    private void setDownLoadAppInfo(GMNativeAdInfo gmNativeAdInfo, AdViewHolder holder) {
        if (holder == null) {
            return;
        }
        // Hides app_info when the ad object or its app info is missing.
        if (gmNativeAdInfo == null || gmNativeAdInfo.getNativeAdAppInfo() == null) {
            //广告数据无app相关信息
            holder.app_info.setVisibility(View.GONE);
        } else {
            // Shows the block and fills each label with a prefix plus the raw value.
            // permissions_content is left unset.
            holder.app_info.setVisibility(View.VISIBLE);
            // 开发者可在对应的控件显示合规化相关文案，如应用名称、应用版本号等
            TTNativeAdAppInfo appInfo = gmNativeAdInfo.getNativeAdAppInfo();
            holder.app_name.setText("应用名称：" + appInfo.getAppName());
            holder.author_name.setText("开发者：" + appInfo.getAuthorName());
            // The size is printed as raw bytes with no unit conversion: 1048576 shows
            // "包大小：1048576".
            holder.package_size.setText("包大小：" + appInfo.getPackageSizeBytes());
            holder.permissions_url.setText("权限url:" + appInfo.getPermissionsUrl());
            holder.privacy_agreement.setText("隐私url：" + appInfo.getPrivacyAgreement());
            holder.version_name.setText("版本号：" + appInfo.getVersionName());
        }
    }

    /**
     * Base holder that every builder fills. bindData reads these common views and uses instanceof
     * on the subclasses to add type-specific media to the clickable views.
     */
    private static class AdViewHolder {
        /**
         * Description text filled by bindData.
         */
        TextView mDescription;
        /**
         * Icon view that Glide loads into when the ad has an icon URL.
         */
        ImageView mIcon;
        /**
         * Source text, with "广告来源" as the fallback.
         */
        TextView mSource;
        /**
         * Title text.
         */
        TextView mTitle;
        /**
         * Dislike view, which bindData shows or hides.
         */
        ImageView mDislike;
        RelativeLayout mLogo; // bind msdk logo layout
        /**
         * Registered with the SDK as the call-to-action button. Its label depends on interaction
         * type.
         */
        Button mCreativeButton; //点击按钮
        /**
         * App-info text views, filled by setDownLoadAppInfo only when the ad carries app info.
         */
        TextView app_name;
        TextView author_name;
        TextView package_size;
        TextView permissions_url;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView version_name;
        /**
         * Container for those app-info views, hidden as a whole when there is no app info.
         */
        LinearLayout app_info;
        /**
         * Holds the binder built for this layout.
         */
        GMViewBinder viewBinder;
    }

    /**
     * Large-image holder. Its image is clickable and loaded from getImageUrl.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    /**
     * Group holder. All three images are clickable, and each loads from the first three list URLs.
     */
    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage3;
        ImageView mGroupImage1;
        ImageView mGroupImage2;
    }

    /**
     * Small-image holder.
     */
    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    /**
     * Video holder. Its frame is the media view given to the SDK binder.
     */
    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }

    /**
     * Vertical-picture holder.
     */
    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }


    /**
     * Shows only when a load succeeded and the manager exists. Otherwise it shows a toast.
     */
    private void showBannerAd() {
        // onAdShow and onAdShowFail clear mIsLoaded, so each loaded ad passes this check at most
        // once.
        if (mIsLoaded && mAdBannerManager != null) {

            //先移除banner广告
            mBannerContainer.removeAllViews();

            //展示广告，并传入广告展示的container
            if (mAdBannerManager.getBannerAd() != null) {

                //此判断用于防止在广告加载后、展示前，该广告已经无效的情况
                if (!mAdBannerManager.getBannerAd().isReady()) {
                    // The container was already emptied, so an expired ad leaves no banner until
                    // it is reloaded.
                    TToast.show(this, "广告已经无效，建议重新请求");
                    return;
                }

                // May be null even when the ad is ready. That case shows a toast instead of adding
                // a view.
                View bannerView = mAdBannerManager.getBannerAd().getBannerView();
                if (bannerView != null) {
                    // Adds the banner to the container that clearStatus and onAdClosed empty.
                    mBannerContainer.addView(bannerView);
                } else {
                    TToast.show(this, "请重新加载广告");
                }
            }
        } else {
            // Reached when showBannerAd is called before onAdLoaded, or after a show has cleared
            // mIsLoaded.
            TToast.show(this, "请先加载广告");
        }
    }
}
