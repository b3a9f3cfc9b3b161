/*
 * Binds CommunityManageActivity's recyclerView and tvManage fields to the views with ids rv_manage
 * and tv_manage, and clears them again on unbind.
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class CommunityManageActivity_ViewBinding implements Unbinder {
  private CommunityManageActivity target;

  public CommunityManageActivity_ViewBinding(CommunityManageActivity target) {
    // Without an explicit root view, the views are looked up under the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityManageActivity_ViewBinding(CommunityManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityManageActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
