// Stand-in for the StartApp SDK's data collector base: collects nothing and reports once, after a()
// returns, by posting the completion it was given to the main looper.
package com.startapp.android.publish.adsCommon.h;

import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    private final Runnable completion;

    protected a_2(Runnable completion) {
        this.completion = completion;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(completion);
    }
}
