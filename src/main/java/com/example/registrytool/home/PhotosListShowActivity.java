/*
 * Shows a full-screen, swipe-through gallery of image URLs with a dot indicator below it. The
 * images come from the shared list ParamConstant.arrayListAll, and the gallery opens at index
 * ParamConstant.pictureSubscript, so the caller must fill both before starting this activity. A
 * horizontal RecyclerView with a PagerSnapHelper pages one image at a time. A scroll listener maps
 * the snapped view back to its adapter position and asks IndicatorView to highlight that dot.
 * Tapping any image closes the activity.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * The two views below are filled by ButterKnife.bind in onCreate and must not be used before it.
 */
public class PhotosListShowActivity extends BaseMapActivity{
    @BindView(R.id.rv_photos_show)
    RecyclerView recyclerView;
    @BindView(R.id.ll_collect_item)
    LinearLayout llCollectItem; //要添加的游标的布局
    /**
     * Last position shown by the indicator; it starts at 0 to match addDots, which highlights dot
     * 0 first.
     */
    int currentPosTion;
    private MyAdapter adapter;


    /**
     * Each item is one URL string; convert loads it into a zoomable PhotoView through Glide.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            PhotoView photoView = helper.getView(R.id.iv_photos_show);
            Glide.with(mContext).load(item).into(photoView);
            //点击图片关闭页面
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_list_show);
        ButterKnife.bind(this);
        // Called once the content view is set; its argument is passed through as it stands to the
        // base class.
        onTheFirstLayout("color0e");

        // The adapter uses the shared static list directly, so changing it elsewhere while this
        // screen is open changes what it shows.
        adapter = new MyAdapter(R.layout.item_photos_show_image_view, ParamConstant.arrayListAll);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper makes each fling stop centred on a single item, which turns the list
        // into pages.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        //清除已有的 fling 监听，避免 attachToRecyclerView 抛出异常
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);

        // Jumps to the picture chosen before launch; the dots still start on dot 0 and follow only
        // once a scroll callback reports a different snapped position.
        recyclerView.scrollToPosition(ParamConstant.pictureSubscript);
        //页面初始化调用添加游标方法
        final IndicatorView indicatorView = new IndicatorView(mContext, ParamConstant.arrayListAll.size(), llCollectItem);
        indicatorView.addDots();

        //设置滚动监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns null when there is no child to snap to, such as an
                    // empty list, so the position lookup is guarded.
                    View view = snapHelper.findSnapView(linearLayoutManager);
                    if (linearLayoutManager != null && view != null) {
                        int pos = linearLayoutManager.getPosition(view);
                        // Repainting the dots only on change avoids redrawing every dot on each
                        // scroll step.
                        if (currentPosTion != pos) {
                            currentPosTion = pos;
                            indicatorView.slideDots(pos);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view = snapHelper.findSnapView(linearLayoutManager);
                if (linearLayoutManager != null && view != null) {
                    int pos = linearLayoutManager.getPosition(view);
                    if (currentPosTion != pos) {
                        currentPosTion = pos;
                        indicatorView.slideDots(pos);
                    }

                }

            }
        });
    }
}
