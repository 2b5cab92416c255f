// Stand-in for the HMS scan kit (the camera scanner is not served): starts the scanner screen for
// a result, which comes back as an HmsScan under "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

public class ScanUtil {
    public static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.SCAN";

    /** options may be null for the default formats. */
    public static int startScan(Activity activity, int requestCode, Object options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN).setPackage(activity.getPackageName()), requestCode);
        return 0;
    }
}
