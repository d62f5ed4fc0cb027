/*
 * Holds two registration routines in one class and chooses between them by object identity. invoke
 * casts its argument to Module. For the static instance object it runs n, which saves
 * RestServerInterface (also under the ServiceCall key) and RegistrationRepository as root-scope
 * singletons. Any other object, including INSTANCE, instead saves ten root-scope bindings of
 * Kind.Factory through saveMapping, with one BeanDefinition and one FactoryInstanceFactory per
 * type. Both paths return Unit.
 */
package app.di;

import app.api.RestServerInterface;

import coil.ImageLoader;

import java.io.File;

import kd.l_2;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ld.s_2;

import network.AuthorizationInterceptor;
import network.CustomTimeoutInterceptor;
import network.ServiceCall;
import network.TokenAuthenticator;
import network.TokenRepository;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import remote.RegistrationRepository;

import t6.y;

import zc.k_2;

/**
 * Registers the networking graph. All ten bindings are factories, so nothing here is cached. Every
 * lookup, including the nested ones inside OkHttpClientFactory, builds new instances.
 * That is INSTANCE (HttpModule.module); instance (NetworkModule.networkModule) registers only the
 * API service and device registration, as singletons: see n.
 */
public final class NetworkModuleDefinition extends Lambda implements Function1 {
  /**
   * A separate object from instance and never equal to it, so invoking INSTANCE always takes the
   * factory branch.
   */
  public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();
  /**
   * The only object that reaches n; the identity test in invoke depends on this exact reference.
   */
  public static final NetworkModuleDefinition instance = new NetworkModuleDefinition();

  public NetworkModuleDefinition() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    Module module = (Module) obj;
    Intrinsics.checkNotNullParameter(module, "$this$module");
    // Reference comparison, not equals: a freshly constructed NetworkModuleDefinition goes down
    // the factory branch, not into n.
    if (this == instance) {
      n(new pf.a_2(module));
      return Unit.INSTANCE;
    }
    // One root qualifier, one Kind and one empty list serve all ten bindings; qualifier2 through
    // qualifier10 are the same reference under new names.
    Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    HttpCacheFactory httpCacheFactory = HttpCacheFactory.INSTANCE;
    Kind kind = Kind.Factory;
    EmptyList emptyList = EmptyList.INSTANCE;
    // File is bound with no named qualifier, so every unqualified File lookup in the root scope
    // gets the HttpCache directory from HttpCacheFactory.
    BeanDefinition beanDefinition =
        new BeanDefinition(
            qualifier,
            Reflection.getOrCreateKotlinClass(File.class),
            null,
            httpCacheFactory,
            kind,
            emptyList);
    // The key combines the primary type, a null qualifier and the root qualifier; the ten primary
    // types differ, so the ten keys do too.
    module.saveMapping(
        d.g_2.c(beanDefinition.getPrimaryType(), null, qualifier), new FactoryInstanceFactory(beanDefinition), false);
    Qualifier qualifier2 = qualifier;
    BeanDefinition beanDefinition2 =
        new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(Cache.class), null, DiskCacheFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition2.getPrimaryType(), null, qualifier2), new FactoryInstanceFactory(beanDefinition2), false);
    Qualifier qualifier3 = qualifier;
    BeanDefinition beanDefinition3 =
        new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, LoggingInterceptorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition3.getPrimaryType(), null, qualifier3), new FactoryInstanceFactory(beanDefinition3), false);
    Qualifier qualifier4 = qualifier;
    // Saved under the TokenRepository key but built by ServerClockFactory, so a lookup for
    // TokenRepository runs that lambda and receives its ServerClock.
    BeanDefinition beanDefinition4 =
        new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(TokenRepository.class), null, ServerClockFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition4.getPrimaryType(), null, qualifier4), new FactoryInstanceFactory(beanDefinition4), false);
    Qualifier qualifier5 = qualifier;
    BeanDefinition beanDefinition5 =
        new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, AuthInterceptorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition5.getPrimaryType(), null, qualifier5), new FactoryInstanceFactory(beanDefinition5), false);
    Qualifier qualifier6 = qualifier;
    BeanDefinition beanDefinition6 =
        new BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(TokenAuthenticator.class), null, AuthenticatorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition6.getPrimaryType(), null, qualifier6), new FactoryInstanceFactory(beanDefinition6), false);
    Qualifier qualifier7 = qualifier;
    BeanDefinition beanDefinition7 =
        new BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(CustomTimeoutInterceptor.class), null, CustomTimeoutInterceptorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition7.getPrimaryType(), null, qualifier7), new FactoryInstanceFactory(beanDefinition7), false);
    Qualifier qualifier8 = qualifier;
    // Bound under the plain Interceptor type rather than a concrete class, so an unqualified
    // Interceptor lookup runs UserAgentInterceptorFactory.
    BeanDefinition beanDefinition8 =
        new BeanDefinition(qualifier8, Reflection.getOrCreateKotlinClass(Interceptor.class), null, UserAgentInterceptorFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition8.getPrimaryType(), null, qualifier8), new FactoryInstanceFactory(beanDefinition8), false);
    Qualifier qualifier9 = qualifier;
    // OkHttpClientFactory resolves Cache, HttpLoggingInterceptor, both auth pieces, Interceptor and
    // CustomTimeoutInterceptor when it creates a client, so all of them must stay registered. The
    // order of registration here does not matter.
    BeanDefinition beanDefinition9 =
        new BeanDefinition(qualifier9, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, OkHttpClientFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition9.getPrimaryType(), null, qualifier9), new FactoryInstanceFactory(beanDefinition9), false);
    Qualifier qualifier10 = qualifier;
    // ImageLoader is used by EnhanceImageViewModelFactory in the feature module.
    BeanDefinition beanDefinition10 =
        new BeanDefinition(qualifier10, Reflection.getOrCreateKotlinClass(ImageLoader.class), null, ImageLoaderFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition10.getPrimaryType(), null, qualifier10), new FactoryInstanceFactory(beanDefinition10), false);
    return Unit.INSTANCE;
  }

    // Registers the API service as a singleton definition in the root scope.
    public k_2 n(pf.a_2 module) {
        // Uses the same steps as DataModuleDefinition.n, through the lf, nf and pf types rather
        // than BeanDefinition and saveMapping.
        y.g(module, "$this$module");
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.instance;
        lf.c_2 singleton = lf.c_2.Singleton;
        Qualifier rootScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        lf.a_2 definition = new lf.a_2<>(rootScopeQualifier, s_2.a(RestServerInterface.class), null, apiServiceFactory, singleton, secondaryTypes);
        String key = d.g_2.c(definition.b, null, rootScopeQualifier);
        nf.c_2 factory = new nf.c_2<>(definition);
        module.a(key, factory, false);
        // The same singleton also answers for ServiceCall, which RestServerInterface extends.
        module.a(d.g_2.c(s_2.a(ServiceCall.class), null, rootScopeQualifier), factory, false);
        // Placed after both saves so the one wrapper stored under two keys is added to module.b at
        // most once.
        if (module.a) {
            module.b.add(factory);
        }
        // RegistrationRepository follows the same steps, with its key computed inline.
        lf.a_2 registration = new lf.a_2<>(rootScopeQualifier, s_2.a(RegistrationRepository.class), null, RegistrationRepositoryFactory.instance, singleton, secondaryTypes);
        nf.c_2 registrationFactory = new nf.c_2<>(registration);
        module.a(d.g_2.c(registration.b, null, rootScopeQualifier), registrationFactory, false);
        if (module.a) {
            module.b.add(registrationFactory);
        }
        // Ignored by invoke, which returns Unit.
        return k_2.a;
    }
}
