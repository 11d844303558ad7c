// Stand-in for the StartApp SDK's data event kinds.
package com.startapp.android.publish.adsCommon.f;

public enum d {
    PERIODIC
}
