// Stand-in for the StartApp SDK's data collector base.
package com.startapp.android.publish.adsCommon.h;

public abstract class a_2 {
    public abstract void a();
}
