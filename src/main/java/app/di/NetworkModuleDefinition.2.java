package app.di;

import java.io.File;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import network.AuthorizationInterceptor;
import network.CustomTimeoutInterceptor;
import network.TokenAuthenticator;
import network.TokenRepository;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

/**
 * Registers the networking graph. All ten bindings are factories, so nothing here is cached. Every
 * lookup, including the nested ones inside OkHttpClientFactory, builds new instances.
 */
public final class NetworkModuleDefinition extends Lambda implements Function1 {
  public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

  public NetworkModuleDefinition() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    Module module = (Module) obj;
    Intrinsics.checkNotNullParameter(module, "$this$module");
    sf.a_2 qualifiers = sf.a_2.e;
    Qualifier qualifier = sf.a_2.f;
    HttpCacheFactory httpCacheFactory = HttpCacheFactory.INSTANCE;
    Kind kind = Kind.Factory;
    EmptyList emptyList = EmptyList.INSTANCE;
    // File is bound to HttpCacheFactory and Cache to DiskCacheFactory. Both are unqualified, so a
    // plain lookup of either type resolves to these.
    BeanDefinition beanDefinition =
        new BeanDefinition(
            qualifier,
            Reflection.getOrCreateKotlinClass(File.class),
            null,
            httpCacheFactory,
            kind,
            emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition.b, null, qualifier), new FactoryInstanceFactory(beanDefinition), false);
    Qualifier qualifier2 = qualifier;
    BeanDefinition beanDefinition2 =
        new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(Cache.class), null, DiskCacheFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition2.b, null, qualifier2), new FactoryInstanceFactory(beanDefinition2), false);
    Qualifier qualifier3 = qualifier;
    BeanDefinition beanDefinition3 =
        new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(re.b_2.class), null, SettingsFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition3.b, null, qualifier3), new FactoryInstanceFactory(beanDefinition3), false);
    Qualifier qualifier4 = qualifier;
    // TokenRepository is supplied by ServerClockFactory. AuthInterceptorFactory and
    // AuthenticatorFactory both resolve it, and each gets its own instance.
    BeanDefinition beanDefinition4 =
        new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(TokenRepository.class), null, ServerClockFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition4.b, null, qualifier4), new FactoryInstanceFactory(beanDefinition4), false);
    Qualifier qualifier5 = qualifier;
    BeanDefinition beanDefinition5 =
        new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, AuthInterceptorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition5.b, null, qualifier5), new FactoryInstanceFactory(beanDefinition5), false);
    Qualifier qualifier6 = qualifier;
    BeanDefinition beanDefinition6 =
        new BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(TokenAuthenticator.class), null, AuthenticatorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition6.b, null, qualifier6), new FactoryInstanceFactory(beanDefinition6), false);
    Qualifier qualifier7 = qualifier;
    BeanDefinition beanDefinition7 =
        new BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(CustomTimeoutInterceptor.class), null, CustomTimeoutInterceptorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition7.b, null, qualifier7), new FactoryInstanceFactory(beanDefinition7), false);
    Qualifier qualifier8 = qualifier;
    // Binding the general Interceptor type allows only one such unqualified binding in this
    // module. OkHttpClientFactory relies on it being the user-agent interceptor.
    BeanDefinition beanDefinition8 =
        new BeanDefinition(qualifier8, Reflection.getOrCreateKotlinClass(Interceptor.class), null, AppContextFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition8.b, null, qualifier8), new FactoryInstanceFactory(beanDefinition8), false);
    Qualifier qualifier9 = qualifier;
    // OkHttpClientFactory resolves Cache, re.b_2, both auth pieces, Interceptor and
    // CustomTimeoutInterceptor when it creates a client, so all of them must stay registered. The
    // order of registration here does not matter.
    BeanDefinition beanDefinition9 =
        new BeanDefinition(qualifier9, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, OkHttpClientFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition9.b, null, qualifier9), new FactoryInstanceFactory(beanDefinition9), false);
    Qualifier qualifier10 = qualifier;
    // h2.d_2 is used by ContextViewModelFactory in the feature module.
    BeanDefinition beanDefinition10 =
        new BeanDefinition(qualifier10, Reflection.getOrCreateKotlinClass(h2.d_2.class), null, ImageLoaderFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition10.b, null, qualifier10), new FactoryInstanceFactory(beanDefinition10), false);
    return Unit.INSTANCE;
  }
}
