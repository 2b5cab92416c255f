// Stand-in for the Tencent raster map renderer (the map SDK is not served): a plain view that
// draws no map and holds one TencentMap.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public TencentMap getMap() {
        return map;
    }
}
