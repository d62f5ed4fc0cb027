// Stand-in for an unidentified library client (shrunk name o3.j_2) that app.di.DataModuleDefinition
// binds as a singleton through ClientFactory. Nothing in the app calls it.
package o3;

import android.content.Context;

public final class j_2 {
    public final Context context;

    public j_2(Context context) {
        this.context = context;
    }
}
