/*
 * Gives fragments a context captured in onAttach and two dialog helpers made for each fragment
 * instance. It also has shortcuts that start activities, leave the app through BaseActivity.exit
 * and refresh upload credentials through BaseMapActivity.publishForum.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;

/**
 * Fragment base: mContext is the host activity from onAttach on, and the view is whatever
 * initView returns.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected BottomDialogCenter bottomDialogCenter = new BottomDialogCenter();
    protected BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are ignored and initView builds the view itself; onAttach
        // runs before onCreateView, so mContext is already set there.
        return initView();
    }

    public abstract View initView();

    protected void enterActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * The bundle's extras are copied into the intent before the activity starts.
     */
    protected void enterActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void exit() {
        BaseActivity.exit();
    }

    /**
     * Calls the static form because a fragment is not a BaseMapActivity; the host's context is
     * passed in.
     */
    protected void onPublishForum() {
        BaseMapActivity.publishForum(mContext);
    }
}
