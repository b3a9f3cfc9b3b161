// Stand-in for the Tencent map SDK's TextureMapView (the served map SDK is built on the old
// support library). A plain stand-in, no map renderer: an empty view group that lays out what is
// added to it, and whose map only records what is set on it.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final TencentMap map = new TencentMap();

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    /** No renderer to pause, stop or release. */
    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
