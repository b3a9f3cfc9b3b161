package com.example.registrytool.custom.selector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.registrytool.custom.dialog.BottomDialogBottom;

import java.util.List;

/**
 * Building, unit, floor and room picker for district type 1. The wheels are those of
 * BottomDialogBottom.onSelectLocationDialog, which builds them from the LocationBean tree itself,
 * so mHandler has nothing to load ahead.
 */
public class LocationSelector {
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private List<LocationBean> list;

    public LocationSelector(Context context, List<LocationBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Posts (stage, [building, unit, floor+room, building id, unit, floor, room]).
     */
    public void showPickerView(String stage) {
        new BottomDialogBottom().onSelectLocationDialog(mContext, list, stage);
    }
}
