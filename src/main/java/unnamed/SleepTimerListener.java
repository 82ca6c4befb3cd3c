package unnamed;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import com.galbelia.app.MainActivity;

/**
 * A row of the sleep-timer sheet: sets the timer to minutes (0 turns it off) and closes the sheet.
 * When a timer runs out and was not changed meanwhile, playback and background audio pause.
 */
public final class SleepTimerListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int minutes;
    public final Dialog dialog;

    public SleepTimerListener(MainActivity activity, int minutes, Dialog dialog) {
        this.activity = activity;
        this.minutes = minutes;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        long delayMs = minutes * 60_000L;
        long endsAt = minutes == 0 ? 0L : SystemClock.elapsedRealtime() + delayMs;
        activity.sleepTimerMinutes = minutes;
        activity.sleepTimerEndsAt = endsAt;
        if (minutes > 0) {
            activity.mainHandler.postDelayed(() -> {
                // A later choice replaced this timer.
                if (activity.sleepTimerEndsAt != endsAt) {
                    return;
                }
                activity.sleepTimerEndsAt = 0L;
                activity.sleepTimerMinutes = 0;
                new PlaybackTask(activity, (byte) 0).run();
            }, delayMs);
        }
        dialog.dismiss();
    }
}
