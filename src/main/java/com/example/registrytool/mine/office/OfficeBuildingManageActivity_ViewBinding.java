/*
 * Finds the manage screen's RecyclerView and add button by id, assigns them to the activity's
 * fields, and sets them back to null on unbind. Without an explicit view, the lookups search the
 * window's decor view. A missing or mistyped id fails, and the error names the field.
 */
package com.example.registrytool.mine.office;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class OfficeBuildingManageActivity_ViewBinding implements Unbinder {
  private OfficeBuildingManageActivity target;

  @UiThread
  public OfficeBuildingManageActivity_ViewBinding(OfficeBuildingManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeBuildingManageActivity_ViewBinding(OfficeBuildingManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficeBuildingManageActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
