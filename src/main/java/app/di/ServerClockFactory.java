package app.di;

import android.app.Application;

import app.api.ServerClock;

import com.lyft.kronos.KronosClock;

import g8.x0_2;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class ServerClockFactory extends i_2 implements p<tf.a_2, qf.a_2, ServerClock> {
    public static final ServerClockFactory instance = new ServerClockFactory();
    public static final ServerClockFactory INSTANCE = instance;

    public ServerClockFactory() {
        super(2);
    }

    @Override // kd.p
    public ServerClock k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        // Looked up by the KronosClock interface, so any bound implementation is used, for example
        // SyncedClock.
        KronosClock kronosClock = (KronosClock) scope.a(s_2.a(KronosClock.class), null, null);
        Application application = x0_2.a(scope);
        pf.a_2 module = HttpModule.httpModule;
        y.g(kronosClock, "kronosClock");
        y.g(application, "context");
        return new ServerClock(kronosClock, application);
    }
}
