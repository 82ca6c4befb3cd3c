/*
 * Each method takes the caller's JobInfo.Builder, applies one setting to it and returns nothing,
 * leaving the build to the caller.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

// Static wrappers for JobInfo.Builder calls.
public abstract class JobNetworkHelper {

    public static void makeImportantWhileForeground(JobInfo.Builder builder) {
    	builder.setImportantWhileForeground(true);
    }

    /**
     * The job then waits for a network that matches the request.
     */
    public static void applyRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
    	builder.setRequiredNetwork(request);
    }

    // Same call as applyRequiredNetwork.
    public static void applyRequiredNetworkVariant(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
