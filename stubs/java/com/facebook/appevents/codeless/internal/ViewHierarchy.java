/*
 * Stand-in for the Facebook SDK's view hierarchy helper that com.facebook.appevents.a.f_2 calls.
 */
package com.facebook.appevents.codeless.internal;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public final class ViewHierarchy {
    /**
     * The view's parent when that is a ViewGroup, else null.
     */
    public static ViewGroup getParentOfView(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    public static List<View> getChildrenOfView(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }
}
