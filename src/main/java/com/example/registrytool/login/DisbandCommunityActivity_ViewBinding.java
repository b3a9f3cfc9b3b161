/*
 * Binds tvDisbandName and tvResidentConfirm by id for DisbandCommunityActivity and nulls them on
 * unbind. By default the lookups search the window's decor view. They fail with the field's name
 * if an id is absent or the view is not a TextView.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class DisbandCommunityActivity_ViewBinding implements Unbinder {
  private DisbandCommunityActivity target;

  public DisbandCommunityActivity_ViewBinding(DisbandCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisbandCommunityActivity_ViewBinding(DisbandCommunityActivity target, View source) {
    this.target = target;

    target.tvDisbandName = Utils.findRequiredViewAsType(source, R.id.tv_disband_name, "field 'tvDisbandName'", TextView.class);
    target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    DisbandCommunityActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisbandName = null;
    target.tvResidentConfirm = null;
  }
}
