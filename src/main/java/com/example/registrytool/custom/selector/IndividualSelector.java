package com.example.registrytool.custom.selector;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Holder of the flat address list of district types 2 and 3; the screens pick from it with
 * BottomDialogBottom.onIndividualAddressDialog, so mHandler has nothing to load.
 */
public class IndividualSelector {
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private List<JsonBean> list;

    public IndividualSelector(List<JsonBean> list) {
        this.list = list;
    }
}
