/*
 * Both fields change meaning with the constructor used: params becomes AlertParams, an Object[]
 * pool or body bytes, and themeResId becomes a theme, a fill count or a status. The methods only
 * work with their matching constructor. create, show and setPositiveButton need the Context
 * constructors, acquire and release need the pool constructor, and asString and isSuccessful need
 * the (status, body) constructor. Calling any other method casts params to the wrong type and
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;
import android.widget.ArrayAdapter;
import java.util.List;
import kotlin.text.Charsets;

/**
 * Shared holder: an alert dialog builder, a fixed-size object pool, or an HTTP response
 * (status code in {@code themeResId}, body bytes in {@code params}), depending on the constructor.
 */
public class DialogBuilder {
    public final Object params;
    /**
     * In pool mode this field starts at 0 and counts the filled slots from index 0 upward.
     */
    public int themeResId;

    public DialogBuilder(Context context, int themeResId) {
        // The resolved theme is used only for the wrapper context. The raw themeResId is stored
        // and later passed to DialogImpl in create.
        this.params = new AlertParams(new ContextThemeWrapper(context, DialogImpl.resolveTheme(context, themeResId)));
        this.themeResId = themeResId;
    }

    /**
     * The pool is last-in-first-out. With 3 filled slots, acquire returns pool[2], nulls that slot
     * so the pool drops its reference, and leaves the count at 2. An empty pool returns null.
     */
    public Object acquire() {
        Object[] pool = (Object[]) this.params;
        int size = this.themeResId;
        if (size > 0) {
            int last = size - 1;
            Object instance = pool[last];
            instance.getClass();
            pool[last] = null;
            this.themeResId--;
            return instance;
        }
        return null;
    }

    public final String asString() {
        // The body bytes are decoded as UTF-8.
        return new String((byte[]) this.params, Charsets.UTF_8);
    }

    public DialogImpl create() {
        AlertParams alertParams = (AlertParams) this.params;
        DialogImpl dialog = new DialogImpl(alertParams.context, this.themeResId);
        // A custom view replaces the title and icon. The message, buttons, list and frame below
        // are applied either way.
        View view = alertParams.customView;
        DialogController dialogController = dialog.controller;
        if (view != null) {
            dialogController.customView = view;
        } else {
            CharSequence title = alertParams.title;
            if (title != null) {
                dialogController.title = title;
                TextView textView = dialogController.titleView;
                if (textView != null) {
                    textView.setText(title);
                }
            }
            Drawable drawable = alertParams.icon;
            if (drawable != null) {
                dialogController.icon = drawable;
                ImageView imageView = dialogController.iconView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    dialogController.iconView.setImageDrawable(drawable);
                }
            }
        }
        String message = alertParams.message;
        if (message != null) {
            dialogController.message = message;
            TextView textView2 = dialogController.messageView;
            if (textView2 != null) {
                textView2.setText(message);
            }
        }
        String positiveText = alertParams.positiveText;
        if (positiveText != null) {
            // -1, -2 and -3 are DialogInterface's positive, negative and neutral button ids. The
            // negative button always gets a null listener.
            dialogController.setButton(-1, positiveText, alertParams.positiveListener);
        }
        String negativeText = alertParams.negativeText;
        if (negativeText != null) {
            dialogController.setButton(-2, negativeText, null);
        }
        String neutralText = alertParams.neutralText;
        if (neutralText != null) {
            dialogController.setButton(-3, neutralText, alertParams.neutralListener);
        }
        // The list view is built only when an adapter was set. A single-choice list uses
        // singleChoiceLayout and choice mode 1.
        if (alertParams.adapter != null) {
            ListView recycleListView = (ListView) alertParams.inflater.inflate(dialogController.layoutResource, null);
            int itemLayout = alertParams.isSingleChoice ? dialogController.singleChoiceLayout : dialogController.listItemLayout;
            ListAdapter listAdapter = alertParams.adapter;
            dialogController.listAdapter = listAdapter == null
                    ? new ArrayAdapter(alertParams.context, itemLayout, android.R.id.text1, (List) null)
                    : listAdapter;
            dialogController.checkedItem = alertParams.checkedItem;
            if (alertParams.onItemClickListener != null) {
                recycleListView.setOnItemClickListener(new AlertItemClickListener(alertParams, dialogController));
            }
            if (alertParams.isSingleChoice) {
                recycleListView.setChoiceMode(1);
            }
            dialogController.listView = recycleListView;
        }
        FrameLayout frameLayout = alertParams.contentFrame;
        // Supplying a content frame also turns off useCustomFrame.
        if (frameLayout != null) {
            dialogController.contentFrame = frameLayout;
            dialogController.useCustomFrame = false;
        }
        // Every dialog built here is cancelable and closes on an outside touch, with its cancel
        // and dismiss listeners cleared. Callers set their own dismiss listener after create, as
        // MenuListPresenter does.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        SubMenuDialogHelper menuDialogHelper = alertParams.onKeyListener;
        if (menuDialogHelper != null) {
            dialog.setOnKeyListener(menuDialogHelper);
        }
        return dialog;
    }

    /**
     * Only the 2xx range counts as success: 200 and 299 pass, while 300 and 404 fail.
     */
    public final boolean isSuccessful() {
        int status = this.themeResId;
        return 200 <= status && status < 300;
    }

    /**
     * The check compares object identity across the filled slots. A duplicate logs a warning and
     * returns false. When the pool is full, the method returns false and the instance is not
     * stored; for example, with max size 2 and 2 items, a third release returns false.
     */
    public boolean release(Object instance) {
        Object[] pool = (Object[]) this.params;
        int size = this.themeResId;
        for (int index = 0; index < size; index++) {
            if (pool[index] == instance) {
                ErrorReporter.warn("Already in the pool!");
                return false;
            }
        }
        int count = this.themeResId;
        if (count < pool.length) {
            pool[count] = instance;
            this.themeResId = count + 1;
            return true;
        }
        return false;
    }

    public final void show() {
        // Each call builds a fresh dialog from the current params.
        create().show();
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        ((AlertParams) this.params).positiveText = text;
        ((AlertParams) this.params).positiveListener = listener;
        return this;
    }

    public DialogBuilder(int status, byte[] body) {
        this.themeResId = status;
        this.params = body;
    }

    public DialogBuilder(int maxPoolSize) {
        // A size of zero or less is reported through ErrorReporter.fail. The `throw null` after it
        // runs only if that call returns.
        if (maxPoolSize <= 0) {
            ErrorReporter.fail("The max pool size must be > 0");
            throw null;
        }
        this.params = new Object[maxPoolSize];
    }

    public DialogBuilder(Context context) {
        // The theme is resolved here for id 0, and the two-argument constructor resolves it again
        // from that result.
        this(context, DialogImpl.resolveTheme(context, 0));
    }
}
