/*
 * An AlertDialog whose parts are stored in a DialogController before it is created. onCreate
 * copies each part that was set onto the dialog, then lets the superclass build the views.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.espierto.galbelia.R;

/**
 * An alert dialog whose parts are set through its controller before it is created.
 */
public final class DialogImpl extends AlertDialog {
    public final DialogController controller;

    public DialogImpl(Context context, int themeResId) {
        super(context, resolveTheme(context, themeResId));
        this.controller = new DialogController(getContext(), this);
    }

    /** A full resource id is kept; 0 or an attribute-less id takes the theme's alertDialogTheme. */
    public static int resolveTheme(Context context, int themeResId) {
        // The top byte of a resource id is its package; 0x7f0f0001 has top byte 0x7f and is kept,
        // while 0 has top byte 0 and falls back to the theme attribute.
        if (((themeResId >>> 24) & 0xFF) >= 1) {
            return themeResId;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DialogController c = this.controller;
        // A custom title view replaces both the title text and the icon.
        if (c.customView != null) {
            setCustomTitle(c.customView);
        } else {
            if (c.title != null) {
                setTitle(c.title);
            }
            if (c.icon != null) {
                setIcon(c.icon);
            }
        }
        if (c.message != null) {
            setMessage(c.message);
        }
        if (c.listView != null) {
            c.listView.setAdapter(c.listAdapter);
            // -1 means no row is checked, so the list keeps its default selection.
            if (c.checkedItem > -1) {
                c.listView.setItemChecked(c.checkedItem, true);
                c.listView.setSelection(c.checkedItem);
            }
        }
        // The content frame wins over the list when both are set.
        if (c.contentFrame != null) {
            setView(c.contentFrame);
        } else if (c.listView != null) {
            setView(c.listView);
        }
        // Runs last, so every part above is in place before the superclass builds its views.
        super.onCreate(savedInstanceState);
    }
}
