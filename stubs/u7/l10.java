// Part of the Mobile Ads stand-in (not served; shrunk name): the logger type.
package u7;

public final class l10 {
}
