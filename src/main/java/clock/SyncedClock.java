package clock;

import fc.a_2;
import fc.c_2;
import fc.d_2;

import hc.f_2;

/**
 * Clock that reports the synced time when the synced source has one and the system clock
 * otherwise, so getCurrentTimeMs never waits for a sync.
 */
public final class SyncedClock implements c_2 {
    public final f_2 kronos;
    public final a_2 systemClock;

    public SyncedClock(f_2 kronos, a_2 systemClock) {
        this.kronos = kronos;
        this.systemClock = systemClock;
    }

    @Override // fc.c_2
    public void a() {
        this.kronos.a();
    }

    @Override // fc.c_2
    public boolean b() {
        return this.kronos.b();
    }

    @Override // fc.c_2
    public Long c() {
        // Returns null while nothing is synced; unlike getCurrentTimeMs, this does not fall back
        // to the system clock.
        d_2 time = this.kronos.c();
        if (time != null) {
            return Long.valueOf(time.a);
        }
        return null;
    }

    @Override // fc.c_2
    public long d() {
        return this.systemClock.d();
    }

    // Falls back to the system clock while no synced time is available.
    public final d_2 getSyncState() {
        d_2 time = this.kronos.c();
        if (time == null) {
            time = new d_2(this.systemClock.getCurrentTimeMs(), null);
        }
        return time;
    }

    @Override // fc.c_2
    public long getCurrentTimeMs() {
        return getSyncState().a;
    }
}
