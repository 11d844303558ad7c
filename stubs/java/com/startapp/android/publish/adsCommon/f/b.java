// Stand-in for the StartApp SDK's data event: its kind and whether it waits for collected data.
package com.startapp.android.publish.adsCommon.f;

public class b {
    d type;
    boolean waitForData;

    public b(d type) {
        this.type = type;
    }

    public void a(boolean waitForData) {
        this.waitForData = waitForData;
    }
}
