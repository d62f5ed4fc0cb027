package app.di;

import android.app.Application;

import app.api.ServerClock;

import g8.x0_2;

import kd.p;

import ld.i_2;
import ld.s_2;

import t6.y;

public final class ServerClockFactory extends i_2 implements p<tf.a_2, qf.a_2, ServerClock> {
    public static final ServerClockFactory instance = new ServerClockFactory();

    public ServerClockFactory() {
        super(2);
    }

    @Override // kd.p
    public ServerClock k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        // Looked up by the fc.c_2 interface, so any bound implementation is used, for example
        // SyncedClock.
        fc.c_2 kronosClock = (fc.c_2) scope.a(s_2.a(fc.c_2.class), null, null);
        Application application = x0_2.a(scope);
        pf.a_2 module = HttpModule.httpModule;
        y.g(kronosClock, "kronosClock");
        y.g(application, "context");
        return new ServerClock(kronosClock, application);
    }
}
