// Part of the Mobile Ads stand-in (not served; shrunk name): a flag.
package u7;

public final class qp {
}
