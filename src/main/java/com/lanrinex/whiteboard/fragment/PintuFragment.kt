/*
 * Shows a two-column grid of twelve drawable pictures that each open PintuActivity, and outside
 * debug builds runs a rewarded ad as soon as the view is built. onCreateView inflates the layout
 * into convertView, then initView starts the ad path and sets up the header image and the grid.
 * The ad path creates a PreLoadRewardManager and at once calls show with a listener whose
 * callbacks share state with the grid. mydata holds the last bound item's drawable id, and
 * AdIsfinish records a finished or verified ad, so closing the ad opens PintuActivity with that
 * id.
 */
package com.lanrinex.whiteboard.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.lanrinex.whiteboard.Application
import com.lanrinex.whiteboard.PaintActivity
import com.lanrinex.whiteboard.PintuActivity
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.adapter.CommentAdapter
import com.lanrinex.whiteboard.manager.GMAdManagerHolder
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager

class PintuFragment : Fragment(){
    var convertView: View? = null
    var TAG:String = "FolloPictureFragment"
    var rv_list: RecyclerView? =null
    var gridmanager:GridLayoutManager?=null
    /**
     * Created in initAdLoader before showGMRewardAd uses it with !!, so showGMRewardAd must not
     * run first.
     */
    private var mPreLoadRewardManager: PreLoadRewardManager? = null
    private var gmRewardedAdListener: GMRewardedAdListener? = null
    /**
     * Overwritten on every bind with that item's drawable id, so it holds whichever grid item was
     * bound last, not the one tapped; onRewardedAdClosed sends it as "pic".
     */
    var mydata:Any?=null
    /**
     * 广告是否看完
     */
    private var AdIsfinish:Boolean=false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        convertView = inflater.inflate(R.layout.fragment_follow_picture,container,false)
        initView()
        return convertView
    }
    private fun initView() {
        // In debug builds no ad manager is created and no ad is shown.
        if (!Application.isDebug){
            initAdLoader()
        }
        val ivPaperTopBg = convertView!!.findViewById<ImageView>(R.id.iv_paper_top_bg)

        // Tapping the top background image opens PaintActivity with no extras.
        ivPaperTopBg.setOnClickListener {
            val intent = Intent(activity, PaintActivity::class.java)
            startActivity(intent)
        }

        rv_list = convertView?.findViewById(R.id.rv_pic)
        // Two columns, so the twelve pictures below lay out as six rows.
        gridmanager = GridLayoutManager(context, 2)

        rv_list?.setLayoutManager(gridmanager)

        val list = arrayListOf(
            R.drawable.ptfm1,
            R.drawable.ptfm2,
            R.drawable.ptfm3,
            R.drawable.ptfm4,
            R.drawable.ptfm5,
            R.drawable.ptfm6,
            R.drawable.ptfm7,
            R.drawable.ptfm8,
            R.drawable.ptfm9,
            R.drawable.ptfm10,
            R.drawable.ptfm11,
            R.drawable.ptfm12,
        )

        rv_list?.adapter = CommentAdapter.Builder()
            .setDatas(list)
            .setLayoutId(R.layout.item_pic)
            .bindView(object : CommentAdapter.BindView {
                @SuppressLint("CutPasteId")
                override fun onBindView(viewHolder: CommentAdapter.MyViewHolder, data: Any?, position: Int?) {
                    mydata=data
                    Log.e(TAG, "data" + data)
                    // Each data item is an Int drawable id from list, which is why the cast to Int
                    // holds, and the same id is passed on as "pic".
                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(data as Int)
                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(p0: View?) {
                            Log.e(TAG, "position" + data)
                            val intent = Intent(context,PintuActivity::class.java)
                            intent.putExtra("pic",data)
                            // The position comes from the adapter with the item, while the launch
                            // after an ad closes sends only "pic" and no position.
                            intent.putExtra("position",position)
                            startActivity(intent)
                        }

                    })
                }
            }).create()


    }

    /**
     * Builds the preloading manager for the configured reward ad id and immediately hands off to
     * showGMRewardAd, and the load results are only logged.
     */
    fun initAdLoader() {
        mPreLoadRewardManager = PreLoadRewardManager(
            activity,
            GMAdManagerHolder.adManagerData.rewardId,
            2,
            object : GMRewardedAdLoadCallback {
                override fun onRewardVideoLoadFail(adError: AdError) {
                    Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message)
                }

                override fun onRewardVideoAdLoad() {
                    Log.e(TAG, "load RewardVideo ad success !")
                }

                override fun onRewardVideoCached() {
                    Log.d(TAG, "onRewardVideoCached....缓存成功")
                }
            })

        // The ad is shown right after the manager is made, with no wait for onRewardVideoAdLoad or
        // onRewardVideoCached, because those callbacks only log.
        showGMRewardAd()
    }

    fun showGMRewardAd() {

        gmRewardedAdListener = object : GMRewardedAdListener{
            override fun onRewardedAdShow() {
                Log.e(TAG, "onRewardedAdShow==")
                // Each time an ad starts showing, another one is requested through the manager.
                mPreLoadRewardManager?.loadAd()
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                Log.e(TAG, "onRewardedAdShowFail==")
            }

            override fun onRewardClick() {
                Log.e(TAG, "onRewardClick==")
            }

            override fun onRewardedAdClosed() {
                Log.e(TAG, "onRewardedAdClosed==")
                // AdIsfinish becomes true only on onVideoComplete or onRewardVerify, and is
                // cleared here, so after a skip or an error closing starts nothing.
                if (AdIsfinish){
                    AdIsfinish=false
                    val intent = Intent(context,PintuActivity::class.java)
                    intent.putExtra("pic",mydata as Int)
                    startActivity(intent)
                }
            }

            override fun onVideoComplete() {
                Log.e(TAG, "onVideoComplete==")
                // Either this or onRewardVerify marks the ad as watched for onRewardedAdClosed.
                AdIsfinish=true
            }

            override fun onVideoError() {
                Log.e(TAG, "onVideoError==")
            }

            override fun onRewardVerify(rewardItem: RewardItem) {
                Log.e(TAG, "onRewardVerify==")
                AdIsfinish=true
                // Records in the private "user_play" preferences that an ad was rewarded, and
                // commit writes synchronously on the calling thread.
                val sharedPreferences: SharedPreferences = context!!.getSharedPreferences(
                    "user_play",
                    Context.MODE_PRIVATE
                )
                val edit: SharedPreferences.Editor = sharedPreferences.edit()
                edit.putBoolean("followpicture_watchAd", true)
                edit.commit()
            }

            override fun onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo==")
            }
        }

        // A second listener whose methods all do nothing, passed to show next to
        // gmRewardedAdListener.
        val listener: GMRewardedAdListener = object : GMRewardedAdListener {
            override fun onRewardedAdShow() {}
            override fun onRewardedAdShowFail(adError: AdError) {}
            override fun onRewardClick() {}
            override fun onRewardedAdClosed() {}
            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardItem: RewardItem) {}
            override fun onSkippedVideo() {}
        }

        mPreLoadRewardManager!!.show(activity, gmRewardedAdListener, listener)
    }

}
