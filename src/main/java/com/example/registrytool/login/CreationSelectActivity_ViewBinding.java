/*
 * Wires CreationSelectActivity's four @BindView fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set, as onCreate does before ButterKnife.bind. Every lookup is required: a
 * missing id or a view of the wrong class makes it fail with a message naming the field.
 */
package com.example.registrytool.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class CreationSelectActivity_ViewBinding implements Unbinder {
  private CreationSelectActivity target;

  public CreationSelectActivity_ViewBinding(CreationSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreationSelectActivity_ViewBinding(CreationSelectActivity target, View source) {
    this.target = target;

    target.rlAppBarBack = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_back, "field 'rlAppBarBack'", RelativeLayout.class);
    target.llCommunitySelect = Utils.findRequiredViewAsType(source, R.id.ll_community_select, "field 'llCommunitySelect'", LinearLayout.class);
    target.llIndividual = Utils.findRequiredViewAsType(source, R.id.ll_individual, "field 'llIndividual'", LinearLayout.class);
    target.llOfficeBuilding = Utils.findRequiredViewAsType(source, R.id.ll_office_building, "field 'llOfficeBuilding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreationSelectActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppBarBack = null;
    target.llCommunitySelect = null;
    target.llIndividual = null;
    target.llOfficeBuilding = null;
  }
}
