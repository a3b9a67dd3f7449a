/*
 * Inflates the personal page layout and wires its buttons and head image to open other screens.
 * onCreateView inflates the view into convertView first and only then calls initView, which finds
 * each view inside it and attaches a click listener. The agreement and btn_yinsi buttons both open
 * PrivacyAppActivity and differ only in the "type" extra, while the member button and head image
 * open MyMemberActivity.
 */
package com.lanrinex.whiteboard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.lanrinex.whiteboard.AboutAppActivity
import com.lanrinex.whiteboard.MyMemberActivity
import com.lanrinex.whiteboard.PrivacyAppActivity
import com.lanrinex.whiteboard.R

class PersonFragment: Fragment() {
    /**
     * Holds the inflated root, and initView looks up every child view through it, so it must be
     * set before initView runs.
     */
    var convertView: View? = null
    var btn_user_agree: Button? = null
    var btn_yinsi: Button? = null
    var btn_member: Button? = null
    /**
     * Shared by the two PrivacyAppActivity listeners, and each click builds a new Intent into it
     * before starting it.
     */
    var intent: Intent? = null
    var btn_about: Button? = null
    var iv_head: ImageView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        convertView = inflater.inflate(R.layout.fragment_person,container,false)
        initView()
        return convertView
    }
    private fun initView() {
        btn_member = convertView?.findViewById(R.id.btn_member)
        iv_head = convertView?.findViewById(R.id.iv_head)
        btn_member?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                Toast.makeText(context,"暂未开发",Toast.LENGTH_SHORT).show()
            }
        })
        btn_yinsi = convertView?.findViewById(R.id.btn_yinsi)
        btn_yinsi?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                // The "type" extra is the only difference between this launch and the one from
                // btn_user_agree: 2 here, 1 there.
                intent = Intent(context,PrivacyAppActivity::class.java)
                intent!!.putExtra("type",2)
                startActivity(intent)
            }
        })
        btn_user_agree = convertView?.findViewById(R.id.btn_user_agree)
        btn_user_agree?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                intent = Intent(context,PrivacyAppActivity::class.java)
                intent!!.putExtra("type",1)
                startActivity(intent)

            }
        })
        btn_about = convertView?.findViewById(R.id.btn_about)
        btn_about?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(context, AboutAppActivity::class.java))
            }
        })

        btn_member?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(context, MyMemberActivity::class.java))
            }
        })

        // Tapping the head image goes to the same MyMemberActivity screen as the member button.
        iv_head?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(context, MyMemberActivity::class.java))
            }
        })
    }
}
