// Stands for kotlin.collections.CollectionsKt (shrunk name): asList = listOf(vararg).
package a8;

import java.util.List;

public final class ListUtils {
    private ListUtils() {}

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
