/*
 * Runs the app's prefetch as WorkManager work, returning success when AppSettings.prefetchAll
 * finishes and asking for a retry when it throws.
 */
package com.galbelia.app;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppSettings;

public final class BackgroundPrefetchWorker extends Worker {
    public BackgroundPrefetchWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Any Throwable, errors included, is caught and wrapped, and the failure path returns retry
     * rather than failure, so WorkManager schedules the work again under its backoff.
     */
    @Override
    public final ListenableWorker.Result doWork() {
        Object result;
        try {
            AppSettings settings = AppSettings.instance;
            Context context = getApplicationContext();
            AppSettings.prefetchAll(context, null);
            result = ListenableWorker.Result.success();
        } catch (Throwable t) {
            result = new kotlin.Result.Failure(t);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error == null) {
            return (ListenableWorker.Result) result;
        } else {
            error.getMessage();
            return ListenableWorker.Result.retry();
        }
    }
}
