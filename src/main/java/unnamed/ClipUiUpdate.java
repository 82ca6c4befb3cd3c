package unnamed;

import com.galbelia.app.MainActivity;

import java.util.List;
import java.util.Map;

/**
 * Main-thread step of an offline clip load (ClipLoadTask's default mode): the clips to play, the
 * watched ones found when none was left, and the clips of the other networks go to
 * PlaybackStartTask, which plays them or says why it can't.
 */
public final class ClipUiUpdate implements Runnable {
    public final MainActivity activity;
    public final List result;
    public final List continuityResult;
    public final Platform platform;
    public final List fallbackList;
    public final Map accounts;
    public final boolean forceRefresh;
    public final Account account;

    public ClipUiUpdate(MainActivity activity, List result, List continuityResult, Platform platform, List fallbackList, Map accounts, boolean forceRefresh, Account account) {
        this.activity = activity;
        this.result = result;
        this.continuityResult = continuityResult;
        this.platform = platform;
        this.fallbackList = fallbackList;
        this.accounts = accounts;
        this.forceRefresh = forceRefresh;
        this.account = account;
    }

    @Override
    public final void run() {
        new PlaybackStartTask(this.activity, this.result, this.continuityResult, this.platform, this.fallbackList, this.accounts, this.forceRefresh, this.account).run();
    }
}
