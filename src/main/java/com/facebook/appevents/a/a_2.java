package com.facebook.appevents.a;

/**
 * The start task that b_2.b() runs off the main thread: reads the rules from the app settings,
 * then opens the gate that lets b_2.a(Activity) attach the focus listener.
 */
public final class a_2 implements Runnable {
    @Override
    public void run() {
        b_2.a();
        b_2.b.set(true);
    }
}
