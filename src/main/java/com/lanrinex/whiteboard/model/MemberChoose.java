package com.lanrinex.whiteboard.model;

import android.content.Context;

/**
 * The app's membership check. Membership counts only when it is stored on the device, in the
 * "member" preferences under "is_member", where a completed purchase would write it. Nothing in
 * the app writes it.
 */
public class MemberChoose {

    public static boolean isMember(Context context) {
        // Fragments pass a nullable context; a detached one is never a member.
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("member", Context.MODE_PRIVATE)
                .getBoolean("is_member", false);
    }
}
