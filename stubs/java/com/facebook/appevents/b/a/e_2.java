/*
 * Stand-in for the Facebook SDK's view hierarchy helper, under the name its caller uses.
 */
package com.facebook.appevents.b.a;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    /**
     * The view's parent when that is a ViewGroup, else null.
     */
    public static ViewGroup i(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    public static List<View> b(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }
}
