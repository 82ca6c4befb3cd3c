/*
 * Creates views during layout inflation. Overridable factory methods return AppCompat versions of
 * common widgets. createView builds any other view by name through reflection and caches each
 * constructor it finds in a static map. The static block sets the (Context, AttributeSet)
 * constructor signature, one-entry attribute arrays for onClick and three accessibility
 * attributes, and the widget package prefixes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.SimpleArrayMap;

import com.espierto.galbelia.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class[] CONSTRUCTOR_SIGNATURE;

    public static final int[] ON_CLICK_ATTRS;

    public static final int[] ACCESSIBILITY_HEADING_ATTRS;

    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS;

    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS;

    public static final String[] VIEW_PACKAGES;

    public static final SimpleArrayMap CONSTRUCTOR_CACHE;

    /**
     * createView passes this shared array as the constructor arguments, so its two slots must hold
     * the context and attribute set, in the signature's order, before each call.
     */
    public final Object[] constructorArgs = new Object[2];

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        // Of these factory methods, only the button passes a default style attribute, so the
        // theme's buttonStyle applies to it.
        return new AppCompatButton(context, attributeSet, R.attr.buttonStyle);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet);
    }

    public AppCompatImageButton createImageButton(Context context, AttributeSet attributeSet) {
        return new AppCompatImageButton(context, attributeSet);
    }

    public AppCompatEditText createEditText(Context context, AttributeSet attributeSet) {
        return new AppCompatEditText(context, attributeSet);
    }

    public final View createView(Context context, String name, String prefix) {
        // The cache is keyed by the bare name, so once "Button" is resolved with the
        // "android.widget." prefix, later lookups of "Button" reuse that constructor whatever
        // prefix they pass.
        Constructor<? extends View> constructor = (Constructor) CONSTRUCTOR_CACHE.get(name);
        try {
            if (constructor == null) {
                String className = name;
                if (prefix != null) {
                    // For example, prefix "android.widget." and name "Button" give
                    // "android.widget.Button"; a null prefix treats the name as already fully
                    // qualified.
                    className = prefix.concat(name);
                }
                // The class is loaded without running its static initializers. A missing class, a
                // class that is not a View, or a missing constructor all land in the catch and
                // return null, and nothing is cached, so a failing name is looked up again on
                // every call.
                constructor = Class.forName(className, false, context.getClassLoader()).asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTOR_CACHE.put(name, constructor);
            }
            // getConstructor returns only public constructors, and setAccessible lets such a
            // constructor be called even when its class is not public.
            constructor.setAccessible(true);
            return constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

    static {
        Class<?>[] signature = new Class[2];
        signature[0] = Context.class;
        signature[1] = AttributeSet.class;
        CONSTRUCTOR_SIGNATURE = signature;
        int[] onClickAttrs = new int[1];
        onClickAttrs[0] = android.R.attr.onClick;
        ON_CLICK_ATTRS = onClickAttrs;
        int[] headingAttrs = new int[1];
        headingAttrs[0] = android.R.attr.accessibilityHeading;
        ACCESSIBILITY_HEADING_ATTRS = headingAttrs;
        int[] paneTitleAttrs = new int[1];
        paneTitleAttrs[0] = android.R.attr.accessibilityPaneTitle;
        ACCESSIBILITY_PANE_TITLE_ATTRS = paneTitleAttrs;
        int[] focusableAttrs = new int[1];
        focusableAttrs[0] = android.R.attr.screenReaderFocusable;
        SCREEN_READER_FOCUSABLE_ATTRS = focusableAttrs;
        VIEW_PACKAGES = new String[]{"android.widget.", "android.view.", "android.webkit."};
        // A single cache, starting empty, is shared by every ViewInflater instance.
        CONSTRUCTOR_CACHE = new SimpleArrayMap(0);
    }
}
