package com.lanrinex.whiteboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lanrinex.whiteboard.model.MemberChoose
import com.lanrinex.whiteboard.pay.PayService

/**
 * Membership screen: the current state, the membership agreement and the button to open
 * membership. Payment goes to PayService; this screen never stores membership itself.
 */
class MyMemberActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_member)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        showMemberState()

        // Type 3 makes PrivacyAppActivity load member_agree.html.
        findViewById<View>(R.id.tv_member_agree).setOnClickListener {
            val intent = Intent(this, PrivacyAppActivity::class.java)
            intent.putExtra("type", 3)
            startActivity(intent)
        }

        val tvPayResult = findViewById<TextView>(R.id.tv_pay_result)
        findViewById<View>(R.id.btn_open_member).setOnClickListener {
            PayService.pay(this) { paid ->
                showMemberState()
                if (!paid) {
                    tvPayResult.text = "支付未完成"
                    tvPayResult.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showMemberState() {
        findViewById<TextView>(R.id.tv_member_state).text =
            if (MemberChoose.isMember(this)) "会员状态：已开通" else "会员状态：未开通"
    }
}
