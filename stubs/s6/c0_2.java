// Part of the Mobile Ads stand-in (not served; shrunk name): the native-ad loader; E1 sends a request.
package s6;

import android.os.RemoteException;

public interface c0_2 {
    void E1(g2_2 request) throws RemoteException;
}
