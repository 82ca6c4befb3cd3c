/*
 * Holds an alert dialog's inputs, which callers fill and the builder reads; apart from making an
 * inflater from the themed context, it does no work itself.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * What an alert dialog is built from: texts, icon, buttons, an optional list and custom views.
 */
public final class AlertParams {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public CharSequence title;
    public Drawable icon;
    public View customView;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public String neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onItemClickListener;
    public SubMenuDialogHelper onKeyListener;
    /**
     * When true, a click on a list row leaves the dialog open, because AlertItemClickListener
     * dismisses the dialog only when this is false.
     */
    public boolean isSingleChoice;
    /**
     * -1 means that no row starts checked.
     */
    public int checkedItem = -1;
    public FrameLayout contentFrame;

    public AlertParams(ContextThemeWrapper context) {
        this.context = context;
        // The inflater comes from the themed wrapper, so the views it inflates take that theme.
        this.inflater = LayoutInflater.from(context);
    }
}
