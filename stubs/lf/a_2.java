// Stands for org.koin.core.definition.BeanDefinition (shrunk name): b = primaryType.
package lf;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.qualifier.Qualifier;

public final class a_2<T> {
    public final BeanDefinition<T> definition;
    public final KClass<?> b;

    public a_2(Qualifier scopeQualifier, KClass<?> primaryType, Qualifier qualifier,
            Function2 definition, c_2 kind, List secondaryTypes) {
        this.definition = new BeanDefinition<T>(scopeQualifier, primaryType, qualifier, definition,
                kind.kind, secondaryTypes);
        this.b = primaryType;
    }
}
