/*
 * Holds one of two unrelated states, chosen by constructor: a frame source (the dispatcher, this
 * thread's Choreographer and a callback bound to this holder) or a styled-attribute array with its
 * context, leaving the other form's fields null. getColorStateList and recycle read the array, so
 * they need an instance from obtain, with recycle called after the last read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Choreographer;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Either the frame source of the spring animations (the thread's Choreographer and the frame
 * callback it runs) or styled attributes read with tint-aware colour lookup, by constructor.
 */
public final class ChoreographerHolder {
    public final Object choreographer;
    public final Object callback;
    public final Object dispatcher;
    public final Object typedArray;
    public final Context context;

    public ChoreographerHolder(Object dispatcher) {
        this.dispatcher = dispatcher;
        // Choreographer.getInstance is per thread, so this must run on a thread with a Looper.
        this.choreographer = Choreographer.getInstance();
        this.callback = new FrameCallbackDispatcher(this);
        this.typedArray = null;
        this.context = null;
    }

    private ChoreographerHolder(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
        this.choreographer = null;
        this.callback = null;
        this.dispatcher = null;
    }

    /**
     * The default style resource is always 0, so only defStyleAttr and the theme supply defaults.
     */
    public static ChoreographerHolder obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new ChoreographerHolder(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public ColorStateList getColorStateList(int index) {
        TypedArray a = (TypedArray) this.typedArray;
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            // An id of 0 or a null AppCompat lookup falls back to the array's own colour list.
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(this.context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return a.getColorStateList(index);
    }

    public void recycle() {
        ((TypedArray) this.typedArray).recycle();
    }
}
