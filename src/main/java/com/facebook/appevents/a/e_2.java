package com.facebook.appevents.a;

import android.view.View;
import android.widget.EditText;

/**
 * Posted by f_2.a(View) for a view that gained or lost focus: a text field goes to the matcher,
 * any other view is left alone.
 */
public final class e_2 implements Runnable {
    public final f_2 listener;
    public final View view;

    public e_2(f_2 listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        if (view instanceof EditText) {
            f_2.a(listener, view);
        }
    }
}
