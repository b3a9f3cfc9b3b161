/*
 * Looks up this form's three views by id, assigns them to the activity's fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if an id is absent or of another type, and the quoted field name
 * goes into that error.
 */
package com.example.registrytool.mine.office;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;

public class OfficeBuildingAddActivity_ViewBinding implements Unbinder {
  private OfficeBuildingAddActivity target;

  @UiThread
  public OfficeBuildingAddActivity_ViewBinding(OfficeBuildingAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeBuildingAddActivity_ViewBinding(OfficeBuildingAddActivity target, View source) {
    this.target = target;

    target.cevOfficeName = Utils.findRequiredViewAsType(source, R.id.cev_office_name, "field 'cevOfficeName'", CustomEditView.class);
    target.cevOfficeAddress = Utils.findRequiredViewAsType(source, R.id.cev_office_address, "field 'cevOfficeAddress'", CustomEditView.class);
    target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficeBuildingAddActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevOfficeName = null;
    target.cevOfficeAddress = null;
    target.tvCommunityConfirm = null;
  }
}
