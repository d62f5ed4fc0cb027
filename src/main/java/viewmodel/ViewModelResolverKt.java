/*
 * Looks up a ViewModel through Koin for any ViewModelStoreOwner. Owners that implement
 * ComponentCallbacks use their default Koin scope. Every other owner uses the root scope of the
 * globally started Koin and fails with IllegalStateException if none has been started. Both
 * branches hand getViewModel a lambda that wraps the owner's ViewModelStore in a ViewModelOwner,
 * so the store is read only when that lambda runs.
 */
package viewmodel;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

import t6.y;

public final class ViewModelResolverKt {
    public static final <T extends ViewModel> T resolveViewModel(ViewModelStoreOwner owner, Qualifier qualifier, KClass<T> clazz, Function0<? extends ParametersHolder> parameters) {
        y.g(owner, "<this>");
        // ComponentCallbacks is the test for the scoped path; an owner that implements it never
        // reaches the global-context check.
        if (owner instanceof ComponentCallbacks) {
            final class FirstStoreLookup extends Lambda implements Function0 {
                public FirstStoreLookup() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    ViewModelStoreOwner storeOwner = owner;
                    y.g(storeOwner, "storeOwner");
                    // The store is taken from owner when getViewModel invokes this lambda, not
                    // when the lambda is created.
                    ViewModelStore store = storeOwner.getViewModelStore();
                    y.f(store, "storeOwner.viewModelStore");
                    return new ViewModelOwner(store, null);
                }
            }
            // The cast to T is unchecked; the result is whatever getViewModel produced for clazz
            // and qualifier in the component's default scope.
            return (T) ScopeExtKt.getViewModel(ComponentCallbackExtKt.getDefaultScope((ComponentCallbacks) owner), qualifier, null, new FirstStoreLookup(), clazz, parameters);
        }
        // Not a component: resolve through the globally started Koin application.
        Koin koinApplication = GlobalContext.INSTANCE.getOrNull();
        // getOrNull returns null when no Koin application has been started, which becomes the
        // exception below.
        if (koinApplication == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        // Same body as FirstStoreLookup; the two differ only in which branch uses them.
        final class SecondStoreLookup extends Lambda implements Function0 {
            public SecondStoreLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelStoreOwner storeOwner = owner;
                y.g(storeOwner, "storeOwner");
                ViewModelStore store = storeOwner.getViewModelStore();
                y.f(store, "storeOwner.viewModelStore");
                return new ViewModelOwner(store, null);
            }
        }
        // The root scope is used here, so only bindings visible there can satisfy clazz.
        return (T) ScopeExtKt.getViewModel(koinApplication.getScopeRegistry().getRootScope(), qualifier, null, new SecondStoreLookup(), clazz, parameters);
    }
}
