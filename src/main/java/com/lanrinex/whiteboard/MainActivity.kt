/*
 * Hosts a five-tab screen where tapping one of five image buttons swaps the matching fragment into
 * the fragment_contain container, enlarges that button and shrinks the rest. onCreate builds the
 * fragments, wires the tab clicks and, for users who are not members outside debug builds, starts
 * an interstitial full-screen ad load. initInterFullAd creates a fresh ad manager whose load
 * callbacks set mLoadSuccess and, once the ad is cached, call showIntertiaFullAd. That method
 * shows the ad only when the flag and the ad's ready state agree. Every tab handler shares the
 * fragmentTransaction field, and onDestroy wipes the user_play preferences.
 */
package com.lanrinex.whiteboard

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.lanrinex.whiteboard.fragment.CopyDescriptFragment
import com.lanrinex.whiteboard.fragment.FolloPictureFragment
import com.lanrinex.whiteboard.fragment.PersonFragment
import com.lanrinex.whiteboard.fragment.PintuFragment
import com.lanrinex.whiteboard.fragment.WhiteBoardFragment
import com.lanrinex.whiteboard.manager.AdInterstitialFullManager
import com.lanrinex.whiteboard.manager.GMAdManagerHolder
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager
import com.lanrinex.whiteboard.model.MemberChoose
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {
    private var TAG = "MainActivity"
    // Whiteboard tab's fragment. It is assigned twice in onCreate: first to the instance shown at
    // start, then to a fresh one that the whiteboard tab swaps in on later taps.
    private var whiteboardFragment: WhiteBoardFragment? = null
    private var personFragment: PersonFragment? = null
    private val selectType = 1
    private var fManager: FragmentManager? = null
    // Last transaction begun here. Each tab handler passes it to hideAllFragment before starting a
    // new one, so it must already be set when any tab is tapped, which the first branch in
    // onCreate does.
    private var fragmentTransaction: FragmentTransaction? = null
    private var folloPictureFragment: FolloPictureFragment? = null

    private var copyDescriptFragment: CopyDescriptFragment? = null
    private var pintuFragment: PintuFragment? = null
    private var mPreLoadRewardManager: PreLoadRewardManager? = null
    private var gmRewardedAdListener: GMRewardedAdListener? = null
    private var mGMInterstitialFullAdListener: GMInterstitialFullAdListener? = null
    private var adInterstitialFullManager: AdInterstitialFullManager? = null
    // True once the interstitial has loaded or cached and has not yet been shown.
    // showIntertiaFullAd clears it after showing, and the load-fail callback clears it too.
    private var mLoadSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar!!.hide()
        fManager = supportFragmentManager
        // Resets all tabs to the unselected 172-high look before the start tab is enlarged below.
        initView()
        // Still null on this first call, so this branch shows the whiteboard tab as the start
        // screen and enlarges its button from 172 to 300 high.
        if (copyDescriptFragment == null) {
            fragmentTransaction = fManager!!.beginTransaction()
            whiteboardFragment = WhiteBoardFragment()
            // Replace, so fragments restored after a recreation do not stay under the new one.
            fragmentTransaction!!.replace(R.id.fragment_contain, whiteboardFragment!!)
            fragmentTransaction!!.commit()
            iv_gxcy.layoutParams.width = 358
            iv_gxcy.layoutParams.height = 300
            iv_gxcy.setBackgroundResource(R.drawable.gxcy_select)
        } else {
            fragmentTransaction!!.show(whiteboardFragment!!)
            iv_gxcy.layoutParams.width = 358
            iv_gxcy.layoutParams.height = 300
            iv_gxcy.setBackgroundResource(R.drawable.gxcy_select)
        }

        // One instance per tab is created here and swapped in by that tab's click handler on every
        // later tap, so each tab reuses its fragment rather than building a new one.
        folloPictureFragment = FolloPictureFragment()

        copyDescriptFragment = CopyDescriptFragment()

        personFragment = PersonFragment()

        pintuFragment = PintuFragment()

        whiteboardFragment = WhiteBoardFragment()

        // Members and debug builds never trigger the interstitial. Other users get one load at
        // launch, and the ad is shown as soon as it is cached.
        if (!MemberChoose.isMember(this) && !Application.isDebug) {
            initInterFullAd()
        }

        // Each tab handler follows the same order: reset all tabs, enlarge the tapped one to 300
        // high with its selected drawable, queue hides on the previous transaction, then replace
        // the container with the tab's fragment in a new committed transaction.
        iv_follow_pic.setOnClickListener {
            //跟随画
            initView()
            iv_follow_pic.layoutParams.width = 358
            iv_follow_pic.layoutParams.height = 300
            iv_follow_pic.setBackgroundResource(R.drawable.zmhh_select)

            hideAllFragment(fragmentTransaction!!)
            fragmentTransaction = fManager!!.beginTransaction()
            fragmentTransaction!!.replace(R.id.fragment_contain, folloPictureFragment!!)
            fragmentTransaction!!.show(folloPictureFragment!!)
            fragmentTransaction!!.commit()
            // Every tab except the whiteboard one requests a new interstitial on each tap for
            // non-members outside debug builds.
            if (!MemberChoose.isMember(this) && !Application.isDebug) {
                initInterFullAd()
            }
        }
        iv_copy_descript.setOnClickListener {
            initView()

            // This tab is narrower than the others: 212 wide when selected and 216 when initView
            // resets it.
            iv_copy_descript.layoutParams.width = 212
            iv_copy_descript.layoutParams.height = 300
            iv_copy_descript.setBackgroundResource(R.drawable.lmmh_select)


            hideAllFragment(fragmentTransaction!!)
            fragmentTransaction = fManager!!.beginTransaction()
            fragmentTransaction!!.replace(R.id.fragment_contain, copyDescriptFragment!!)
            fragmentTransaction!!.show(copyDescriptFragment!!)
            fragmentTransaction!!.commit()
            if (!MemberChoose.isMember(this) && !Application.isDebug) {
                initInterFullAd()
            }
        }
        // Unlike the other four tabs, this one requests no interstitial.
        iv_gxcy.setOnClickListener {
            initView()
            //共享草原
            iv_gxcy.layoutParams.width = 358
            iv_gxcy.layoutParams.height = 300
            iv_gxcy.setBackgroundResource(R.drawable.gxcy_select)
            hideAllFragment(fragmentTransaction!!)
            fragmentTransaction = fManager!!.beginTransaction()
            fragmentTransaction!!.replace(R.id.fragment_contain, whiteboardFragment!!)
            fragmentTransaction!!.show(whiteboardFragment!!)
            fragmentTransaction!!.commit()
        }
        iv_yzpt.setOnClickListener {
            initView()
            //颜色拼图
            iv_yzpt.layoutParams.width = 358
            iv_yzpt.layoutParams.height = 300
            iv_yzpt.setBackgroundResource(R.drawable.yzpt2)
            hideAllFragment(fragmentTransaction!!)
            fragmentTransaction = fManager!!.beginTransaction()
            fragmentTransaction!!.replace(R.id.fragment_contain, pintuFragment!!)
            fragmentTransaction!!.show(pintuFragment!!)
            fragmentTransaction!!.commit()
            if (!MemberChoose.isMember(this) && !Application.isDebug) {
                initInterFullAd()
            }
        }
        iv_person.setOnClickListener {
            initView()
            //个人
            iv_person.layoutParams.width = 358
            iv_person.layoutParams.height = 300
            iv_person.setBackgroundResource(R.drawable.person_select)
            hideAllFragment(fragmentTransaction!!)
            fragmentTransaction = fManager!!.beginTransaction()
            fragmentTransaction!!.replace(R.id.fragment_contain, personFragment!!)
            fragmentTransaction!!.show(personFragment!!)
            fragmentTransaction!!.commit()
            if (!MemberChoose.isMember(this) && !Application.isDebug) {
                initInterFullAd()
            }
        }
    }

    // Only queues hide operations on ft for the fragments that are non-null. It neither begins nor
    // commits a transaction, so the caller decides which transaction they land in.
    private fun hideAllFragment(ft: FragmentTransaction) {
        if (whiteboardFragment != null) ft.hide(whiteboardFragment!!)
        if (personFragment != null) ft.hide(personFragment!!)
        if (copyDescriptFragment != null) ft.hide(copyDescriptFragment!!)
        if (folloPictureFragment != null) ft.hide(folloPictureFragment!!)
        if (pintuFragment != null) ft.hide(pintuFragment!!)
    }

    // Sets every tab back to 172 high with its plain drawable. Tab handlers then enlarge only the
    // tapped one; for example, tapping iv_yzpt leaves four tabs at 172 high and sets iv_yzpt to
    // 358 by 300.
    fun initView() {
        iv_person.layoutParams.width = 358
        iv_person.layoutParams.height = 172
        iv_person.setBackgroundResource(R.drawable.person)
        iv_yzpt.layoutParams.width = 358
        iv_yzpt.layoutParams.height = 172
        iv_yzpt.setBackgroundResource(R.drawable.yzpt)
        iv_gxcy.layoutParams.width = 358
        iv_gxcy.layoutParams.height = 172
        iv_gxcy.setBackgroundResource(R.drawable.gxcy)
        iv_follow_pic.layoutParams.width = 358
        iv_follow_pic.layoutParams.height = 172
        iv_follow_pic.setBackgroundResource(R.drawable.zmhh)
        iv_copy_descript.layoutParams.width = 216
        iv_copy_descript.layoutParams.height = 172
        iv_copy_descript.setBackgroundResource(R.drawable.lmmh)
    }


    /**
     * 插屏全屏广告：加载完成并缓存后立即展示。
     */
    private fun initInterFullAd() {
        // Each call replaces any earlier manager, so showIntertiaFullAd always acts on the latest
        // load. The cached callback shows the ad right away rather than waiting for a user action.
        adInterstitialFullManager =
            AdInterstitialFullManager(this, object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullLoadFail(adError: AdError) {
                    // Failure only logs and clears the flag. No retry happens until a later tap or
                    // launch calls initInterFullAd again.
                    Log.e(TAG, "AdError==")
                    mLoadSuccess = false
                }

                override fun onInterstitialFullAdLoad() {
                    Log.e(TAG, "onInterstitialFullAdLoad==")
                    mLoadSuccess = true
                }

                override fun onInterstitialFullCached() {
                    Log.e(TAG, "onInterstitialFullCached==")
                    mLoadSuccess = true
                    showIntertiaFullAd()
                }
            })

        // The show-time listener only logs events. It is assigned before the load starts, so the
        // cached callback from that load, which calls showIntertiaFullAd, finds it set.
        mGMInterstitialFullAdListener = object : GMInterstitialFullAdListener {
            override fun onInterstitialFullShow() {
                Log.e(TAG, "onInterstitialFullShow")
            }

            override fun onInterstitialFullShowFail(adError: AdError) {
                Log.e(TAG, "onInterstitialFullShowFail")
            }

            override fun onInterstitialFullClick() {
                Log.e(TAG, "onInterstitialFullClick")
            }

            override fun onInterstitialFullClosed() {
                Log.e(TAG, "onInterstitialFullClosed")
            }

            override fun onVideoComplete() {
                Log.e(TAG, "onVideoComplete")
            }

            override fun onVideoError() {
                Log.e(TAG, "onVideoError")
            }

            override fun onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo")
            }

            override fun onAdOpened() {
                Log.d(TAG, "onAdOpened")
            }

            override fun onAdLeftApplication() {
                Log.e(TAG, "onAdLeftApplication")
            }

            override fun onRewardVerify(rewardItem: RewardItem) {
                Log.e(TAG, "onRewardVerify")
            }
        }

        // Starts the load with the interstitial slot id held in GMAdManagerHolder.adManagerData.
        // Results come back through the load callback above.
        adInterstitialFullManager!!.loadAdWithCallback(GMAdManagerHolder.adManagerData.interstitialFullId)
    }

    /**
     * 展示广告
     */
    fun showIntertiaFullAd() {
        // All of these must hold: the flag set by the load callbacks, a manager, an ad object and
        // the ad's ready state. Otherwise the call does nothing.
        if (mLoadSuccess && adInterstitialFullManager != null && adInterstitialFullManager!!.gmInterstitialFullAd != null && adInterstitialFullManager!!.gmInterstitialFullAd!!.isReady) {
            adInterstitialFullManager!!.gmInterstitialFullAd!!
                .setAdInterstitialFullListener(mGMInterstitialFullAdListener)
            //show广告
            adInterstitialFullManager?.gmInterstitialFullAd!!.showAd(this)
            adInterstitialFullManager!!.printSHowAdInfo()
            // Cleared after showing, so a repeat call cannot show the same ad again until a load
            // callback sets the flag.
            mLoadSuccess = false
        }
    }

    // Every destroy wipes the user_play preferences, so anything stored there lasts only as long
    // as this activity instance.
    override fun onDestroy() {
        super.onDestroy()
        val sharedPreferences: SharedPreferences = getSharedPreferences("user_play", MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        // commit writes synchronously, so the cleared file is saved before this method returns.
        editor.commit()
        Log.e(TAG, "onDestroy== false")
    }


}
