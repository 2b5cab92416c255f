// Stand-in for the HMS scan kit's camera view (the camera scanner is not served); no member of it
// is called.
package com.huawei.hms.hmsscankit;

public class RemoteView {
}
