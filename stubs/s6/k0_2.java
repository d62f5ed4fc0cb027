// Part of the Mobile Ads stand-in (not served; shrunk name): the ad manager of an app-open load; s1 loads and always delivers an ad to the U3 relay.
package s6;

import android.os.RemoteException;

import com.google.android.gms.ads.MobileAds;

public final class k0_2 {
    private final String adUnit;
    private u7.fl relay;

    public k0_2(String adUnit) {
        this.adUnit = adUnit;
    }

    public void s3(d4_2 orientation) throws RemoteException {
    }

    public void U3(u7.fl relay) throws RemoteException {
        this.relay = relay;
    }

    public void s1(g2_2 request) throws RemoteException {
        MobileAds.calls.add("load app_open " + adUnit);
        if (relay != null) relay.a(new m6.a_2());
    }
}
