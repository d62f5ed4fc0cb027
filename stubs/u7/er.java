// Part of the Mobile Ads stand-in (not served; shrunk name): flag groups; c = native, d = app-open, i = rewarded background loading. Each answers false.
package u7;

public final class er {
    public static final er c = new er();
    public static final er d = new er();
    public static final er i = new er();

    public Object e() {
        return Boolean.FALSE;
    }
}
