/*
 * Connects QueryAuditRefuseActivity's two TextView fields to views in its window and releases them
 * again. The one-argument constructor searches the activity's decor view. unbind nulls both fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class QueryAuditRefuseActivity_ViewBinding implements Unbinder {
  private QueryAuditRefuseActivity target;

  public QueryAuditRefuseActivity_ViewBinding(QueryAuditRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QueryAuditRefuseActivity_ViewBinding(QueryAuditRefuseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the given field, if the id is absent or the view is not
    // a TextView.
    target.tvRefuseCause = Utils.findRequiredViewAsType(source, R.id.tv_refuse_cause, "field 'tvRefuseCause'", TextView.class);
    target.tvCancelAudit = Utils.findRequiredViewAsType(source, R.id.tv_cancel_audit, "field 'tvCancelAudit'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryAuditRefuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefuseCause = null;
    target.tvCancelAudit = null;
  }
}
