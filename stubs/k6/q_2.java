// Stand-in for the AdLoader background-load Runnable (Mobile Ads, not served; shrunk name).
package k6;

import android.os.RemoteException;

public final class q_2 implements Runnable {
    private final d_2 loader;
    private final s6.g2_2 request;

    public q_2(d_2 loader, s6.g2_2 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.c.E1(loader.a.a(loader.b, request));
        } catch (RemoteException e) {
            u7.g80.f("#007 Could not call remote method.", e);
        }
    }
}
