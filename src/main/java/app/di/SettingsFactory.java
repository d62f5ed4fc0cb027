package app.di;

import kd.p;

import ld.i_2;

import t6.y;

public final class SettingsFactory extends i_2 implements p<tf.a_2, qf.a_2, re.b_2> {
    public static final SettingsFactory instance = new SettingsFactory();

    public SettingsFactory() {
        super(2);
    }

    @Override // kd.p
    public re.b_2 k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        pf.a_2 module = HttpModule.httpModule;
        re.b_2 settings = new re.b_2(null, 1);
        // Each resolve makes a new instance, and b is set to 1 after construction.
        settings.b = 1;
        return settings;
    }
}
