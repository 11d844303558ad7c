/*
 * Robolectric tests for task c, run on the emulated main looper. Each test builds tasks from the
 * application context, a true flag and a counting listener, calls a(), drains the looper, then
 * checks the listener's count, the entries in f.sent and the flag c.collecting. setUp empties
 * f.sent and clears that flag so one test's leftovers do not reach the next. tearDown turns the
 * metadata's sensors and Bluetooth configs back on, because one test switches them off.
 */
package com.startapp.android.publish.adsCommon.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.startapp.android.publish.common.metaData.MetaData;
import com.startapp.common.d_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data-event task: collectors run, one event is sent, the listener is told, one task at a time. */
@RunWith(RobolectricTestRunner.class)
public class cTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Counts how often it is told. */
    private static class Listener implements d_2 {
        int told;

        @Override
        public void a(Object obj) {
            told++;
        }
    }

    @Before
    public void setUp() {
        // Both are reached through their class, so every task shares them; resetting them here
        // keeps events and a set flag from an earlier test out of this one's counts.
        f.sent.clear();
        c.collecting.set(false);
    }

    @After
    public void tearDown() {
        // The test that disables both configs does so on the object MetaData.getInstance()
        // returns, so they are turned back on after every test.
        MetaData.getInstance().getSensorsConfig().enabled = true;
        MetaData.getInstance().getBluetoothConfig().enabled = true;
    }

    @Test
    public void collectsSendsOneEventTellsListenerAndFreesTheFlag() {
        Listener listener = new Listener();
        c task = new c(context, true, listener);
        task.a();
        // The listener must still be at zero here: the test expects the task to finish only once
        // the main looper's queued work runs.
        assertEquals(0, listener.told);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.told);
        assertEquals(1, f.sent.size());
        // assertSame requires the sent entry to be the very object that c() returns, not just an
        // equal one.
        assertSame(task.c(), f.sent.get(0));

        // A second task started after the first has finished must run through fully, which only
        // happens if the shared flag was released.
        Listener later = new Listener();
        c next = new c(context, true, later);
        next.a();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, later.told);
        assertEquals(2, f.sent.size());
        assertSame(next.c(), f.sent.get(1));
    }

    @Test
    public void secondTaskWhileOneCollectsIsToldAtOnceAndSendsNothing() {
        Listener first = new Listener();
        Listener second = new Listener();
        c running = new c(context, true, first);
        running.a();
        // The first task has not been drained yet, so this second one is expected to tell its
        // listener at once and add nothing to f.sent.
        new c(context, true, second).a();

        assertEquals(1, second.told);
        assertEquals(0, f.sent.size());

        // Draining now lets only the first task finish: its listener is told once, the second is
        // not told again, and exactly one entry is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.told);
        assertEquals(1, second.told);
        assertEquals(1, f.sent.size());
        assertSame(running.c(), f.sent.get(0));
    }

    @Test
    public void collectorThatReportsBeforeTheNextStartsStillLetsEveryOneRun() {
        Listener listener = new Listener();
        c task = new c(context, true, listener);
        // The first entry of the task's collectors list is wrapped so the main looper is drained
        // inside its own call. Its results then arrive before the next collector starts, and the
        // task must still report once, send one event and clear the flag.
        com.startapp.android.publish.adsCommon.h.a_2 first = task.collectors.get(0);
        task.collectors.set(0, new com.startapp.android.publish.adsCommon.h.a_2(null) {
            @Override
            public void a() {
                first.a();
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        task.a();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.told);
        assertEquals(1, f.sent.size());
        assertFalse(c.collecting.get());
    }

    @Test
    public void noCollectorEnabledTellsListenerAtOnce() {
        // With both configs disabled, the test expects the listener to be told synchronously and
        // nothing to be sent.
        MetaData.getInstance().getSensorsConfig().enabled = false;
        MetaData.getInstance().getBluetoothConfig().enabled = false;
        Listener listener = new Listener();
        new c(context, true, listener).a();

        assertEquals(1, listener.told);
        assertEquals(0, f.sent.size());
    }
}
