/*
 * Shows a home screen of drawing lessons: two images open PaintActivity, and four others each pick
 * a hard-coded list of Fruit entries and open OssVideosActivity with it. For the categories with
 * index 0 and 2, a user who is not a member sees AlertJsDialog instead. The dialog is given the
 * rewarded-ad listener and the preload manager built in initAdLoader and showGMRewardAd. After a
 * verified reward, closing the ad opens the same activity. The click handlers and the ad callbacks
 * share index, list_paint and isAdfinish, so a click must set the first two before any ad callback
 * reads them.
 */
package com.lanrinex.whiteboard.fragment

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

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.lanrinex.whiteboard.Application
import com.lanrinex.whiteboard.OssVideosActivity
import com.lanrinex.whiteboard.PaintActivity
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.manager.GMAdManagerHolder
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager
import com.lanrinex.whiteboard.model.Fruit
import com.lanrinex.whiteboard.model.MemberChoose
import com.lanrinex.whiteboard.view.AlertJsDialog

import java.io.Serializable

class WhiteBoardFragment : Fragment() {

    /**
     * Root view inflated in onCreateView before initView runs; initView reads it with !!, so
     * initView must never be called before inflation.
     */
    var convertView: View? = null
    /**
     * Tag for every log line written by the ad callbacks below.
     */
    var TAG = "WhiteBoardFragment"
    /**
     * Created only in initAdLoader, so it stays null while Application.isDebug is true.
     * showGMRewardAd dereferences it with !!, which is why initAdLoader creates it before calling
     * that method.
     */
    private var mPreLoadRewardManager: PreLoadRewardManager? = null
    /**
     * Built in showGMRewardAd. It is passed both to AlertJsDialog and to the manager's show call,
     * so both see the same reward handling.
     */
    private var gmRewardedAdListener: GMRewardedAdListener? = null
    /**
     * Category number from 0 to 3, set by the click handlers. It is sent as the "count" extra and
     * forms the preferences key in onRewardVerify; for example, a click on iv_smjx_kind sets 2 and
     * gives the key "isSpjx2".
     */
    var index: Int? = 0
    /**
     * Set true by onRewardVerify and read by onRewardedAdClosed. Nothing in this class sets it
     * back to false, so once one reward is verified, each later close of an ad opens
     * OssVideosActivity.
     */
    var isAdfinish = false
    /**
     * Holds the category chosen by the last click. It must be set before gotoOssVideosActivity or
     * the ad-close callback runs, because both dereference it with !!.
     */
    private var list_paint: List<Fruit?>? = null
    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself, then wires the click handlers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        convertView = inflater.inflate(R.layout.fragment_whiteboard, container, false)
        // Must follow the inflate call, since initView looks up every image through convertView.
        initView()
        return convertView
    }

    private fun initView() {
        val ivPaperTopBg = convertView!!.findViewById<ImageView>(R.id.iv_paper_top_bg)
        // The ad loader is skipped when Application.isDebug is true. In that case the listener and
        // manager handed to AlertJsDialog below are both null.
        if(!Application.isDebug){
            // Runs before the listeners are set, so in a non-debug run the manager and listener
            // already exist by the time any image can be clicked.
            initAdLoader()
        }
        // The top background and iv_gxcy both open PaintActivity with no membership check and no
        // extras.
        ivPaperTopBg.setOnClickListener {
            val intent = Intent(activity, PaintActivity::class.java)
            startActivity(intent)
        }
        val iv_gxcy = convertView!!.findViewById<ImageView>(R.id.iv_gxcy)
        iv_gxcy.setOnClickListener {
            val intent = Intent(activity, PaintActivity::class.java)
            startActivity(intent)
        }
        val iv_mhgk = convertView!!.findViewById<ImageView>(R.id.iv_mhgk)
        iv_mhgk.setOnClickListener {
            // index and list_paint are set before the branch because both gotoOssVideosActivity
            // and the ad-close callback read them later.
            index = 0
            list_paint = list
            // Members go straight to the videos. Other users get the dialog, and the videos only
            // open later, from onRewardedAdClosed.
            if (MemberChoose.isMember(context)) {
                gotoOssVideosActivity()
            } else {
                AlertJsDialog.showJSDialog(context, gmRewardedAdListener, mPreLoadRewardManager)
            }
        }

        val iv_hhjx_kind = convertView!!.findViewById<ImageView>(R.id.iv_hhjx_kind)
        // Categories 1 and 3 open their videos directly, whatever the membership state.
        iv_hhjx_kind.setOnClickListener {
            index = 1
            list_paint = list2
            gotoOssVideosActivity()
        }

        val iv_smjx_kind = convertView!!.findViewById<ImageView>(R.id.iv_smjx_kind)
        iv_smjx_kind.setOnClickListener {
            index = 2
            list_paint = list3
            if (MemberChoose.isMember(context)) {
                gotoOssVideosActivity()
            } else {
                AlertJsDialog.showJSDialog(context, gmRewardedAdListener, mPreLoadRewardManager)
            }
        }

        val iv_hhjq_sp = convertView!!.findViewById<ImageView>(R.id.iv_hhjq_sp)
        iv_hhjq_sp.setOnClickListener {
            index = 3
            list_paint = list4
            gotoOssVideosActivity()
        }
    }

    /**
     * Sends the first entry's URL as "raw", the whole list as "list" and the category number as
     * "count". The Serializable cast succeeds because the list getters build an ArrayList. An
     * empty list would throw at index 0, but each getter here adds at least six entries.
     */
    fun gotoOssVideosActivity() {
        val intent = Intent(activity, OssVideosActivity::class.java)
        // Throws a NullPointerException if no click has set list_paint yet.
        intent.putExtra("raw", list_paint!![0]!!.url)
        intent.putExtra("list", list_paint as Serializable?)
        intent.putExtra("count", index!!)
        startActivity(intent)
    }


    /**
     * A custom getter with no backing field, so each read builds a new ArrayList. Each click
     * therefore stores a fresh copy in list_paint. This category holds 6 entries.
     */
    val list: List<Fruit>
        get() {
            val list: MutableList<Fruit> = ArrayList()
            list.add(Fruit("1.名画赏析：神性到人性，乔托的画", "http://media.example/paper/2/1._batch_x264.mp4"))
            list.add(Fruit("2.名画赏析：凡爱克油，作品保存至今色彩未变", "http://media.example/paper/2/2._batch_x264.mp4"))
            list.add(Fruit("3.名画赏析：毕加索巨作【格尔尼卡】", "http://media.example/paper/2/3_batch_x264.mp4"))
            list.add(Fruit("4.名画赏析：波提切利【春】展示了一片理想的大地", "http://media.example/paper/2/4_batch.mp4"))
            list.add(Fruit("5.名画赏析：【蒙娜丽莎】凝聚着15年灵魂的表情", "http://media.example/paper/2/5_batch.mp4"))
            list.add(Fruit("6.名画赏析：油画【带珍珠耳环的少女】凄美的爱情故事", "http://media.example/paper/2/6_batch.mp4"))
            return list
        }

    /**
     * Builds 28 entries on each read. Several URLs carry percent-encoded path segments, which are
     * stored and passed on exactly as written.
     */
    val list2: List<Fruit>
        get() {
            val list: MutableList<Fruit> = ArrayList()
            list.add(Fruit("1.儿童绘画之认识颜色（做饭的小熊）", "http://media.example/paper/3/1.mp4"))
            list.add(Fruit("2.幼儿儿童绘画学习英文字母和颜色", "http://media.example/paper/3/2.mp4"))
            list.add(Fruit("3.幼儿儿童学习色彩和形状", "http://media.example/paper/3/3.mp4"))
            list.add(Fruit("4.幼儿儿童学习数字和颜色", "http://media.example/paper/3/4_x264_x264.mp4"))
            list.add(Fruit("5.幼儿儿童绘画学画花", "http://media.example/paper/3/5.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%AD%A6%E7%94%BB%E8%8A%B1.mp4"))
            list.add(Fruit("6.幼儿儿童绘画小猪佩奇", "http://media.example/paper/3/6.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%B0%8F%E7%8C%AA%E4%BD%A9%E5%A5%87.mp4"))
            list.add(Fruit("7.幼儿儿童绘画小鸟", "http://media.example/paper/3/7.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%B0%8F%E9%B8%9F.mp4"))
            list.add(Fruit("8.幼儿儿童绘画警车", "http://media.example/paper/3/8.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E8%AD%A6%E8%BD%A6.mp4"))
            list.add(Fruit("9.幼儿儿童绘画小蛋糕", "http://media.example/paper/3/9.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%B0%8F%E8%9B%8B%E7%B3%95.mp4"))
            list.add(Fruit("10幼儿儿童绘画口红嘴唇", "http://media.example/paper/3/10%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%8F%A3%E7%BA%A2%E5%98%B4%E5%94%87.mp4"))
            list.add(Fruit("11.幼儿儿童绘画茄子", "http://media.example/paper/3/11.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E8%8C%84%E5%AD%90.mp4"))
            list.add(Fruit("12.幼儿儿童绘画南瓜", "http://media.example/paper/3/12.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%8D%97%E7%93%9C.mp4"))
            list.add(Fruit("13.幼儿儿童绘画-鱼", "http://media.example/paper/3/13.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB-%E9%B1%BC.mp4"))
            list.add(Fruit("14.幼儿儿童绘画冰淇淋", "http://media.example/paper/3/14.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%86%B0%E6%B7%87%E6%B7%8B.mp4"))
            list.add(Fruit("15.幼儿儿童绘画乌鸦喝水", "http://media.example/paper/3/15.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E4%B9%8C%E9%B8%A6%E5%96%9D%E6%B0%B4.mp4"))
            list.add(Fruit("16.幼儿儿童绘画天马’", "http://media.example/paper/3/16.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%A4%A9%E9%A9%AC.mp4"))
            list.add(Fruit("17.幼儿儿童绘画绵羊", "http://media.example/paper/3/17.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E7%BB%B5%E7%BE%8A.mp4"))
            list.add(Fruit("18.幼儿儿童绘画直升机", "http://media.example/paper/3/18.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E7%9B%B4%E5%8D%87%E6%9C%BA.mp4"))
            list.add(Fruit("19.幼儿儿童绘画小猫咪", "http://media.example/paper/3/19.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%B0%8F%E7%8C%AB%E5%92%AA.mp4"))
            list.add(Fruit("20.幼儿儿童绘画彩色花", "http://media.example/paper/3/20.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%BD%A9%E8%89%B2%E8%8A%B1.mp4"))
            list.add(Fruit("21.幼儿儿童绘画校车", "http://media.example/paper/3/21.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E6%A0%A1%E8%BD%A6.mp4"))
            list.add(Fruit("22.幼儿儿童绘画脚踏车", "http://media.example/paper/3/22.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E8%84%9A%E8%B8%8F%E8%BD%A6.mp4"))
            list.add(Fruit("23.幼儿儿童绘画草莓", "http://media.example/paper/3/23.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E8%8D%89%E8%8E%93.mp4"))
            list.add(Fruit("24.幼儿儿童绘画足球", "http://media.example/paper/3/24.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E8%B6%B3%E7%90%83.mp4"))
            list.add(Fruit("25.幼儿儿童绘画小公主", "http://media.example/paper/3/25.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E5%B0%8F%E5%85%AC%E4%B8%BB.mp4"))
            list.add(Fruit("26.幼儿儿童绘画茶壶", "http://media.example/paper/3/26.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%BB%98%E7%94%BB%E8%8C%B6%E5%A3%B6.mp4"))
            list.add(Fruit("27.幼儿儿童画画小乌龟", "http://media.example/paper/3/27.%E5%B9%BC%E5%84%BF%E5%84%BF%E7%AB%A5%E7%94%BB%E7%94%BB%E5%B0%8F%E4%B9%8C%E9%BE%9F.mp4"))
            list.add(Fruit("28.适合儿童发散思维的16种创意绘画", "http://media.example/paper/3/28.%E9%80%82%E5%90%88%E5%84%BF%E7%AB%A5%E5%8F%91%E6%95%A3%E6%80%9D%E7%BB%B4%E7%9A%8416%E7%A7%8D%E5%88%9B%E6%84%8F%E7%BB%98%E7%94%BB.mp4"))
            return list
        }

    /**
     * Builds 18 entries on each read; it is used by the member-gated click with index 2.
     */
    val list3: List<Fruit>
        get() {
            val list: MutableList<Fruit> = ArrayList()
            list.add(Fruit("1.素描基础教程-材料的选择", "http://media.example/paper/4/1.%E7%B4%A0%E6%8F%8F%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E6%9D%90%E6%96%99%E7%9A%84%E9%80%89%E6%8B%A9.mp4"))
            list.add(Fruit("2.素描零基础教程-线条的练习", "http://media.example/paper/4/2.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E7%BA%BF%E6%9D%A1%E7%9A%84%E7%BB%83%E4%B9%A0.mp4"))
            list.add(Fruit("3.素描零基础教程-一点透视", "http://media.example/paper/4/3.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E4%B8%80%E7%82%B9%E9%80%8F%E8%A7%86.mp4"))
            list.add(Fruit("4.素描零基础教程-两点透视", "http://media.example/paper/4/4.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E4%B8%A4%E7%82%B9%E9%80%8F%E8%A7%86.mp4"))
            list.add(Fruit("5.素描零基础教程-三点透视", "http://media.example/paper/4/5.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E4%B8%89%E7%82%B9%E9%80%8F%E8%A7%86.mp4"))
            list.add(Fruit("6.素描零基础教程-三点透视下", "http://media.example/paper/4/6.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E4%B8%89%E7%82%B9%E9%80%8F%E8%A7%86%E4%B8%8B.mp4"))
            list.add(Fruit("7.正方形结构图的画法", "http://media.example/paper/4/7.%E6%AD%A3%E6%96%B9%E5%BD%A2%E7%BB%93%E6%9E%84%E5%9B%BE%E7%9A%84%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("8.长方体透视和结构的画法", "http://media.example/paper/4/8.%E9%95%BF%E6%96%B9%E4%BD%93%E9%80%8F%E8%A7%86%E5%92%8C%E7%BB%93%E6%9E%84%E7%9A%84%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("9.掌握透视方法，学画六棱不难", "http://media.example/paper/4/9.%E6%8E%8C%E6%8F%A1%E9%80%8F%E8%A7%86%E6%96%B9%E6%B3%95%EF%BC%8C%E5%AD%A6%E7%94%BB%E5%85%AD%E6%A3%B1%E4%B8%8D%E9%9A%BE.mp4"))
            list.add(Fruit("10.素描零基础教程-掌握椭圆的变化关系", "http://media.example/paper/4/10.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E6%8E%8C%E6%8F%A1%E6%A4%AD%E5%9C%86%E7%9A%84%E5%8F%98%E5%8C%96%E5%85%B3%E7%B3%BB.mp4"))
            list.add(Fruit("11.圆柱体的透视变化", "http://media.example/paper/4/11.%E5%9C%86%E6%9F%B1%E4%BD%93%E7%9A%84%E9%80%8F%E8%A7%86%E5%8F%98%E5%8C%96.mp4"))
            list.add(Fruit("12.素描零基础教程-圆柱体的结构画法", "http://media.example/paper/4/12.%E7%B4%A0%E6%8F%8F%E9%9B%B6%E5%9F%BA%E7%A1%80%E6%95%99%E7%A8%8B-%E5%9C%86%E6%9F%B1%E4%BD%93%E7%9A%84%E7%BB%93%E6%9E%84%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("13.圆柱斜面体的画法", "http://media.example/paper/4/13.%E5%9C%86%E6%9F%B1%E6%96%9C%E9%9D%A2%E4%BD%93%E7%9A%84%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("14.圆锥体的画法", "http://media.example/paper/4/14.%E5%9C%86%E9%94%A5%E4%BD%93%E7%9A%84%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("15.掌握圆锥的穿插体画法", "http://media.example/paper/4/15.%E6%8E%8C%E6%8F%A1%E5%9C%86%E9%94%A5%E7%9A%84%E7%A9%BF%E6%8F%92%E4%BD%93%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("16.球体的结构画法", "http://media.example/paper/4/16.%E7%90%83%E4%BD%93%E7%9A%84%E7%BB%93%E6%9E%84%E7%94%BB%E6%B3%95.mp4"))
            list.add(Fruit("17.光影素描的初步知识", "http://media.example/paper/4/17.%E5%85%89%E5%BD%B1%E7%B4%A0%E6%8F%8F%E7%9A%84%E5%88%9D%E6%AD%A5%E7%9F%A5%E8%AF%86.mp4"))
            list.add(Fruit("18.光影素描正方体画法", "http://media.example/paper/4/18_batch.mp4"))
            return list
        }

    /**
     * Builds 21 entries on each read; it is used by the click with index 3, which has no
     * membership check.
     */
    val list4: List<Fruit>
        get() {
            val list: MutableList<Fruit> = ArrayList()
            list.add(Fruit("1.铅笔素描肖像速写，完整步骤", "http://media.example/paper/1/1.%E9%93%85%E7%AC%94%E7%B4%A0%E6%8F%8F%E8%82%96%E5%83%8F%E9%80%9F%E5%86%99%EF%BC%8C%E5%AE%8C%E6%95%B4%E6%AD%A5%E9%AA%A4.mp4"))
            list.add(Fruit("2.碳素笔画，创意绘画步骤【梦】", "http://media.example/paper/1/2.%E7%A2%B3%E7%B4%A0%E7%AC%94%E7%94%BB%EF%BC%8C%E5%88%9B%E6%84%8F%E7%BB%98%E7%94%BB%E6%AD%A5%E9%AA%A4%E3%80%90%E6%A2%A6%E3%80%91.mp4"))
            list.add(Fruit("3.彩铅笔画得像照片，绘画步骤", "http://media.example/paper/1/3.%E5%BD%A9%E9%93%85%E7%AC%94%E7%94%BB%E5%BE%97%E5%83%8F%E7%85%A7%E7%89%87%EF%BC%8C%E7%BB%98%E7%94%BB%E6%AD%A5%E9%AA%A4.mp4"))
            list.add(Fruit("4.彩色铅笔如何画头发？", "http://media.example/paper/1/4.%E5%BD%A9%E8%89%B2%E9%93%85%E7%AC%94%E5%A6%82%E4%BD%95%E7%94%BB%E5%A4%B4%E5%8F%91%EF%BC%9F.mp4"))
            list.add(Fruit("5.吕氏经络构图法1", "http://media.example/paper/1/5.%E5%90%95%E6%B0%8F%E7%BB%8F%E7%BB%9C%E6%9E%84%E5%9B%BE%E6%B3%951.mp4"))
            list.add(Fruit("6.吕氏经络构图法2", "http://media.example/paper/1/6.%E5%90%95%E6%B0%8F%E7%BB%8F%E7%BB%9C%E6%9E%84%E5%9B%BE%E6%B3%952.mp4"))
            list.add(Fruit("7.吕氏经络构图法3", "http://media.example/paper/1/7.%E5%90%95%E6%B0%8F%E7%BB%8F%E7%BB%9C%E6%9E%84%E5%9B%BE%E6%B3%953.mp4"))
            list.add(Fruit("8.两分钟快学-丙烯颜料-肖像绘画", "http://media.example/paper/1/8.%E4%B8%A4%E5%88%86%E9%92%9F%E5%BF%AB%E5%AD%A6-%E4%B8%99%E7%83%AF%E9%A2%9C%E6%96%99-%E8%82%96%E5%83%8F%E7%BB%98%E7%94%BB.mp4"))
            list.add(Fruit("9.丙烯画其实很简单，跟着学", "http://media.example/paper/1/9.%E4%B8%99%E7%83%AF%E7%94%BB%E5%85%B6%E5%AE%9E%E5%BE%88%E7%AE%80%E5%8D%95%EF%BC%8C%E8%B7%9F%E7%9D%80%E5%AD%A6.mp4"))
            list.add(Fruit("10.丙烯肖像画，如何将黑白画出彩色？", "http://media.example/paper/1/10.%E4%B8%99%E7%83%AF%E8%82%96%E5%83%8F%E7%94%BB%EF%BC%8C%E5%A6%82%E4%BD%95%E5%B0%86%E9%BB%91%E7%99%BD%E7%94%BB%E5%87%BA%E5%BD%A9%E8%89%B2%EF%BC%9F.mp4"))
            list.add(Fruit("11.丙烯风景画，声临其境之感", "http://media.example/paper/1/11.%E4%B8%99%E7%83%AF%E9%A3%8E%E6%99%AF%E7%94%BB%EF%BC%8C%E5%A3%B0%E4%B8%B4%E5%85%B6%E5%A2%83%E4%B9%8B%E6%84%9F.mp4"))
            list.add(Fruit("12.油画风景创作整体和细致结合", "http://media.example/paper/1/12.%E6%B2%B9%E7%94%BB%E9%A3%8E%E6%99%AF%E5%88%9B%E4%BD%9C%E6%95%B4%E4%BD%93%E5%92%8C%E7%BB%86%E8%87%B4%E7%BB%93%E5%90%88.mp4"))
            list.add(Fruit("13.水彩画创作步骤讲解，纯干货", "http://media.example/paper/1/13.%E6%B0%B4%E5%BD%A9%E7%94%BB%E5%88%9B%E4%BD%9C%E6%AD%A5%E9%AA%A4%E8%AE%B2%E8%A7%A3%EF%BC%8C%E7%BA%AF%E5%B9%B2%E8%B4%A7%EF%BC%81.mp4"))
            list.add(Fruit("14.水彩画实用绘画步骤+讲解", "http://media.example/paper/1/14.%E6%B0%B4%E5%BD%A9%E7%94%BB%E5%AE%9E%E7%94%A8%E7%BB%98%E7%94%BB%E6%AD%A5%E9%AA%A4%2B%E8%AE%B2%E8%A7%A3%EF%BC%81.mp4"))
            list.add(Fruit("15.水彩画一头牛，绘画步骤和讲解", "http://media.example/paper/1/15.%E6%B0%B4%E5%BD%A9%E7%94%BB%E4%B8%80%E5%A4%B4%E7%89%9B%EF%BC%8C%E7%BB%98%E7%94%BB%E6%AD%A5%E9%AA%A4%E5%92%8C%E8%AE%B2%E8%A7%A3.mp4"))
            list.add(Fruit("16.肖像画技法‘亮部切入画法’", "http://media.example/paper/1/16.%E8%82%96%E5%83%8F%E7%94%BB%E6%8A%80%E6%B3%95%E2%80%98%E4%BA%AE%E9%83%A8%E5%88%87%E5%85%A5%E7%94%BB%E6%B3%95%E2%80%99.mp4"))
            list.add(Fruit("17.素描肖像，创作思路，干货指导", "http://media.example/paper/1/17.%E7%B4%A0%E6%8F%8F%E8%82%96%E5%83%8F%EF%BC%8C%E5%88%9B%E4%BD%9C%E6%80%9D%E8%B7%AF%EF%BC%8C%E5%B9%B2%E8%B4%A7%E6%8C%87%E5%AF%BC.mp4"))
            list.add(Fruit("18.油画肖像，总共分几步？简单有效", "http://media.example/paper/1/18.%E6%B2%B9%E7%94%BB%E8%82%96%E5%83%8F%EF%BC%8C%E6%80%BB%E5%85%B1%E5%88%86%E5%87%A0%E6%AD%A5%EF%BC%9F%E7%AE%80%E5%8D%95%E6%9C%89%E6%95%88.mp4"))
            list.add(Fruit("19.丙烯画-石榴画的真好看，步骤讲解", "http://media.example/paper/1/19.%E4%B8%99%E7%83%AF%E7%94%BB-%E7%9F%B3%E6%A6%B4%E7%94%BB%E7%9A%84%E7%9C%9F%E5%A5%BD%E7%9C%8B%EF%BC%8C%E6%AD%A5%E9%AA%A4%E8%AE%B2%E8%A7%A3.mp4"))
            list.add(Fruit("20.绘画中的黑白关系，干货讲解", "http://media.example/paper/1/20.%E7%BB%98%E7%94%BB%E4%B8%AD%E7%9A%84%E9%BB%91%E7%99%BD%E5%85%B3%E7%B3%BB%EF%BC%8C%E5%B9%B2%E8%B4%A7%E8%AE%B2%E8%A7%A3.mp4"))
            list.add(Fruit("21.色彩讲解，全集完整", "http://media.example/paper/1/12.%E6%B2%B9%E7%94%BB%E9%A3%8E%E6%99%AF%E5%88%9B%E4%BD%9C%E6%95%B4%E4%BD%93%E5%92%8C%E7%BB%86%E8%87%B4%E7%BB%93%E5%90%88.mp4"))
            return list
        }

    /**
     * Builds the preload manager from the host activity, the rewardId in
     * GMAdManagerHolder.adManagerData, the value 2 and a load callback. It then calls
     * showGMRewardAd at once, so the listener exists right after the manager does.
     */
    fun initAdLoader() {
        mPreLoadRewardManager = PreLoadRewardManager(
            activity, GMAdManagerHolder.adManagerData.rewardId,
            2,
            object : GMRewardedAdLoadCallback {
                // The load callbacks only write log lines; a failed load changes no state in this
                // fragment.
                override fun onRewardVideoAdLoad() {
                    Log.e(TAG, "load RewardVideo ad success !")
                }

                override fun onRewardVideoLoadFail(adError: AdError) {
                    // Logs the error code and message from AdError to help trace load failures.
                    Log.e(
                        TAG,
                        "load RewardVideo ad error : " + adError.code + ", " + adError.message
                    )
                }

                override fun onRewardVideoCached() {
                    Log.d(TAG, "onRewardVideoCached....缓存成功")
                }
            }
        )
        showGMRewardAd()
    }

    /**
     * Builds the listener that carries the reward flow, then hands it to the manager's show call
     * together with a second listener whose methods do nothing. It requires mPreLoadRewardManager
     * to be non-null, which holds only when it is called from initAdLoader.
     */
    fun showGMRewardAd() {
        gmRewardedAdListener = object : GMRewardedAdListener {
            override fun onRewardedAdShow() {
                Log.e(TAG, "onRewardedAdShow==")
                // While an ad is showing, this asks the manager to load again. The null check
                // keeps the call from throwing if the manager was never created.
                if (mPreLoadRewardManager != null) {
                    mPreLoadRewardManager!!.loadAd()
                }
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                Log.e(TAG, "onRewardedAdShowFail==")
            }

            override fun onRewardClick() {
                Log.e(TAG, "onRewardClick==")
            }

            // Sets isAdfinish, then stores true under "isSpjx" plus index in the private
            // "user_play" preferences. For example, a reward earned after the index 0 click writes
            // "isSpjx0". context!! throws if the fragment is detached when the callback arrives.
            override fun onRewardVerify(
                rewardItem: RewardItem
            ) {
                Log.e(TAG, "onRewardVerify==")
                isAdfinish=true
                val sp: SharedPreferences = context!!.getSharedPreferences("user_play", Context.MODE_PRIVATE)
                val edi = sp.edit()
                edi.putBoolean("isSpjx$index", true) //存入共享参数
                // commit writes synchronously on the calling thread and returns only after the
                // write finishes.
                edi.commit()
            }

            // Opens the videos only after a reward was verified. It uses the list_paint and index
            // left by the click that opened the dialog, so a close with no earlier click would
            // throw on list_paint!!.
            override fun onRewardedAdClosed() {
                Log.e(TAG, "onRewardedAdClosed==")
                if(isAdfinish){
                    // This repeats the extras built in gotoOssVideosActivity. Keep the "raw",
                    // "list" and "count" keys in step with that method.
                    val intent = Intent(activity, OssVideosActivity::class.java)
                    intent.putExtra("raw", list_paint!![0]!!.url)
                    intent.putExtra("list", list_paint as Serializable?)
                    intent.putExtra("count", index!!)
                    startActivity(intent)
                }

            }

            override fun onVideoComplete() {
                Log.e(TAG, "onVideoComplete==")
            }

            override fun onVideoError() {
                Log.e(TAG, "onVideoError==")
            }

            override fun onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo==")
            }
        }

        // Shows through the host activity. gmRewardedAdListener is passed first, and the object
        // below is passed as the second listener.
        mPreLoadRewardManager!!.show(
            activity,
            gmRewardedAdListener,
            object : GMRewardedAdListener {
                override fun onRewardedAdShow() {}
                override fun onRewardedAdShowFail(adError: AdError) {}
                override fun onRewardClick() {}
                override fun onRewardVerify(
                    rewardItem: RewardItem
                ) {

                }

                override fun onRewardedAdClosed() {}
                override fun onVideoComplete() {}
                override fun onVideoError() {}
                override fun onSkippedVideo() {}
            }
        )
    }
}
