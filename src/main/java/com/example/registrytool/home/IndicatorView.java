/*
 * Draws a row of page dots into a given LinearLayout and moves the highlight between them.
 * addDots() must run once before slideDots(), because slideDots() reads the dots back as the
 * layout's first size children. Both methods use the same two drawables: one for the selected dot
 * and one for the others.
 */
package com.example.registrytool.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.registrytool.R;

/**
 * 游标指示器
**/
public class IndicatorView{
    private Context mContext;
    private int size;//游标的个数
    private LinearLayout llCollectItem; //要添加游标的布局

    public IndicatorView(Context mContext, int size, LinearLayout llCollectItem) {
       this.mContext=mContext;
       this.size=size;
       this.llCollectItem=llCollectItem;
    }

    //动态添加圆点的方法
    public void addDots() {
        // Adds exactly size new ImageViews; calling this twice appends a second row, since nothing
        // is removed first.
        for (int i = 0; i < size; i++) {
            //动态创建一个imageview
            ImageView imageView = new ImageView(mContext);
            // Dot 0 starts selected, so callers whose current page is 0 need no slideDots call
            // right away.
            if (i==0){
                imageView.setImageResource(R.drawable.bottom_collect_screen_on);
            }else {
                imageView.setImageResource(R.drawable.bottom_collect_screen_not);
            }
            //设置imageView的参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
            // Sizes and margins are raw pixels, not dp: each dot is 20 by 20 with 15 on the left
            // and right, so dots sit 30 apart.
            params.setMargins(15,0,15,0);
            //把圆点加入到容器中
            llCollectItem.addView(imageView,params);
        }
    }

    //圆点切换的方法
    public void slideDots(int position) {
        // Repaints every dot, not just the old and new ones; for position 2 of 4, dot 2 gets the
        // selected image and dots 0, 1 and 3 get the other one.
        for (int i = 0; i < size; i++) {
            // Assumes the layout's children 0 to size-1 are the ImageViews added by addDots, so
            // nothing else may be placed before them.
            ImageView imageView = (ImageView) llCollectItem.getChildAt(i);
            if (position == i) {
                //选中
                imageView.setImageResource(R.drawable.bottom_collect_screen_on);
            } else {
                //未选中
                imageView.setImageResource(R.drawable.bottom_collect_screen_not);
            }
        }
    }
}
