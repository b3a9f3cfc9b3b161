/*
 * Binds CameraActivity's @BindView fields to views by id and clears them again on unbind.
 */
package com.example.registrytool.custom.ocr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Without an explicit source view, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.tvDialogCancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_cancel, "field 'tvDialogCancel'", ImageView.class);
    target.previewFl = Utils.findRequiredViewAsType(source, R.id.preview_fl, "field 'previewFl'", FrameLayout.class);
    target.ivPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.iv_photo_album, "field 'ivPhotoAlbum'", ImageView.class);
    target.tvLicencePlate = Utils.findRequiredViewAsType(source, R.id.tv_licence_plate, "field 'tvLicencePlate'", TextView.class);
    // viewScan needs no cast, so any View type is accepted.
    target.viewScan = Utils.findRequiredView(source, R.id.view_scan, "field 'viewScan'");
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    this.target = null;

    target.tvDialogCancel = null;
    target.previewFl = null;
    target.ivPhotoAlbum = null;
    target.tvLicencePlate = null;
    target.viewScan = null;
  }
}
