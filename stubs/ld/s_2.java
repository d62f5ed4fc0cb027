// Stands for kotlin.jvm.internal.Reflection (shrunk name): a = getOrCreateKotlinClass.
package ld;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class s_2 {
    private s_2() {}

    public static KClass a(Class cls) {
        return Reflection.getOrCreateKotlinClass(cls);
    }
}
