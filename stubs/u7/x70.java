// Part of the Mobile Ads stand-in (not served; shrunk name): the SDK's background executor (unused while the flags answer false).
package u7;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class x70 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
