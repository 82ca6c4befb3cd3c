/*
 * Runs one of two deferred jobs chosen by kind, with `first` and `second` holding different types
 * for each. Kind 0 resets the language settings on a MainActivity and refreshes the submenu
 * dialog. Every other kind runs a regex search over a string.
 */
package unnamed;

import com.galbelia.app.MainActivity;

import java.util.regex.Matcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredTask implements Function0 {
    /**
     * Only 0 is handled specially. Every other value takes the regex path.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public DeferredTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reset the language settings to their defaults and refresh the dialog
                MainActivity activity = (MainActivity) this.first;
                SubmenuDialogBinding dialogBinding = (SubmenuDialogBinding) this.second;
                LanguageDefaults defaults = LanguageDefaults.DEFAULT;
                // Four steps happen in order: rebuild the language list from the defaults, clear
                // the header, reset the position to 0, then save. Saving before resumeParkedView
                // and the redraws persists the reset values first.
                activity.preferredLanguages = CollectionHelpers.toLanguageList(defaults);
                activity.headerText = "";
                activity.lastPosition = 0;
                activity.savePreferences();
                activity.resumeParkedView();
                CacheRow cacheRow = activity.bannerHolder;
                // bannerHolder may be null, in which case the settings render is skipped.
                if (cacheRow != null) {
                    activity.renderSettings(cacheRow);
                }
                MainActivity.populateLanguages(dialogBinding, activity);
                return Unit.INSTANCE;
            default:
                TextRegex cacheSettings = (TextRegex) this.first;
                String input = (String) this.second;
                // getClass serves only as a null check. It throws NullPointerException if the
                // regex holder or the matcher is null.
                cacheSettings.getClass();
                Matcher matcher = cacheSettings.pattern.matcher(input);
                matcher.getClass();
                // The matcher covers the whole input, and findMatch starts searching at index 0.
                return RegexMatching.findMatch(matcher, 0, input);
        }
    }
}
