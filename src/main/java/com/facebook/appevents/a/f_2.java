/*
 * Watches focus changes in an Activity's window and checks each field's trimmed text against every
 * rule from d_2. A rule matches when c_2 accepts the text against the rule's d and the rule's c
 * hints are found in the field's own texts, or else in its siblings' texts. The matched texts are
 * passed to G.a keyed by rule name. The static map a keeps one listener per Activity hash code,
 * flag e registers that listener once, and d holds the Activity weakly.
 */
package com.facebook.appevents.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import com.facebook.appevents.G;
import com.facebook.appevents.codeless.internal.ViewHierarchy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class f_2 implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Keyed by Activity.hashCode(), so repeated calls for the same Activity reuse its listener.
     */
    public static final Map<Integer, f_2> a;
    /**
     * Texts already processed; a field refocused with the same text is not matched again, and the
     * set grows for the listener's lifetime.
     */
    public final Set<String> b = new HashSet<>();
    public WeakReference<Activity> d;
    public final Handler c;
    public AtomicBoolean e;

    static {
        f_2.class.getCanonicalName();
        a = new HashMap<>();
    }

    // Runs the match on the main thread.
    public final void a(View view) {
        Runnable runnable = new e_2(this, view);
        // The handler c is bound to the main looper, so off-main calls are posted there and
        // main-thread calls run at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            c.post(runnable);
        }
    }

    public final void b(View view) {
        String text = ((EditText) view).getText().toString().trim();
        // Skips empty text, text already seen and text longer than 100 characters; for example "
        // abc  " is tested as "abc".
        if (!text.isEmpty() && !b.contains(text) && text.length() <= 100) {
            b.add(text);
            Map<String, String> parameters = new HashMap<>();
            List<String> ownTexts = null;
            List<String> siblingTexts = null;
            for (d_2 rule : d_2.a()) {
                if (c_2.a(text, rule.d)) {
                    // The field's own texts are gathered lazily and at most once per call, then
                    // shared by all rules.
                    if (ownTexts == null) {
                        ownTexts = c_2.a(view);
                    }
                    // Each check gets its own copy of the rule's hint list.
                    if (!c_2.a(ownTexts, new ArrayList<>(rule.c))) {
                        if (siblingTexts == null) {
                            // If the parent is null the rule is skipped, but siblingTexts stays an
                            // empty list, so later rules are tested against that empty list rather
                            // than looking for the parent again.
                            siblingTexts = new ArrayList<>();
                            ViewGroup parent = ViewHierarchy.getParentOfView(view);
                            if (parent == null) {
                                continue;
                            }
                            for (View sibling : ViewHierarchy.getChildrenOfView(parent)) {
                                if (view != sibling) {
                                    siblingTexts.addAll(c_2.b(sibling));
                                }
                            }
                        }
                        if (!c_2.a(siblingTexts, new ArrayList<>(rule.c))) {
                            continue;
                        }
                    }
                    // The same text is recorded under the name of every matching rule.
                    parameters.put(rule.b, text);
                }
            }
            // Called even when no rule matched and the map is empty.
            G.a(parameters);
        }
    }

    public static void a(Activity activity) {
        int hashCode = activity.hashCode();
        f_2 listener;
        if (!a.containsKey(hashCode)) {
            listener = new f_2(activity);
            a.put(activity.hashCode(), listener);
        } else {
            listener = a.get(hashCode);
        }
        // getAndSet makes the first call the only one that registers. If the Activity has already
        // been collected, nothing is registered and later calls do not try again.
        if (!listener.e.getAndSet(true)) {
            Activity target = listener.d.get();
            View rootView = null;
            if (target != null) {
                Window window = target.getWindow();
                if (window != null) {
                    rootView = window.getDecorView().getRootView();
                }
            }
            if (rootView != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                // Adding a listener to an observer that is no longer alive throws
                // IllegalStateException, so that case is skipped.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalFocusChangeListener(listener);
                }
            }
        }
    }

    public f_2(Activity activity) {
        d = new WeakReference<>(activity);
        c = new Handler(Looper.getMainLooper());
        e = new AtomicBoolean(false);
    }

    public static void a(f_2 listener, View view) {
        listener.b(view);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Both views are checked, so a field's text is tested when it gains focus and again when
        // it loses focus.
        if (oldFocus != null) {
            a(oldFocus);
        }
        if (newFocus != null) {
            a(newFocus);
        }
    }
}
