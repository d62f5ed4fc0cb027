// Part of the Mobile Ads stand-in (not served; shrunk name): an ad size; g = the app-open size.
package s6;

public final class x3_2 {
    public static x3_2 g() {
        return new x3_2();
    }
}
