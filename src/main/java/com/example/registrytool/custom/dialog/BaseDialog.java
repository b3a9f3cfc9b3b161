/*
 * Abstract dialog base that holds a content view together with a width, height and gravity, all
 * set through chainable setters before the dialog is first shown. onCreate applies them to the
 * window and then calls the bindView hook so that subclasses can look up their child views. Width
 * and height default to WRAP_CONTENT, and both cancel flags are false unless a subclass overrides
 * their getters.
 */
package com.example.registrytool.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.registrytool.R;

/**
 * 基础dialog
 */
public abstract class BaseDialog extends Dialog{
    private Context context;
    private View view;
    private int height;
    private int width;
    private int gravity;
    /**
     * Static, so every BaseDialog uses the same theme.
     */
    private static int resStyle = R.style.Dialog;

    public BaseDialog(Context context) {
        super(context, resStyle);
        this.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // getGravity returns this same field, which is still 0 here, so a gravity only takes
        // effect when a subclass overrides getGravity. That override runs before the subclass's
        // own fields are initialised.
        this.gravity = getGravity();
        this.context = context;
    }

    public BaseDialog(@NonNull Context context,int layout) {
        super(context,resStyle);
        this.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.gravity = getGravity();
        this.context = context;
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        view(layout);
    }

    public BaseDialog(@NonNull Context context, View view) {
        super(context,resStyle);
        this.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.gravity = getGravity();
        this.context = context;
        view(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view must already be set through a constructor or view(). This runs once, when the
        // dialog is first shown, so setters called after that point do not change the window.
        setContentView(view);
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        setCancelable(getCancelable());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;
        lp.height = height;
        lp.width = width;
        dialogWindow.setAttributes(lp);
        bindView(view);
    }

    public BaseDialog view(int layout){
        view = LayoutInflater.from(context).inflate(layout,null);
        return this;
    }

    public BaseDialog view(View view){
        this.view = view;
        return this;
    }

    public BaseDialog height(int height){
        // MATCH_PARENT and WRAP_CONTENT are kept as they are; any other value is treated as dp and
        // converted to pixels. heightPx skips the conversion.
        if (height ==  WindowManager.LayoutParams.MATCH_PARENT || height == WindowManager.LayoutParams.WRAP_CONTENT){
            this.height = height;
        }else {
            this.height = ScreenUtils.dp2px(context,height);
        }
        return this;
    }

    public BaseDialog heightPx(int height){
        this.height = height;
        return this;
    }

    public BaseDialog width(int width){
        if (width ==  WindowManager.LayoutParams.MATCH_PARENT || width == WindowManager.LayoutParams.WRAP_CONTENT){
            this.width = width;
        }else {
            this.width = ScreenUtils.dp2px(context,width);
        }
        return this;
    }

    public BaseDialog widthPx(int width){
        this.width = width;
        return this;
    }

    public BaseDialog heightDimen(int heightDimen){
        // Takes a dimension resource id and stores its pixel size.
        this.height = context.getResources().getDimensionPixelOffset(heightDimen);
        return this;
    }

    public BaseDialog widthDimen(int widthDimen){
        this.width = context.getResources().getDimensionPixelOffset(widthDimen);
        return this;
    }

    /**
     * Called at the end of onCreate, after the content view and layout parameters are in place.
     */
    protected void bindView(View view){

    }

    public int getStyle(){
        return resStyle;
    }

    public boolean getCancelable(){
        return false;
    }

    public boolean getCanceledOnTouchOutside(){
        return false;
    }

    public int getGravity(){
        return gravity;
    }

    public View getView(int id){
        // Requires view to be set; it searches only the dialog's content view.
        return view.findViewById(id);
    }
}
