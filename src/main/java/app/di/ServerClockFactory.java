/*
 * Koin factory that wraps whatever KronosClock the scope provides, together with the Application,
 * in a new ServerClock. NetworkModuleDefinition registers it with the Factory kind under the
 * TokenRepository key, so each such lookup builds a fresh ServerClock around the KronosClock
 * binding.
 */
package app.di;

import android.app.Application;

import app.api.ServerClock;

import com.lyft.kronos.KronosClock;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class ServerClockFactory extends Lambda<ServerClock> implements Function2<Scope, ParametersHolder, ServerClock> {
    public static final ServerClockFactory instance = new ServerClockFactory();
    public static final ServerClockFactory INSTANCE = instance;

    public ServerClockFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public ServerClock invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        // Looked up by the KronosClock interface, so any bound implementation is used, for example
        // SyncedClock.
        KronosClock kronosClock = (KronosClock) scope.get(Reflection.getOrCreateKotlinClass(KronosClock.class), null, null);
        // The Application, not a plain Context, is the second constructor argument.
        Application application = ModuleExtKt.androidApplication(scope);
        Module module = HttpModule.module;
        y.g(kronosClock, "kronosClock");
        y.g(application, "context");
        return new ServerClock(kronosClock, application);
    }
}
