// Stands for org.koin.core.parameter.ParametersHolder (shrunk name), as handed to a definition.
package qf;

import org.koin.core.parameter.ParametersHolder;

public final class a_2 {
    public final ParametersHolder params;

    public a_2(ParametersHolder params) {
        this.params = params;
    }

    public static a_2 of(Object params) {
        return params instanceof a_2 ? (a_2) params : new a_2((ParametersHolder) params);
    }
}
