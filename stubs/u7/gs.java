// Part of the Mobile Ads stand-in (not served; shrunk name): the native-ad options parcel.
package u7;

public final class gs {
    public gs(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, s6.n3 videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
