/*
 * Abstract base over the appcompat ActionMode. It redeclares the title, subtitle, menu, custom
 * view and lifecycle methods as abstract, so each concrete subclass must supply all of them, and
 * it adds two public fields of its own.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase extends androidx.appcompat.view.ActionMode {
    public boolean titleOptional;

    public abstract void finish();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract View getCustomView();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleRes(int subtitle);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleOptional(boolean titleOptional);

    public abstract void setTitleRes(int title);

    /**
     * Free slot for any object a caller wants to attach; nothing in this class reads it.
     */
    public Object tag;
}
