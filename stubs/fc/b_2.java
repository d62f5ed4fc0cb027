// Stands for com.lyft.kronos.DefaultParam (shrunk name): f = INSTANCE, a = NTP_HOSTS,
// b = CACHE_EXPIRATION_MS, c = MIN_WAIT_TIME_BETWEEN_SYNC_MS, d = TIMEOUT_MS, e = MAX_NTP_RESPONSE_TIME_MS
// (the declaration order). NTP_HOSTS gives way to the setting kronos.ntp.hosts (comma-separated) where it
// is set: tests and the start point it at this machine.
package fc;

import com.lyft.kronos.DefaultParam;

import java.util.Arrays;
import java.util.List;

public final class b_2 {
    public static final b_2 f = new b_2();
    public static final List<String> a = System.getProperty("kronos.ntp.hosts") == null
        ? DefaultParam.INSTANCE.getNTP_HOSTS() : Arrays.asList(System.getProperty("kronos.ntp.hosts").split(","));
    public static final long b = DefaultParam.INSTANCE.getCACHE_EXPIRATION_MS();
    public static final long c = DefaultParam.INSTANCE.getMIN_WAIT_TIME_BETWEEN_SYNC_MS();
    public static final long d = DefaultParam.INSTANCE.getTIMEOUT_MS();
    public static final long e = DefaultParam.INSTANCE.getMAX_NTP_RESPONSE_TIME_MS();

    private b_2() {}
}
