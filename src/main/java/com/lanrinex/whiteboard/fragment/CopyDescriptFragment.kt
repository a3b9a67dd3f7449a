/*
 * Shows four tabs of picture thumbnails in a two-column grid and opens the tapped picture in
 * CopyDescriptActivity, locking every cell whose position is not 0 for non-members. onCreateView
 * inflates the layout into convertView, then initView wires the tabs and the first adapter, so
 * initView must run after inflation. Outside debug builds initView also builds a reward-ad
 * preloader and listener. The grid's click handler stores the tapped picture in mydata, the
 * listener sets AdIsfinish when the video completes or the reward is verified, and
 * onRewardedAdClosed reads both to open the stored picture. Tapping a tab swaps in a new adapter
 * whose locked cells lead to MyMemberActivity instead of an ad.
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
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.lanrinex.whiteboard.Application
import com.lanrinex.whiteboard.CopyDescriptActivity
import com.lanrinex.whiteboard.MyMemberActivity
import com.lanrinex.whiteboard.PaintActivity
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.adapter.CommentAdapter
import com.lanrinex.whiteboard.manager.GMAdManagerHolder
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager
import com.lanrinex.whiteboard.model.MemberChoose
import com.lanrinex.whiteboard.view.AlertJsDialog

class CopyDescriptFragment : Fragment() {
    var TAG = "CopyDescriptFragment"
    /**
     * Root view returned by onCreateView; initView dereferences it with !!, so it must be set
     * before initView runs.
     */
    var convertView: View? = null
    var rv_list: RecyclerView? = null
    var gridmanager: GridLayoutManager? = null
    var mPreLoadRewardManager: PreLoadRewardManager? = null
    var gmRewardedAdListener: GMRewardedAdListener? = null
    /**
     * Drawable id to open once a reward ad closes; typed Any? because it takes the adapter's data
     * value, and onRewardedAdClosed casts it back to Int.
     */
    var mydata: Any? = null
    /**
     * True from a completed or verified reward video until the following close.
     */
    private var AdIsfinish = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        convertView =
            inflater.inflate(R.layout.fragment_copy_descript, container, false)

        initView()
        return convertView
    }

    private fun initView() {
        // Debug builds skip ad setup, leaving mPreLoadRewardManager and gmRewardedAdListener null,
        // and the first grid's locked cells then hand those nulls to AlertJsDialog.
        if (!Application.isDebug){
            initAdLoader()
        }
        // Tab containers, icons and underline views; each tab click changes only its own icon and
        // line after init() has reset all four.
        val layout_dw = convertView!!.findViewById<LinearLayout>(R.id.layout_dw)
        val layout_rw = convertView!!.findViewById<LinearLayout>(R.id.layout_rw)
        val layout_wp = convertView!!.findViewById<LinearLayout>(R.id.layout_wp)
        val layout_cy = convertView!!.findViewById<LinearLayout>(R.id.layout_cy)
        val iv_rw = convertView!!.findViewById<ImageView>(R.id.iv_rw)
        val iv_dw = convertView!!.findViewById<ImageView>(R.id.iv_dw)
        val iv_wp = convertView!!.findViewById<ImageView>(R.id.iv_wp)
        val iv_cy = convertView!!.findViewById<ImageView>(R.id.iv_cy)
        val line_rw = convertView!!.findViewById<View>(R.id.line_rw)
        val line_dw = convertView!!.findViewById<View>(R.id.line_dw)
        val line_wp = convertView!!.findViewById<View>(R.id.line_wp)
        val line_cy = convertView!!.findViewById<View>(R.id.line_cy)

        //画基底
        convertView!!.findViewById<ImageView>(R.id.iv_paper_top_bg)
            .setOnClickListener {

                // Tapping the paper header opens PaintActivity with no extras.
                var intent = Intent(activity, PaintActivity::class.java)
                startActivity(intent)


            }
        rv_list = convertView?.findViewById<RecyclerView>(R.id.rv_pic)
        // Two spans, so thumbnails are laid out two per row.
        gridmanager = GridLayoutManager(context, 2)

        rv_list?.layoutManager = gridmanager
        // Drawable ids for each tab; the entry at position 0 of a list is the only one a
        // non-member can open directly, so for list_rw that is r3, not r0.
        val list_cy = arrayListOf(
            R.drawable.c1,
            R.drawable.c2,
            R.drawable.c3,
            R.drawable.c4,
            R.drawable.c5,
            R.drawable.c6,
            R.drawable.c7,
            R.drawable.c8,
            R.drawable.c9,
            R.drawable.c10
        )
        val list_rw = arrayListOf(
            R.drawable.r3,
            R.drawable.r0,
            R.drawable.r1,
            R.drawable.r2,
            R.drawable.r4,
            R.drawable.r5,
            R.drawable.r6,
            R.drawable.r7,
            R.drawable.r8,
            R.drawable.r9,
            R.drawable.r10
        )
        val list_wp = arrayListOf(
            R.drawable.w1,
            R.drawable.w2,
            R.drawable.w3,
            R.drawable.w4,
            R.drawable.w5,
            R.drawable.w6,
            R.drawable.w7,
            R.drawable.w8,
            R.drawable.w9,
            R.drawable.w10
        )
        val list_dw = arrayListOf(
            R.drawable.d1,
            R.drawable.d2,
            R.drawable.d3,
            R.drawable.d4,
            R.drawable.d5,
            R.drawable.d6,
            R.drawable.d7,
            R.drawable.d8,
            R.drawable.d9,
            R.drawable.d10
        )

        // Example: tapping layout_dw resets all tabs, shows dwxz and line_dw, then replaces the
        // adapter with one over list_dw, so the grid starts again at d1.
        layout_dw.setOnClickListener {
            init()
            iv_dw.setImageResource(R.drawable.dwxz)
            line_dw.visibility = View.VISIBLE
            getList(list_dw)
        }
        layout_rw.setOnClickListener {
            init()
            iv_rw.setImageResource(R.drawable.rwxz)
            line_rw.visibility = View.VISIBLE
            getList(list_rw)

        }
        layout_wp.setOnClickListener {
            init()
            iv_wp.setImageResource(R.drawable.wpxz)
            line_wp.visibility = View.VISIBLE
            getList(list_wp)

        }
        layout_cy.setOnClickListener {
            init()
            iv_cy.setImageResource(R.drawable.cyxz)
            line_cy.visibility = View.VISIBLE
            getList(list_cy)

        }

        // This first adapter shows list_rw before any tab is tapped; unlike the ones from getList,
        // its locked cells offer a reward ad instead of the membership page.
        rv_list?.adapter = CommentAdapter.Builder()
            .setDatas(list_rw)
            .setLayoutId(R.layout.item_pic)
            .bindView(object : CommentAdapter.BindView {
                override fun onBindView(
                    viewHolder: CommentAdapter.MyViewHolder,
                    data: Any?,
                    position: Int?
                ) {
                    // The click handler sets it to the tapped cell; onRewardedAdClosed reads it to
                    // pick the picture to open.
                    this@CopyDescriptFragment.mydata = data


                    Log.e(TAG, "data${data}")


                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg)
                        .setImageResource(data as Int)


                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                Log.e(TAG, "position${data}")
                                // position is Int?, so a null position also counts as locked.
                                // Example: a non-member tapping position 3 gets the ad dialog,
                                // while tapping position 0 opens the picture directly.
                                if (!MemberChoose.isMember(context) && position != 0) {
                                    // Set again at click time because binding other cells keeps
                                    // overwriting mydata.
                                    this@CopyDescriptFragment.mydata = data
                                    AlertJsDialog.showJSDialog(
                                        context,
                                        gmRewardedAdListener,
                                        mPreLoadRewardManager
                                    )
                                } else {
                                    val intent = Intent(context, CopyDescriptActivity::class.java)
                                    // data was cast to Int above, so the drawable id travels as an
                                    // Int extra under the key pic.
                                    intent.putExtra("pic", data)
                                    startActivity(intent)
                                }
                            }

                        });

                }


            })
            .create()
    }

    /**
     * Replaces the grid's adapter with a new one over list, rebuilding every cell; the tab clicks
     * call it. Locked cells here send non-members to MyMemberActivity instead of the ad dialog,
     * and the click handler does not set mydata.
     */
    fun getList(list: List<Int>) {
        rv_list?.adapter = CommentAdapter.Builder()
            .setDatas(list)
            .setLayoutId(R.layout.item_pic)
            .bindView(object : CommentAdapter.BindView {
                override fun onBindView(
                    viewHolder: CommentAdapter.MyViewHolder,
                    data: Any?,
                    position: Int?
                ) {
                    // Each bind overwrites mydata, so it holds the most recently bound picture,
                    // not necessarily the one tapped.
                    this@CopyDescriptFragment.mydata = data


                    Log.e(TAG, "data${data}")


                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg)
                        .setImageResource(data as Int)


                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                Log.e(TAG, "position${data}")
                                // Same lock rule as the first adapter: any position other than 0,
                                // null included, is locked for non-members.
                                if (!MemberChoose.isMember(context) && position != 0) {
                                    val intent = Intent(context, MyMemberActivity::class.java)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(context, CopyDescriptActivity::class.java)
                                    intent.putExtra("pic", data)
                                    startActivity(intent)
                                }
                            }

                        });

                }


            })
            .create()
    }


    /**
     * Resets all four tab icons to their unselected drawables and hides every underline, so the
     * caller's highlight leaves exactly one tab marked. requireView needs the fragment's view to
     * exist, which holds for its callers because they are click handlers on that view.
     */
    fun init() {
        requireView().findViewById<ImageView>(R.id.iv_dw).setImageResource(R.drawable.dw)
        requireView().findViewById<ImageView>(R.id.iv_rw).setImageResource(R.drawable.rw)
        requireView().findViewById<ImageView>(R.id.iv_wp).setImageResource(R.drawable.wp)
        requireView().findViewById<ImageView>(R.id.iv_cy).setImageResource(R.drawable.cy)

        requireView().findViewById<View>(R.id.line_rw).visibility = View.GONE
        requireView().findViewById<View>(R.id.line_dw).visibility = View.GONE
        requireView().findViewById<View>(R.id.line_wp).visibility = View.GONE
        requireView().findViewById<View>(R.id.line_cy).visibility = View.GONE

    }

    /**
     * Builds the reward-ad preloader from the activity, the reward id from GMAdManagerHolder and
     * the value 2, then calls showGMRewardAd straight away, which calls show on it. The load
     * callback only logs results.
     */
    fun initAdLoader() {
        mPreLoadRewardManager = PreLoadRewardManager(
            activity, GMAdManagerHolder.adManagerData.getRewardId(),
            2,
            object : GMRewardedAdLoadCallback {
                override fun onRewardVideoLoadFail(adError: AdError) {
                    Log.e(
                        TAG,
                        "load RewardVideo ad error : " + adError.code + ", " + adError.message
                    )
                }

                override fun onRewardVideoAdLoad() {
                    Log.e(TAG, "load RewardVideo ad success !")
                }

                override fun onRewardVideoCached() //---缓存回调
                {
                    Log.d(TAG, "onRewardVideoCached....缓存成功")
                }
            })
        showGMRewardAd()
    }

    /**
     * Creates gmRewardedAdListener, the listener that both the grid's ad dialog and show receive,
     * and gives show a second listener that ignores every event. It uses mPreLoadRewardManager
     * with !!, so initAdLoader must assign it first.
     */
    fun showGMRewardAd() {

        gmRewardedAdListener = object : GMRewardedAdListener {
            override fun onRewardedAdShow() {
                Log.e(TAG, "onRewardedAdShow==")
                // Each time an ad starts showing, the preloader is asked to load another while
                // this one plays.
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

            override fun onRewardedAdClosed(
            ) {
                Log.e(TAG, "onRewardedAdClosed==")
                // AdIsfinish is set only by onVideoComplete or onRewardVerify and cleared here, so
                // closing a skipped or failed ad opens nothing.
                if (AdIsfinish){
                    AdIsfinish = false
                    val intent = Intent(context, CopyDescriptActivity::class.java)
                    // mydata must hold an Int drawable id here, or the cast throws.
                    intent.putExtra("pic", mydata as Int)
                    startActivity(intent)
                }
            }

            override fun onVideoComplete() {
                Log.e(TAG, "onVideoComplete==")
                // Completion alone is enough to open the picture on close, even if onRewardVerify
                // never arrives.
                AdIsfinish = true

            }

            override fun onVideoError() {
                Log.e(TAG, "onVideoError==")
            }

            override fun onRewardVerify(
                rewardItem: RewardItem
            ) {
                Log.e(TAG, "onRewardVerify==")
                AdIsfinish = true

                // Records the reward in the private user_play preferences under IsCopyDescript;
                // commit writes synchronously on this callback's thread, and context!! needs the
                // fragment to still be attached.
                val sharedPreferences: SharedPreferences =
                    context!!.getSharedPreferences("user_play", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("IsCopyDescript", true)
                editor.commit()

            }

            override fun onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo==")
            }
        }

        // Passed as the third argument of show; every callback is empty, so it reacts to nothing.
        val nextgmRewardedAdListener = object: GMRewardedAdListener {
            override fun onRewardedAdShow() {}
            override fun onRewardedAdShowFail(adError: AdError) {}
            override fun onRewardClick() {}
            override fun onRewardedAdClosed() {}
            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardItem: RewardItem) {}
            override fun onSkippedVideo() {}

        }

        mPreLoadRewardManager!!.show(activity,gmRewardedAdListener,nextgmRewardedAdListener)

    }

}
