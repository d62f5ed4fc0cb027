// Stands for org.koin.android.ext.koin.ModuleExtKt (shrunk name): a = androidApplication,
// b = androidContext. Takes Koin's Scope or its tf.a_2 view.
package g8;

import android.app.Application;
import android.content.Context;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

public final class x0_2 {
    private x0_2() {}

    public static Application a(Scope scope) {
        return ModuleExtKt.androidApplication(scope);
    }

    public static Context b(Scope scope) {
        return ModuleExtKt.androidContext(scope);
    }

    public static Application a(tf.a_2 scope) {
        return a(scope.scope);
    }

    public static Context b(tf.a_2 scope) {
        return b(scope.scope);
    }
}
