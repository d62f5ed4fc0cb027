// Stands for com.android.installreferrer.api.InstallReferrerClientImpl (shrunk name): hands on to the
// real client of com.android.installreferrer:installreferrer.
package q3;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class b_2 extends a_2 {
    private final InstallReferrerClient client;

    public b_2(Context context) {
        this.client = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void a() {
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
