// Stands for org.koin.core.scope.Scope (shrunk name): a = get(KClass, Qualifier, Function0). Hands on
// to the Scope Koin passes to a definition.
package tf;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class a_2 {
    public final Scope scope;

    public a_2(Scope scope) {
        this.scope = scope;
    }

    public static a_2 of(Object scope) {
        return scope instanceof a_2 ? (a_2) scope : new a_2((Scope) scope);
    }

    public Object a(KClass clazz, Qualifier qualifier, Function0 parameters) {
        return scope.get(clazz, qualifier, parameters);
    }
}
