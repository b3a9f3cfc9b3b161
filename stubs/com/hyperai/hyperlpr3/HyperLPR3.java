// Stand-in for HyperLPR3 (com.hyperai.hyperlpr3), an on-device licence-plate recogniser that no
// registry serves. A plain stand-in: there is no recogniser here, so recognition finds no plate
// and there are no plate type names.
package com.hyperai.hyperlpr3;

import android.content.Context;
import android.graphics.Bitmap;

import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

public class HyperLPR3 {

    public static final String[] PLATE_TYPE_MAPS = new String[0];

    private static final HyperLPR3 INSTANCE = new HyperLPR3();

    public static HyperLPR3 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, HyperLPRParameter parameter) {
    }

    public Plate[] plateRecognition(Bitmap bitmap, int rotation, int format) {
        return new Plate[0];
    }
}
