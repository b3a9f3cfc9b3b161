/*
 * Shows a fixed-width dialog with a title, a percent label, a progress/max label and a progress
 * bar, all driven by one int maximum. bindView fills the views from the stored title and max. The
 * chainable setters update only the views that are already bound.
 */
package com.example.registrytool.custom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.custom.DataUtils;

/**
 * 进度条对话框
 */
public class ProgressDialog extends BaseDialog{

    TextView mPreTv,mTitleTv,mProTv;
    ProgressBar mProgressBar;
    private String mTitle;
    /**
     * Stays 0 until setMax is called; setProgress then shows 0% instead of dividing by zero.
     */
    private int max;

    public ProgressDialog(Context context) {
        super(context, R.layout.dialog_progress_layout);
        widthDimen(R.dimen.dp310);
    }

    @Override
    protected void bindView(View view) {
        mTitleTv = view.findViewById(R.id.title_tv);
        mPreTv = view.findViewById(R.id.pre_tv);
        mProTv = view.findViewById(R.id.pro_tv);

        if(!DataUtils.isEmpty(mTitle)){
            mTitleTv.setText(mTitle);
        }

        // setProgress calls made before binding touch no views, so the labels start at 0 here.
        mPreTv.setText("0%");
        mProTv.setText("0/"+max);
        mProgressBar = view.findViewById(R.id.npg_progress);
        mProgressBar.setMax(max);


    }

    /**
     * The percent uses integer math: with max 200 and progress 50, 50*100/200 gives 25%.
     */
    public ProgressDialog setProgress(int progress) {
        if(mProgressBar != null)
            mProgressBar.setProgress(progress);
        if(mPreTv != null)
            mPreTv.setText((max > 0 ? progress * 100 / max : 0) + "%");
        if(mProTv != null)
            mProTv.setText(progress+"/"+max);
        return this;
    }

    /**
     * Only stored; it reaches the title view through bindView, so it shows only if set before that
     * runs.
     */
    public ProgressDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ProgressDialog setMax(int max){
        // Zero or negative maximums become 100.
        this.max = max <= 0 ? 100 : max;
        if(mProgressBar != null)
            mProgressBar.setMax(this.max);
        return this;
    }

}
