package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.galbelia.app.BackgroundMediaService;
import com.galbelia.app.MainActivity;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/**
 * Shared keys and small helpers: the coroutine context keys of a Job and of a dispatcher, the
 * marker of a lazy value not yet made, stopping background playback, the feed source of a network,
 * and reading a package's signatures. An instance also serves as a plain lock object.
 */
public class CacheManager {
    /** Key of the Job in a coroutine context. */
    public static final CoroutineContext.Key<Job> JOB_KEY = Job.Key;
    /** The same Job key, under the name the Kotlin code uses. */
    public static final CoroutineContext.Key<Job> KEY = Job.Key;
    /** Key of the dispatcher (continuation interceptor) in a coroutine context. */
    public static final CoroutineContext.Key<ContinuationInterceptor> Key = ContinuationInterceptor.Key;
    /** Value of a lazy holder before its value is made. */
    public static final Object UNINITIALIZED = kotlin.UNINITIALIZED_VALUE.INSTANCE;

    /** Stops the background playback service. */
    public static void stop(MainActivity activity) {
        activity.stopService(new Intent(activity, BackgroundMediaService.class));
    }

    /** Stops background playback when the profile on screen goes away. */
    public static void stopPlayback(MainActivity activity) {
        stop(activity);
    }

    /** The feed source of a network, or null for a network with none. */
    public static HostRules sourceFor(Platform platform) {
        for (HostRules source : HostRules.values()) {
            if (source.platform == platform) {
                return source;
            }
        }
        return null;
    }

    /** The signatures a package was signed with. */
    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
