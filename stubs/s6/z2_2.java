// Part of the Mobile Ads stand-in (not served; shrunk name): an empty loader builder.
package s6;

public final class z2_2 {
}
