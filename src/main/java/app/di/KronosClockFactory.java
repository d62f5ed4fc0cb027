package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lyft.kronos.KronosClock;
import com.lyft.kronos.internal.AndroidSystemClock;
import com.lyft.kronos.internal.KronosClockImpl;
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache;
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl;
import com.lyft.kronos.internal.ntp.DnsResolverImpl;
import com.lyft.kronos.internal.ntp.SntpClient;
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl;
import com.lyft.kronos.internal.ntp.SntpServiceImpl;

import g8.x0_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.List;

/**
 * Builds the KronosClock singleton from fixed defaults. Nothing is read from the parameters
 * holder.
 */
public final class KronosClockFactory extends Lambda implements Function2 {
  public static final KronosClockFactory INSTANCE = new KronosClockFactory();

  public KronosClockFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope single = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    Context context = x0_2.a(single);
    Module module = RetrofitModule.module;
    Intrinsics.checkNotNullParameter(context, "context");
    fc.b_2 kronosDefaults = fc.b_2.f;
    List<String> ntpHosts = fc.b_2.a;
    long minWaitTime = fc.b_2.d;
    long maxWaitTime = fc.b_2.c;
    long requestTimeout = fc.b_2.b;
    long syncInterval = fc.b_2.e;
    Intrinsics.checkNotNullParameter(ntpHosts, "ntpHosts");
    AndroidSystemClock kronosClock = new AndroidSystemClock();
    // Mode 0 is Context.MODE_PRIVATE. Renaming this file starts from an empty preferences file,
    // and whatever was stored under the old name is lost.
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("com.lyft.kronos.shared_preferences", 0);
    Intrinsics.checkNotNullExpressionValue(
        sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
    SharedPreferenceSyncResponseCache sharedPreferencesStorage = new SharedPreferenceSyncResponseCache(sharedPreferences);
    // Rejects a local clock that is itself a KronosClock by throwing IllegalArgumentException.
    if ((Object) kronosClock instanceof KronosClock) {
      throw new IllegalArgumentException(
          "Local clock should implement Clock instead of KronosClock");
    }
    // The same local clock instance goes to the service, the storage and the returned object.
    AndroidSystemClock kronosClock2 = kronosClock;
    SntpClient ntp_service = new SntpClient(kronosClock2, new DnsResolverImpl(), new DatagramFactoryImpl());
    SntpResponseCacheImpl kronosStorage = new SntpResponseCacheImpl(sharedPreferencesStorage, kronosClock2);
    // The arguments are positional and the last four are all longs, so swapping any two would
    // still compile.
    return new KronosClockImpl(
        new SntpServiceImpl(
            ntp_service,
            kronosClock,
            kronosStorage,
            null,
            ntpHosts,
            minWaitTime,
            maxWaitTime,
            requestTimeout,
            syncInterval),
        kronosClock2);
  }
}
