/*
 * KronosClock that forwards sync, background sync, shutdown and NTP time reads to an SntpService,
 * and elapsed time to a system Clock. getCurrentTime prefers the SNTP time and falls back to the
 * system clock's current time. getCurrentTimeMs goes through it and shares that fallback, whereas
 * getCurrentNtpTimeMs returns null with no fallback.
 */
package clock;

import com.lyft.kronos.Clock;
import com.lyft.kronos.KronosClock;
import com.lyft.kronos.KronosTime;

import com.lyft.kronos.internal.ntp.SntpService;

public final class SyncedClock implements KronosClock {
    public final SntpService kronos;
    public final Clock systemClock;

    public SyncedClock(SntpService kronos, Clock systemClock) {
        this.kronos = kronos;
        this.systemClock = systemClock;
    }

    @Override
    public void syncInBackground() {
        this.kronos.syncInBackground();
    }

    @Override
    public void shutdown() {
        this.kronos.shutdown();
    }

    @Override
    public boolean sync() {
        return this.kronos.sync();
    }

    @Override
    public Long getCurrentNtpTimeMs() {
        KronosTime time = this.kronos.currentTime();
        // No fallback here: null tells the caller that currentTime gave no synced time.
        if (time != null) {
            return Long.valueOf(time.getPosixTimeMs());
        }
        return null;
    }

    @Override
    public long getElapsedTimeMs() {
        return this.systemClock.getElapsedTimeMs();
    }

    // Falls back to the system clock while no synced time is available.
    @Override
    public KronosTime getCurrentTime() {
        KronosTime time = this.kronos.currentTime();
        if (time == null) {
            // The second argument stays null for a time taken from the system clock rather than
            // from SNTP.
            time = new KronosTime(this.systemClock.getCurrentTimeMs(), null);
        }
        return time;
    }

    @Override
    public long getCurrentTimeMs() {
        return getCurrentTime().getPosixTimeMs();
    }
}
