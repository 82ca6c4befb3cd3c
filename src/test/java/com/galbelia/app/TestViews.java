package com.galbelia.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds a view of a screen or dialog by the text it shows, as a user would. */
final class TestViews {
    private TestViews() {
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
