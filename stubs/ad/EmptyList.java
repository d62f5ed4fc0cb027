// Stands for kotlin.collections.EmptyList (shrunk name): INSTANCE, the shared empty list.
package ad;

import java.util.List;

public final class EmptyList {
    @SuppressWarnings("rawtypes")
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyList() {}
}
