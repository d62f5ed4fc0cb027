// Part of the Mobile Ads stand-in (not served; shrunk name): the video-options parcel.
package s6;

public final class n3 {
    public n3(k6.p options) {
    }
}
