/*
 * Looks up the cancel text and the refresh-state layout of QueryAuditJoinActivity by ID and stores
 * them in its fields. unbind() clears both fields and rejects a second call.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class QueryAuditJoinActivity_ViewBinding implements Unbinder {
  private QueryAuditJoinActivity target;

  public QueryAuditJoinActivity_ViewBinding(QueryAuditJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails at once if either ID is missing or the view is not of the expected class.
   */
  public QueryAuditJoinActivity_ViewBinding(QueryAuditJoinActivity target, View source) {
    this.target = target;

    target.tvCancelAudit = Utils.findRequiredViewAsType(source, R.id.tv_cancel_audit, "field 'tvCancelAudit'", TextView.class);
    target.llRefreshState = Utils.findRequiredViewAsType(source, R.id.ll_refresh_state, "field 'llRefreshState'", LinearLayout.class);
  }

  /**
   * Clears target first, so that a repeated unbind throws IllegalStateException.
   */
  @Override
  public void unbind() {
    QueryAuditJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelAudit = null;
    target.llRefreshState = null;
  }
}
