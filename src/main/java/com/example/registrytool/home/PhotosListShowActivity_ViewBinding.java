/*
 * Binds the gallery's dot container and RecyclerView to the activity's fields and releases them
 * again. unbind() nulls both fields and may be called only once.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class PhotosListShowActivity_ViewBinding implements Unbinder {
  private PhotosListShowActivity target;

  /**
   * Searches the activity's whole window from the decor view, so setContentView must already have
   * run.
   */
  public PhotosListShowActivity_ViewBinding(PhotosListShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups are required; a missing id or wrong class makes ButterKnife throw an
   * IllegalStateException naming the field.
   */
  public PhotosListShowActivity_ViewBinding(PhotosListShowActivity target, View source) {
    this.target = target;

    target.llCollectItem = Utils.findRequiredViewAsType(source, R.id.ll_collect_item, "field 'llCollectItem'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos_show, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotosListShowActivity target = this.target;
    // A cleared target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCollectItem = null;
    target.recyclerView = null;
  }
}
