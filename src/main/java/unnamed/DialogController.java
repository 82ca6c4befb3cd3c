package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.espierto.galbelia.R;

/**
 * The parts of one alert dialog, set before it is shown: title or custom title, icon, message,
 * list, content view and buttons. The views stay null until the dialog builds its own.
 */
public final class DialogController {
    public final DialogImpl dialog;
    public View customView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public final int layoutResource;
    public final int singleChoiceLayout;
    public final int listItemLayout;
    public ListAdapter listAdapter;
    public int checkedItem = -1;
    public ListView listView;
    public FrameLayout contentFrame;
    public boolean useCustomFrame;

    public DialogController(Context context, DialogImpl dialog) {
        this.dialog = dialog;
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.layoutResource = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        this.singleChoiceLayout = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        a.recycle();
    }

    /** which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        this.dialog.setButton(which, text, listener);
    }
}
