// Stands for org.koin.core.definition.BeanDefinitionKt (shrunk name): c = indexKey.
package d;

import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.Qualifier;

public final class g_2 {
    private g_2() {}

    public static String c(KClass<?> clazz, Qualifier qualifier, Qualifier scopeQualifier) {
        return BeanDefinitionKt.indexKey(clazz, qualifier, scopeQualifier);
    }
}
