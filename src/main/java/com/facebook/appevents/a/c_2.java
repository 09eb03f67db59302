package com.facebook.appevents.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

/**
 * The matcher: whether a text fits a rule's value (a regular expression), and the texts around a
 * field that tell what it is for.
 */
public final class c_2 {
    /**
     * Whether the whole text matches the rule value; an invalid expression matches nothing.
     */
    public static boolean a(String text, String ruleValue) {
        try {
            return text.matches(ruleValue);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * The view's own describing texts: its hint and its content description.
     */
    public static List<String> a(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            add(texts, ((TextView) view).getHint());
        }
        add(texts, view.getContentDescription());
        return texts;
    }

    /**
     * A sibling's texts: what it shows, its hint and its content description, and those of its
     * children.
     */
    public static List<String> b(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            add(texts, ((TextView) view).getText());
            add(texts, ((TextView) view).getHint());
        }
        add(texts, view.getContentDescription());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(b(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Whether any text names one of the keys, ignoring case.
     */
    public static boolean a(List<String> texts, List<String> keys) {
        for (String text : texts) {
            for (String key : keys) {
                if (text.contains(key.toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void add(List<String> texts, CharSequence text) {
        if (text != null && text.length() > 0) {
            texts.add(text.toString().toLowerCase(Locale.ROOT));
        }
    }
}
