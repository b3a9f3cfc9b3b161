package com.example.registrytool.custom.selector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared body of the number and time selectors: mHandler fills the wheel lists on message 1,
 * showPickerView shows them as a bottom sheet (up to four wheels of selector_location_num), and
 * the confirm button hands the chosen positions to onConfirm, which posts the result.
 */
abstract class WheelSelector {
    private static final int MSG_LOAD_DATA = 1;

    protected Context mContext;
    protected List<List<String>> wheelItems = new ArrayList<>();
    private Dialog bottomDialog;

    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_DATA) {
                wheelItems.clear();
                onLoadData();
            }
        }
    };

    WheelSelector(Context context) {
        mContext = context;
    }

    /**
     * Adds one label list per wheel to wheelItems.
     */
    protected abstract void onLoadData();

    protected abstract void onConfirm(int[] positions);

    public void showPickerView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.selector_location_num, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3, R.id.options4};
        WheelView[] wheels = new WheelView[wheelItems.size()];
        for (int i = 0; i < ids.length; i++) {
            WheelView wheel = contentView.findViewById(ids[i]);
            if (i >= wheels.length) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            wheel.setAdapter(new ArrayWheelAdapter(wheelItems.get(i)));
            wheel.setCurrentItem(0);
            wheel.setCyclic(false);
            wheel.setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5));
            wheel.setTextSize(18);
            wheel.setDividerColor(Color.TRANSPARENT);
            wheels[i] = wheel;
        }
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> bottomDialog.dismiss());
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            bottomDialog.dismiss();
            int[] positions = new int[wheels.length];
            for (int i = 0; i < wheels.length; i++) {
                positions[i] = wheels[i].getCurrentItem();
            }
            onConfirm(positions);
        });
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    /**
     * Posts (stage, start label, start, end label, end) for a two-wheel range whose values count
     * from 1; the lower position is the start whichever way round the wheels were turned.
     */
    protected void postRange(String stage, int[] positions) {
        int low = Math.min(positions[0], positions[1]);
        int high = Math.max(positions[0], positions[1]);
        EventBus.getDefault().post(new AnyEventType(stage, wheelItems.get(0).get(low), (low + 1) + "",
                wheelItems.get(1).get(high), (high + 1) + ""));
    }

    /**
     * Labels for first..last, e.g. ("层", 1, 3) gives 1层, 2层, 3层.
     */
    protected static List<String> numberLabels(String unit, int first, int last) {
        List<String> labels = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            labels.add(i + unit);
        }
        return labels;
    }
}
