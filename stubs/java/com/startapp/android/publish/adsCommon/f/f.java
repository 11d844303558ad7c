// Stand-in for the StartApp SDK's event sender: sends nothing over the network; it logs the event
// and keeps it in the outbox "sent".
package com.startapp.android.publish.adsCommon.f;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class f {
    public static List<b> sent = new ArrayList<>();

    public static void a(Context context, b event, String extra) {
        com.startapp.common.a.g.a("DataEventSender", 3, "sent DataEvent " + event.type);
        sent.add(event);
    }
}
