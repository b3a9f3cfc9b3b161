/*
 * Connects IndividualManageActivity's RecyclerView and header TextView to views with the matching
 * ids. The one-argument constructor searches the window's decor view, while the other searches the
 * given view and fails on an absent or mistyped id. unbind nulls both fields and the stored
 * target, so calling it twice throws IllegalStateException.
 */
package com.example.registrytool.mine.individual;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class IndividualManageActivity_ViewBinding implements Unbinder {

    private IndividualManageActivity target;

    public IndividualManageActivity_ViewBinding(IndividualManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IndividualManageActivity_ViewBinding(IndividualManageActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
        target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    }

    @Override
    public void unbind() {
        IndividualManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvManage = null;
    }
}
