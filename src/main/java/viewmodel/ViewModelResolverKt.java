package viewmodel;

import ae.j_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;

import d.f_2;

import ld.i_2;

import rd.b_2;

import t6.y;

public final class ViewModelResolverKt {
    /**
     * Resolves a view model of the given class, backed by the owner's view model store.
     */
    public static final <T extends d0_2> T resolveViewModel(g0_2 owner, rf.a_2 qualifier, b_2<T> clazz, kd.a_2<? extends qf.a_2> parameters) {
        y.g(owner, "<this>");
        // Components resolve through the container taken from the component itself. Other owners
        // need the global application started, or an IllegalStateException is thrown.
        if (owner instanceof ComponentCallbacks) {
            final class FirstStoreLookup extends i_2 implements kd.a_2 {
                public FirstStoreLookup() {
                    super(0);
                }

                @Override
                public Object d() {
                    g0_2 storeOwner = owner;
                    y.g(storeOwner, "storeOwner");
                    // The store is read only when the lookup runs, not when the resolver is
                    // called.
                    f0_2 store = storeOwner.o();
                    y.f(store, "storeOwner.viewModelStore");
                    return new ff.a_2(store, null, 2);
                }
            }
            return (T) f_2.e(j_2.g((ComponentCallbacks) owner), qualifier, null, new FirstStoreLookup(), clazz, parameters);
        }
        // Not a component: resolve through the globally started Koin application.
        if_.b_2 koinApplication = j_2.B;
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        final class SecondStoreLookup extends i_2 implements kd.a_2 {
            public SecondStoreLookup() {
                super(0);
            }

            @Override
            public Object d() {
                g0_2 storeOwner = owner;
                y.g(storeOwner, "storeOwner");
                f0_2 store = storeOwner.o();
                y.f(store, "storeOwner.viewModelStore");
                return new ff.a_2(store, null, 2);
            }
        }
        return (T) f_2.e(koinApplication.a.d, qualifier, null, new SecondStoreLookup(), clazz, parameters);
    }
}
