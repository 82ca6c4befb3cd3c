/*
 * Loads clip lists for the activity and hands them back through the activity's mainHandler, never
 * touching views itself. Each constructor fixes a mode byte, and run switches on it. Modes 0 and 1
 * make one ClipRepository.loadClips call and post a PostResultTask tagged with the mode. Mode 2
 * tries up to three fetches in turn and posts every list, with its inputs, in a ClipUiUpdate.
 * Three fields are typed loosely and hold different kinds of object per mode, so each branch casts
 * them back according to the constructor that built the task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.galbelia.app.MainActivity;

import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;

public final class ClipLoadTask implements Runnable {
    public final byte mode;
    /**
     * Typed as Enum so one field can carry a Platform in modes 0 and 2 and a HostRules in mode 1;
     * HostRules must therefore be an enum for the mode 1 cast to work.
     */
    public final Enum page;
    /**
     * An Account in modes 1 and 2 and a String in mode 0, where it is the id passed to
     * PostResultTask.
     */
    public final Object item;
    public final boolean forceRefresh;
    public final MainActivity activity;
    /**
     * A String in modes 0 and 1 and a Map of accounts in mode 2.
     */
    public final Object query;


    /**
     * Mode 1: page holds the HostRules whose account is loaded, and query holds the id passed on
     * to PostResultTask.
     */
    public ClipLoadTask(MainActivity activity, HostRules clip, Account item, boolean forceRefresh, String source) {
        this.mode = 1; // case 1
        this.activity = activity;
        this.page = clip;
        this.item = item;
        this.forceRefresh = forceRefresh;
        this.query = source;
    }

    /**
     * Mode 2: page is the selected account, or null for all accounts, and query maps accounts to
     * their Account entries.
     */
    public ClipLoadTask(Platform page, Map query, MainActivity activity, boolean forceRefresh, Account item) {
        this.mode = 2; // case 2
        this.page = page;
        this.query = query;
        this.activity = activity;
        this.forceRefresh = forceRefresh;
        this.item = item;
    }

    /**
     * Mode 0: page is the platform to load from and query is the name passed straight to
     * loadClips, where mode 1 would pass an account's profileName.
     */
    public ClipLoadTask(MainActivity activity, Platform page, String query, boolean forceRefresh, String item) {
        this.mode = 0; // case 0
        this.activity = activity;
        this.page = page;
        this.query = query;
        this.forceRefresh = forceRefresh;
        this.item = item;
    }

    @Override
    public final void run() {
        // Only modes 0, 1 and 2 are ever set by the constructors, so the default branch runs only
        // for mode 2.
        switch (this.mode) {
            case 0:
                final MainActivity activity = this.activity;
                final Platform page = (Platform) this.page;
                final String query = (String) this.query;
                final boolean forceRefresh = this.forceRefresh;
                final String item = (String) this.item;
                
                final ClipRepository repository = ClipRepository.INSTANCE;
                Context context = activity.getApplicationContext();
                // Same call as mode 1 except for the tag byte in the callable, with the platform
                // and name taken directly from the task instead of from a HostRules and an
                // Account.
                List list = ClipRepository.loadClips(250, 16, new MainActivityCallable(3, activity, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 2), page, context, query, false, forceRefresh);
                
                Handler handler = activity.mainHandler;
                // The loaded list is delivered by posting to the activity's handler; the byte
                // tells PostResultTask that it came from mode 0.
                handler.post(new PostResultTask(activity, item, list, (byte) 0));
                break;
            case 1:
                final MainActivity activity2 = this.activity;
                final HostRules clipEntry = (HostRules) this.page;
                final Account account3 = (Account) this.item;
                final boolean forceRefresh2 = this.forceRefresh;
                final String itemId = (String) this.query;
                
                final ClipRepository repository2 = ClipRepository.INSTANCE;
                Context context2 = activity2.getApplicationContext();
                // The platform comes from the HostRules entry and the name from the account's
                // profileName, so both objects must be non-null here.
                List list2 = ClipRepository.loadClips(250, 16, new MainActivityCallable(3, activity2, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 3), clipEntry.platform, context2, account3.profileName, false, forceRefresh2);
                
                Handler handler2 = activity2.mainHandler;
                handler2.post(new PostResultTask(activity2, itemId, list2, (byte) 1));
                break;
            default:
                final Platform selectedAccount = (Platform) this.page;
                final Map validAccountsMap = (Map) this.query;
                final MainActivity context3 = this.activity;
                final boolean forceRefresh3 = this.forceRefresh;
                final Account selectedAccountObj = (Account) this.item;
                
                // Starts as an empty list so ClipUiUpdate receives an empty list, never null,
                // unless the last fallback fills it.
                List listToProcess = EmptyList.INSTANCE;
                List result = null;
                List continuityResult = null;
                
                final ClipRepository repo = ClipRepository.INSTANCE;
                if (selectedAccount != null) {
                    // A missing map entry or a null profileName both turn into "", so fetchClips
                    // always gets a non-null name.
                    Account accObj = (Account) validAccountsMap.get(selectedAccount);
                    Context appCtx = context3.getApplicationContext();
                    String accName = accObj != null ? accObj.profileName : null;
                    if (accName == null) {
                        accName = "";
                    }
                    result = repo.fetchClips(100, 24, new MainActivityCallable(3, context3, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 6), selectedAccount, appCtx, accName, forceRefresh3, true);
                } else {
                    Context appCtx2 = context3.getApplicationContext();
                    MainActivityCallable ref = new MainActivityCallable(3, context3, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 7);
                    // With no account selected, one call fetches across every account in the map
                    // instead of one platform.
                    result = repo.fetchAllClips(appCtx2, validAccountsMap, 200, 12, forceRefresh3, ref);
                }
                
                // The second attempt runs only when the first returned nothing and the activity
                // skips watched videos. It repeats the same kind of call as the first, with
                // smaller counts and refreshing forced to true.
                if (result.isEmpty() && context3.skipWatchedVideos) {
                    if (selectedAccount != null) {
                        Context appCtx3 = context3.getApplicationContext();
                        Account accObj = (Account) validAccountsMap.get(selectedAccount);
                        String accName = accObj != null ? accObj.profileName : null;
                        if (accName == null) {
                            accName = "";
                        }
                        continuityResult = repo.fetchClips(5, 6, new MainActivityCallable(3, context3, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 8), selectedAccount, appCtx3, accName, true, true);
                    } else {
                        Context appCtx4 = context3.getApplicationContext();
                        MainActivityCallable ref2 = new MainActivityCallable(3, context3, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 9);
                        continuityResult = repo.fetchAllClips(appCtx4, validAccountsMap, 5, 6, true, ref2);
                    }
                } else {
                    // Reuses the still-empty listToProcess, so when result is empty and
                    // skipWatchedVideos is off, continuityResult is empty too and the fallback
                    // below can run.
                    continuityResult = listToProcess;
                }
                
                // Last fallback: with an account selected and both lists empty, the clips "Play All
                // Offline" will play (every account in the map, as without one) go into
                // listToProcess; when all of them were watched, a small forced load instead.
                if (result.isEmpty() && continuityResult.isEmpty() && selectedAccount != null) {
                    Context appCtx5 = context3.getApplicationContext();
                    MainActivityCallable ref3 = new MainActivityCallable(3, context3, MainActivity.class, "isClipPreviouslyWatched", "isClipPreviouslyWatched(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", 0, (byte) 5);
                    listToProcess = repo.fetchAllClips(appCtx5, validAccountsMap, 200, 12, forceRefresh3, ref3);
                    if (listToProcess.isEmpty()) {
                        // The same callable is passed to both calls. The retry mirrors the
                        // continuity call: counts 5 and 6 with refresh forced.
                        listToProcess = repo.fetchAllClips(appCtx5, validAccountsMap, 5, 6, true, ref3);
                    }
                }
                
                Handler h = context3.mainHandler;
                // Posts every list whether empty or not, along with the map, selection and flags,
                // so ClipUiUpdate can choose which one to show.
                h.post(new ClipUiUpdate(context3, result, continuityResult, selectedAccount, listToProcess, validAccountsMap, forceRefresh3, selectedAccountObj));
                break;
        }
    }
}
