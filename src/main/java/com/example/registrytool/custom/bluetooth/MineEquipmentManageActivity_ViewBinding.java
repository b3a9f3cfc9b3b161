/*
 * Binds MineEquipmentManageActivity's ll_rsv ProgressBar by id, searching the window's decor view
 * unless another root is given, and clears it again on unbind.
 */
package com.example.registrytool.custom.bluetooth;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class MineEquipmentManageActivity_ViewBinding implements Unbinder {
    private MineEquipmentManageActivity target;

    @UiThread
    public MineEquipmentManageActivity_ViewBinding(MineEquipmentManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineEquipmentManageActivity_ViewBinding(MineEquipmentManageActivity target, View source) {
        this.target = target;

        // Throws if no view with that id exists or if it is not a ProgressBar.
        target.ll_rsv = Utils.findRequiredViewAsType(source, R.id.ll_rsv, "field 'll_rsv'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MineEquipmentManageActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_rsv = null;
    }
}
