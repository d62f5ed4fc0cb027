package app.di;

import kd.p;

import ld.i_2;

import okhttp3.logging.HttpLoggingInterceptor;

import t6.y;

public final class SettingsFactory extends i_2 implements p<tf.a_2, qf.a_2, HttpLoggingInterceptor> {
    public static final SettingsFactory instance = new SettingsFactory();
    public static final SettingsFactory INSTANCE = instance;

    public SettingsFactory() {
        super(2);
    }

    @Override // kd.p
    public HttpLoggingInterceptor k(tf.a_2 scope, qf.a_2 params) {
        y.g(scope, "$this$factory");
        y.g(params, "it");
        pf.a_2 module = HttpModule.httpModule;
        HttpLoggingInterceptor settings = new HttpLoggingInterceptor();
        // Each resolve makes a new instance, and its level is set to NONE after construction.
        settings.setLevel(HttpLoggingInterceptor.Level.NONE);
        return settings;
    }
}
