/*
 * Builds an InsetsCompat from a platform WindowInsets. That starting value is either a copy of
 * given insets or empty insets obtained through reflection. System-window insets are written
 * straight into it as they are set. Stable insets are held until build(), which applies the
 * per-type insets, wraps the result and overrides per-type and stable insets on its
 * implementation. Setters are meant to be called before build().
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class WindowInsetsBuilder extends InsetsBuilderBase {
  public static Field consumedField;
  /**
   * Once set, the reflective lookup is not repeated, even when it failed and left the field null.
   */
  public static boolean consumedFieldLoaded;
  public static Constructor<WindowInsets> insetsConstructor;
  /**
   * Set after the first attempt, successful or not, so the constructor lookup runs at most once.
   */
  public static boolean constructorLoaded;
  public Insets stableInsets;
  public WindowInsets insets;

  public WindowInsetsBuilder() {
    // May be null when neither reflective route works.
    this.insets = createConsumedInsets();
  }

  public WindowInsetsBuilder(InsetsCompat insets) {
    super(insets);
    this.insets = insets.toWindowInsets();
  }

  /**
   * Tries a copy of the platform's CONSUMED insets first, then the constructor taking a Rect;
   * returns null when both fail.
   */
  private static WindowInsets createConsumedInsets() {
    if (!consumedFieldLoaded) {
      try {
        consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
      } catch (ReflectiveOperationException e) {
      }
      consumedFieldLoaded = true;
    }
    Field field = consumedField;
    if (field != null) {
      try {
        WindowInsets insets = (WindowInsets) field.get(null);
        if (insets != null) {
          return new WindowInsets(insets);
        }
      } catch (ReflectiveOperationException e2) {
      }
    }
    if (!constructorLoaded) {
      try {
        insetsConstructor = WindowInsets.class.getConstructor(new Class[]{Rect.class});
      } catch (ReflectiveOperationException e3) {
      }
      constructorLoaded = true;
    }
    Constructor<WindowInsets> constructor = insetsConstructor;
    if (constructor != null) {
      try {
        // An empty Rect gives zero insets on every side.
        return constructor.newInstance(new Rect());
      } catch (ReflectiveOperationException e4) {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override // unnamed.InsetsBuilderBase
  public InsetsCompat build() {
    // Runs before insetsByType is read, so the array holds the applied types.
    applyInsetTypes();
    // The null second argument means no view is supplied for the conversion.
    InsetsCompat rootWindowInsets = InsetsCompat.toCompat(this.insets, null);
    Insets[] insetsByType = this.insetsByType;
    InsetsImpl impl = rootWindowInsets.impl;
    impl.setOverriddenInsets(insetsByType);
    impl.setStableInsets(this.stableInsets);
    return rootWindowInsets;
  }

  @Override // unnamed.InsetsBuilderBase
  public void setStableInsets(Insets insets) {
    // Held here and applied only in build().
    this.stableInsets = insets;
  }

  @Override // unnamed.InsetsBuilderBase
  public void setSystemWindowInsets(Insets value) {
    WindowInsets wi = this.insets;
    // With null insets the values are dropped and build() starts from nothing set.
    if (wi != null) {
      this.insets = wi.replaceSystemWindowInsets(value.left, value.top, value.right, value.bottom);
    }
  }
}
