/*
 * Koin module body that registers five root-scope definitions: Gson, GsonConverterFactory and
 * CoroutineCallAdapterFactory as factories, and Retrofit and KronosClock as singletons. Factories
 * give a new instance on every lookup, while singletons are built once, on first lookup, and then
 * reused. Because Retrofit is a singleton, the converter, adapter and OkHttpClient it resolves are
 * captured once, and later changes such as new remote-config timeouts never reach it.
 */
package app.di;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.lyft.kronos.KronosClock;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitModuleDefinition extends Lambda implements Function1 {
  public static final RetrofitModuleDefinition INSTANCE = new RetrofitModuleDefinition();

  public RetrofitModuleDefinition() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    Module module = (Module) obj;
    Intrinsics.checkNotNullParameter(module, "$this$module");
    Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    GsonFactory gsonFactory = GsonFactory.INSTANCE;
    Kind kind = Kind.Factory;
    EmptyList emptyList = EmptyList.INSTANCE;
    BeanDefinition beanDefinition =
        new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(Gson.class), null, gsonFactory, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition.getPrimaryType(), null, qualifier), new FactoryInstanceFactory(beanDefinition), false);
    Qualifier qualifier2 = qualifier;
    BeanDefinition beanDefinition2 =
        new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(GsonConverterFactory.class), null, GsonConverterFactoryProvider.INSTANCE, kind, emptyList);
    // The key is built from qualifier rather than qualifier2; both hold the same root-scope
    // qualifier, so the mapping is unaffected.
    module.saveMapping(
        d.g_2.c(beanDefinition2.getPrimaryType(), null, qualifier), new FactoryInstanceFactory(beanDefinition2), false);
    Qualifier qualifier3 = qualifier;
    BeanDefinition beanDefinition3 =
        new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(CoroutineCallAdapterFactory.class), null, CoroutineCallAdapterFactoryProvider.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition3.getPrimaryType(), null, qualifier), new FactoryInstanceFactory(beanDefinition3), false);
    Qualifier qualifier4 = qualifier;
    RetrofitFactory retrofitFactory = RetrofitFactory.INSTANCE;
    // Kind.Singleton with SingleInstanceFactory caches the first instance built, so
    // RetrofitFactory and KronosClockFactory each run at most once per Koin application.
    Kind kind2 = Kind.Singleton;
    BeanDefinition beanDefinition4 =
        new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(Retrofit.class), null, retrofitFactory, kind2, emptyList);
    String retrofitKey = d.g_2.c(beanDefinition4.getPrimaryType(), null, qualifier);
    SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition4);
    module.saveMapping(retrofitKey, singleInstanceFactory, false);
    // RetrofitModule creates this module with createdAtStart false, so this branch is skipped and
    // Retrofit is built lazily. A module created at start would build it eagerly when Koin starts.
    if (module.getCreatedAtStart()) {
      module.getEagerInstances().add(singleInstanceFactory);
    }
    KronosClockFactory kronosClockFactory = KronosClockFactory.INSTANCE;
    BeanDefinition beanDefinition5 =
        new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(KronosClock.class), null, kronosClockFactory, kind2, emptyList);
    String kronosClockKey = d.g_2.c(beanDefinition5.getPrimaryType(), null, qualifier);
    SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition5);
    module.saveMapping(kronosClockKey, singleInstanceFactory2, false);
    // The same eager-start rule holds for KronosClock: with RetrofitModule's settings, the clock
    // and its preferences file are first touched on the first KronosClock lookup.
    if (module.getCreatedAtStart()) {
      module.getEagerInstances().add(singleInstanceFactory2);
    }
    return Unit.INSTANCE;
  }
}
