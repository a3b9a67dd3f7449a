/*
 * Looks up the video player and the list inside an OssVideosActivity's view tree by id, assigns
 * them to the activity's fields, and clears those fields again on unbind.
 */
package com.lanrinex.whiteboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OssVideosActivity_ViewBinding implements Unbinder {
  private OssVideosActivity target;

  public OssVideosActivity_ViewBinding(OssVideosActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OssVideosActivity_ViewBinding(OssVideosActivity target, View source) {
    this.target = target;

    target.standardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'standardGSYVideoPlayer'", StandardGSYVideoPlayer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OssVideosActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standardGSYVideoPlayer = null;
    target.recyclerView = null;
  }
}
