/*
 * Serves two separate roles, and the constructor decides which. Built with a TextView, it handles
 * tint for a CompoundButton's button drawable or a CheckedTextView's check mark:
 * loadFromAttributes reads the drawable and tint from XML attributes, and the apply methods put
 * the stored tint fields onto the drawable. Built with no argument, it keeps a linked map of
 * saved-state providers and a restored Bundle that is handed out one key at a time. The same
 * fields hold different types in each role, so only the methods that match the constructor work.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.CheckedTextView;
import androidx.savedstate.SavedStateRegistry;

public final class CompoundButtonHelper {
    /**
     * A TextView in the tint role and a LinkedEntryMap in the saved-state role; each method casts
     * it to the type it needs and throws ClassCastException on the other.
     */
    public final Object view;
    public boolean initialized;
    /**
     * The apply methods read this as the tint ColorStateList, and consumeRestoredStateForKey reads
     * it as the restored Bundle.
     */
    public Parcelable savedState;
    public Object tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;

    public CompoundButtonHelper(TextView textView) {
        this.savedState = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = textView;
    }

    public final void applyButtonTint() {
        Drawable drawableMutate;
        CompoundButton compoundButton = (CompoundButton) this.view;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        // Nothing happens without a drawable, or when neither a tint list nor a tint mode was set.
        if (buttonDrawable == null || (!this.hasTintList && !this.hasTintMode)) {
            return;
        }
        // mutate() gives the drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        Drawable drawableMutate2 = buttonDrawable.mutate();
        if (!this.hasTintList) {
            drawableMutate = drawableMutate2;
        } else {
            drawableMutate = drawableMutate2;
            drawableMutate2.setTintList((ColorStateList) this.savedState);
        }
        if (this.hasTintMode) {
            drawableMutate.setTintMode((PorterDuff.Mode) this.tintMode);
        }
        Drawable buttonDrawable2 = drawableMutate;
        // A stateful drawable gets the button's current drawable state, so the tint matches, for
        // example, the checked state at once.
        if (drawableMutate.isStateful()) {
            buttonDrawable2.setState(compoundButton.getDrawableState());
        }
        compoundButton.setButtonDrawable(buttonDrawable2);
    }

    public final void applyCheckMarkTint() {
        Drawable drawableMutate;
        CheckedTextView checkedView = (CheckedTextView) this.view;
        Drawable checkMarkDrawable = checkedView.getCheckMarkDrawable();
        if (checkMarkDrawable == null || (!this.hasTintList && !this.hasTintMode)) {
            return;
        }
        Drawable drawableMutate2 = checkMarkDrawable.mutate();
        if (!this.hasTintList) {
            drawableMutate = drawableMutate2;
        } else {
            drawableMutate = drawableMutate2;
            drawableMutate2.setTintList((ColorStateList) this.savedState);
        }
        if (this.hasTintMode) {
            drawableMutate.setTintMode((PorterDuff.Mode) this.tintMode);
        }
        Drawable checkMarkDrawable2 = drawableMutate;
        if (drawableMutate.isStateful()) {
            checkMarkDrawable2.setState(checkedView.getDrawableState());
        }
        checkedView.setCheckMarkDrawable(checkMarkDrawable2);
    }

    public final Bundle consumeRestoredStateForKey(String key) {
        // Here hasTintMode acts as the flag that restored state is available; until it is true,
        // the call throws with the message shown.
        if (!this.hasTintMode) {
            ErrorReporter.throwIllegalState("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
            return null;
        }
        Bundle bundle = (Bundle) this.savedState;
        if (bundle == null) {
            return null;
        }
        // Each key is handed out only once: its sub-bundle is removed after reading, and once the
        // Bundle is empty savedState is dropped. Example: with only key a stored, the first call
        // for a returns its bundle and a second call returns null.
        Bundle bundle2 = bundle.getBundle(key);
        Bundle bundle3 = (Bundle) this.savedState;
        if (bundle3 != null) {
            bundle3.remove(key);
        }
        Bundle bundle4 = (Bundle) this.savedState;
        if (bundle4 == null || bundle4.isEmpty()) {
            this.savedState = null;
        }
        return bundle2;
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Context context = compoundButton.getContext();
        int[] styleable = androidx.appcompat.R.styleable.CompoundButton;
        ChoreographerHolder attributes = ChoreographerHolder.obtain(context, attrs, styleable, defStyleAttr);
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        // Attribute data is recorded on the view before any value is read, and the TypedArray is
        // recycled in the finally block.
        ViewTags.saveAttributeData(compoundButton, compoundButton.getContext(), styleable, attrs, (TypedArray) attributes.typedArray, defStyleAttr);
        try {
            // attribute 0 is only used when attribute 1 gives no loadable drawable
            boolean buttonDrawableSet = false;
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        compoundButton.setButtonDrawable(TypefaceCompatBase.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }
            if (!buttonDrawableSet && typedArray.hasValue(0)) {
                int resourceId2 = typedArray.getResourceId(0, 0);
                if (resourceId2 != 0) {
                    compoundButton.setButtonDrawable(TypefaceCompatBase.getDrawable(compoundButton.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(2)) {
                // Index 2 supplies the tint list, and index 3 is read as an int and turned into a
                // mode by TintModes.parseTintMode with null as the fallback.
                compoundButton.setButtonTintList(attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                compoundButton.setButtonTintMode(TintModes.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    public final void registerSavedStateProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        LinkedEntryMap providers = (LinkedEntryMap) this.view;
        // An existing entry with a non-null value makes the call throw, while an existing entry
        // whose value is null leaves the map unchanged and the call returns normally.
        LinkedEntry existing = providers.find(key);
        Object value = null;
        if (existing != null) {
            value = existing.value;
        } else {
            // A new key is appended at the tail of the doubly linked list, becoming both head and
            // tail when the list is empty, and size grows by one.
            LinkedEntry entry = new LinkedEntry(key, provider);
            providers.size++;
            LinkedEntry tail = providers.tail;
            if (tail == null) {
                providers.head = entry;
                providers.tail = entry;
            } else {
                tail.next = entry;
                entry.previous = tail;
                providers.tail = entry;
            }
        }
        if (value == null) {
            return;
        }
        ErrorReporter.throwIllegalArgument("SavedStateProvider with the given key is already registered");
    }

    /**
     * Saved-state role: starts with an empty provider map and initialized set true, while
     * savedState and the tint flags keep their default values.
     */
    public CompoundButtonHelper() {
        this.view = new LinkedEntryMap();
        this.initialized = true;
    }
}
