/*
 * Koin factory, bound under ImageLoader in NetworkModuleDefinition, that builds an image loader
 * for the Application. It creates the builder, then replaces its default-options object b with a
 * copy that differs in one constructor slot. It also replaces its policy object c_5 with a copy
 * whose third flag is forced off, then returns builder.a(). Because the binding uses the Factory
 * kind, each lookup repeats all of this and yields a new loader.
 */
package app.di;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import t6.y;

public final class ImageLoaderFactory extends Lambda<Object> implements Function2<Scope, ParametersHolder, Object> {
    public static final ImageLoaderFactory instance = new ImageLoaderFactory();
    public static final ImageLoaderFactory INSTANCE = instance;

    public ImageLoaderFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        Application application = ModuleExtKt.androidApplication(scope);
        Module module = HttpModule.module;
        y.g(application, "context");
        h2.d_2.a_2 builder = new h2.d_2.a_2(application);
        // Copy the default options, replacing one option value with 1.
        r2.a_2 defaults = builder.b;
        // Every field is read and passed back in the same order; only the slot between m and o
        // receives the literal 1, so the argument order must match the order read here or values
        // land in the wrong slots.
        vd.z_2 dispatcher = defaults.a;
        vd.z_2 dispatcher2 = defaults.b;
        vd.z_2 dispatcher3 = defaults.c;
        vd.z_2 dispatcher4 = defaults.d;
        v2.c_2.a_2 transition = defaults.e;
        int i = defaults.f;
        Bitmap.Config config = defaults.g;
        boolean flag = defaults.h_3;
        boolean flag2 = defaults.i;
        Drawable drawable = defaults.j;
        Drawable drawable2 = defaults.k;
        Drawable drawable3 = defaults.l;
        int i2 = defaults.m;
        int i3 = defaults.o;
        builder.b = new r2.a_2(dispatcher, dispatcher2, dispatcher3, dispatcher4, transition, i, config, flag, flag2, drawable, drawable2, drawable3, i2, 1, i3);
        // Copy the policy with its third flag turned off.
        w2.f_2 policy = builder.c_5;
        // Fields a and b keep their values and d moves to the fourth argument; whatever the policy
        // held in its third slot is dropped.
        boolean flag3 = policy.a;
        boolean flag4 = policy.b;
        int i4 = policy.d;
        builder.c_5 = new w2.f_2(flag3, flag4, false, i4);
        // The result is typed as Object because the lambda is declared Lambda<Object>; callers
        // reach it through the ImageLoader key.
        return builder.a();
    }
}
