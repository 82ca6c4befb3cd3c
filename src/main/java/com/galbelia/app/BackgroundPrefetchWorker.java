package com.galbelia.app;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppSettings;
import unnamed.ErrorResult;
import unnamed.Failures;
import unnamed.RetryAction;
import unnamed.SuccessResult;
import unnamed.WorkResult;

/**
 * Prefetch job. Any thrown error is turned into a retry rather than a failure, so a failed
 * prefetch is attempted again later.
 */
public final class BackgroundPrefetchWorker extends Worker {
    public BackgroundPrefetchWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final WorkResult doWork() {
        Object result;
        try {
            AppSettings settings = AppSettings.instance;
            Context context = this.mAppContext;
            AppSettings.prefetchAll(context, null);
            result = new SuccessResult();
        } catch (Throwable t) {
            result = new ErrorResult(t);
        }
        Throwable error = Failures.extractThrowable(result);
        if (error == null) {
            return (WorkResult) result;
        } else {
            error.getMessage();
            return (WorkResult) new RetryAction();
        }
    }
}
