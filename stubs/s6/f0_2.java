// Part of the Mobile Ads stand-in (not served; shrunk name): the native-ad loader builder: r0 = the loaded-ad relay, o3 = the ad listener, Z2 = options, b = build.
package s6;

import android.os.RemoteException;

import com.google.android.gms.ads.MobileAds;

public final class f0_2 {
    private final String adUnit;
    private u7.f20 relay;
    private p3_2 listener;

    public f0_2(String adUnit) {
        this.adUnit = adUnit;
    }

    public void r0(u7.f20 relay) throws RemoteException {
        this.relay = relay;
    }

    public void o3(p3_2 listener) throws RemoteException {
        this.listener = listener;
    }

    public void Z2(u7.gs options) throws RemoteException {
    }

    /** The loader always delivers an ad; its listener then hears load and impression. */
    public c0_2 b() throws RemoteException {
        return request -> {
            MobileAds.calls.add("load native " + adUnit);
            if (relay != null) relay.a(new z6.b_2());
            if (listener != null) {
                listener.a.onAdLoaded();
                listener.a.onAdImpression();
            }
        };
    }
}
