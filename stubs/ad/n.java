// Stands for kotlin.collections.EmptyList (shrunk name): y_2 = the empty list.
package ad;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class n extends AbstractList<Object> implements RandomAccess {
    public static final n y_2 = new n();

    private n() {}

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
