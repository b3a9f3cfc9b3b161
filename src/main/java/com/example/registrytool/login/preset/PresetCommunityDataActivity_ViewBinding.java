/*
 * Looks up PresetCommunityDataActivity's seven bound views by id, assigns them to its fields and
 * clears them on unbind. The one-argument constructor searches the activity's decor view, while
 * the two-argument one accepts any root view. unbind nulls the stored target before the fields, so
 * calling it twice throws IllegalStateException instead of silently passing.
 */
package com.example.registrytool.login.preset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class PresetCommunityDataActivity_ViewBinding implements Unbinder {
  private PresetCommunityDataActivity target;

  public PresetCommunityDataActivity_ViewBinding(PresetCommunityDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PresetCommunityDataActivity_ViewBinding(PresetCommunityDataActivity target, View source) {
    this.target = target;

    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    // The two entry rows are bound as LinearLayout and the other five views as TextView; a view of
    // a different class under one of these ids makes the lookup fail.
    target.llCreateBalcony = Utils.findRequiredViewAsType(source, R.id.ll_create_balcony, "field 'llCreateBalcony'", LinearLayout.class);
    target.llCreateGate = Utils.findRequiredViewAsType(source, R.id.ll_create_gate, "field 'llCreateGate'", LinearLayout.class);
    target.tvImmediatelyExperience = Utils.findRequiredViewAsType(source, R.id.tv_immediately_experience, "field 'tvImmediatelyExperience'", TextView.class);
    target.tvCreateBalcony = Utils.findRequiredViewAsType(source, R.id.tv_create_balcony, "field 'tvCreateBalcony'", TextView.class);
    target.tvCreateGate = Utils.findRequiredViewAsType(source, R.id.tv_create_gate, "field 'tvCreateGate'", TextView.class);
    target.tvCreationData = Utils.findRequiredViewAsType(source, R.id.tv_creation_data, "field 'tvCreationData'", TextView.class);
  }

  @Override
  public void unbind() {
    PresetCommunityDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field of the activity is null, so code that reaches these fields
    // through the activity afterwards throws NullPointerException.
    target.tvCommunityName = null;
    target.llCreateBalcony = null;
    target.llCreateGate = null;
    target.tvImmediatelyExperience = null;
    target.tvCreateBalcony = null;
    target.tvCreateGate = null;
    target.tvCreationData = null;
  }
}
