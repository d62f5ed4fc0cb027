// Part of the Mobile Ads stand-in (not served; shrunk name): the adapter creator.
package u7;

public final class lz {
}
