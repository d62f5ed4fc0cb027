// Part of the Mobile Ads stand-in (not served; shrunk name): the orientation parcel.
package s6;

public final class d4_2 {
    public final int a;

    public d4_2(int orientation) {
        this.a = orientation;
    }
}
