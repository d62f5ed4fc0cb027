/*
 * Koin definition that assembles a Kronos NTP-synced clock by hand. It picks the NTP host list,
 * takes Kronos's default timeouts and sync intervals, and wires one AndroidSystemClock as the
 * local time base into the SNTP client, the response cache, the sync service and the returned
 * KronosClockImpl. RetrofitModuleDefinition registers it as a singleton, so this runs once per
 * Koin application.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lyft.kronos.DefaultParam;
import com.lyft.kronos.KronosClock;
import com.lyft.kronos.internal.AndroidSystemClock;
import com.lyft.kronos.internal.KronosClockImpl;
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache;
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl;
import com.lyft.kronos.internal.ntp.DnsResolverImpl;
import com.lyft.kronos.internal.ntp.SntpClient;
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl;
import com.lyft.kronos.internal.ntp.SntpServiceImpl;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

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
    Context context = ModuleExtKt.androidApplication(single);
    Module module = RetrofitModule.module;
    Intrinsics.checkNotNullParameter(context, "context");
    // The setting kronos.ntp.hosts (comma-separated), where it is set, takes the place of the
    // default NTP hosts: tests and the start point it at this machine.
    String ntpHostsSetting = System.getProperty("kronos.ntp.hosts");
    // split keeps spaces and drops trailing empty pieces, so "a, b," gives the two hosts "a" and "
    // b". When the property is unset, Kronos's default host list is used.
    List<String> ntpHosts = ntpHostsSetting == null
        ? DefaultParam.INSTANCE.getNTP_HOSTS() : Arrays.asList(ntpHostsSetting.split(","));
    // These four limits are Kronos's defaults, in milliseconds, and are not configurable here.
    long requestTimeout = DefaultParam.INSTANCE.getTIMEOUT_MS();
    long minWaitTimeBetweenSync = DefaultParam.INSTANCE.getMIN_WAIT_TIME_BETWEEN_SYNC_MS();
    long cacheExpiration = DefaultParam.INSTANCE.getCACHE_EXPIRATION_MS();
    long maxNtpResponseTime = DefaultParam.INSTANCE.getMAX_NTP_RESPONSE_TIME_MS();
    Intrinsics.checkNotNullParameter(ntpHosts, "ntpHosts");
    // The same local clock instance feeds every component below, so offsets computed by the SNTP
    // client and times read from the cache share one time base.
    AndroidSystemClock kronosClock = new AndroidSystemClock();
    // Renaming this file starts from an empty preferences file,
    // and whatever was stored under the old name is lost.
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(
        sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
    // The last SNTP response is stored in these preferences, so a sync can outlive the process
    // until the cache expiration passes.
    SharedPreferenceSyncResponseCache sharedPreferencesStorage = new SharedPreferenceSyncResponseCache(sharedPreferences);
    if ((Object) kronosClock instanceof KronosClock) {
      throw new IllegalArgumentException(
          "Local clock should implement Clock instead of KronosClock");
    }
    AndroidSystemClock kronosClock2 = kronosClock;
    SntpClient ntp_service = new SntpClient(kronosClock2, new DnsResolverImpl(), new DatagramFactoryImpl());
    SntpResponseCacheImpl kronosStorage = new SntpResponseCacheImpl(sharedPreferencesStorage, kronosClock2);
    // The null argument leaves the sync service without a sync listener. KronosClockImpl falls
    // back to the local clock when no synced time is available.
    return new KronosClockImpl(
        new SntpServiceImpl(
            ntp_service,
            kronosClock,
            kronosStorage,
            null,
            ntpHosts,
            requestTimeout,
            minWaitTimeBetweenSync,
            cacheExpiration,
            maxNtpResponseTime),
        kronosClock2);
  }
}
