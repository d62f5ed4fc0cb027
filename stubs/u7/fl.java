// Part of the Mobile Ads stand-in (not served; shrunk name): hands a loaded app-open ad to its load callback.
package u7;

public final class fl {
    private final m6.a_2.a_3 callback;

    public fl(m6.a_2.a_3 callback, String adUnit) {
        this.callback = callback;
    }

    public void a(m6.a_2 ad) {
        callback.V(ad);
    }
}
