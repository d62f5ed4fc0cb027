/*
 * Builds the Koin data module: invoke wraps the Module it receives in pf.a_2 and runs n, which
 * saves nine root-scope singleton bindings keyed by class. Every registration repeats one
 * sequence. It builds a definition from the shared root qualifier, the bound class, its factory
 * lambda, the singleton kind and an empty secondary-type list. It then derives a key, wraps the
 * definition, saves the wrapper under the key and, when module.a is set, also adds it to module.b.
 * n's return value is discarded, and invoke returns Unit.
 */
package app.di;

import app.data.LocalDataSource;
import app.media.FileRepository;
import app.media.ImageFileHelper;
import app.media.MediaRepository;
import app.media.SubscriptionRepository;
import app.util.JsonHelper;

import cache.CacheManager;

import data.ImageSource;

import kd.l_2;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ld.s_2;

import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import t6.y;

import zc.k_2;

/**
 * Registers seven root-scope singletons: ImageFileHelper, o3.j_2, JsonHelper, MediaRepository,
 * SubscriptionRepository, FileRepository and LocalDataSource. Each follows the same five steps.
 * CacheManager and ImageSource follow the same way. Koin's Module is read through pf.a_2.
 */
public final class DataModuleDefinition extends Lambda implements Function1 {
    /**
     * The object DataModule passes to ModuleKt.module; Koin calls its invoke with the module being
     * built.
     */
    public static final DataModuleDefinition instance = new DataModuleDefinition();

    public DataModuleDefinition() {
        // Arity 1: the lambda takes only the Module.
        super(1);
    }

    @Override
    public Object invoke(Object module) {
        // The raw argument is cast to Module, so any other argument type fails here with
        // ClassCastException before anything is registered.
        n(new pf.a_2((Module) module));
        return Unit.INSTANCE;
    }

    // Registers each factory as a singleton definition in the root scope.
    public k_2 n(pf.a_2 module) {
        y.g(module, "$this$module");
        ImageFileHelperFactory imageFileHelperFactory = ImageFileHelperFactory.INSTANCE;
        // These three values are shared by all nine registrations below, so every binding lands in
        // the root scope with the singleton kind and no secondary types.
        lf.c_2 singleton = lf.c_2.Singleton;
        Qualifier rootScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        // The third argument is null, so the binding has no named qualifier and is found by its
        // class alone.
        lf.a_2 definition = new lf.a_2<>(rootScopeQualifier, s_2.a(ImageFileHelper.class), null, imageFileHelperFactory, singleton, secondaryTypes);
        // The key is built from the definition's class b, a null qualifier and the root qualifier;
        // the nine classes registered here all differ, so no two keys in this method collide.
        String key = d.g_2.c(definition.b, null, rootScopeQualifier);
        nf.c_2 factory = new nf.c_2<>(definition);
        module.a(key, factory, false);
        // The flag is checked after each save. When module.a is true the wrapper is also collected
        // in module.b; otherwise only the keyed mapping exists.
        if (module.a) {
            module.b.add(factory);
        }
        ClientFactory clientFactory = ClientFactory.instance;
        // Same steps for o3.j_2, built by ClientFactory.
        lf.a_2 definition2 = new lf.a_2<>(rootScopeQualifier, s_2.a(o3.j_2.class), null, clientFactory, singleton, secondaryTypes);
        String key2 = d.g_2.c(definition2.b, null, rootScopeQualifier);
        nf.c_2 factory2 = new nf.c_2<>(definition2);
        module.a(key2, factory2, false);
        if (module.a) {
            module.b.add(factory2);
        }
        JsonHelperFactory jsonHelperFactory = JsonHelperFactory.instance;
        lf.a_2 definition3 = new lf.a_2<>(rootScopeQualifier, s_2.a(JsonHelper.class), null, jsonHelperFactory, singleton, secondaryTypes);
        String key3 = d.g_2.c(definition3.b, null, rootScopeQualifier);
        nf.c_2 factory3 = new nf.c_2<>(definition3);
        module.a(key3, factory3, false);
        if (module.a) {
            module.b.add(factory3);
        }
        MediaRepositoryFactory mediaRepositoryFactory = MediaRepositoryFactory.instance;
        lf.a_2 definition4 = new lf.a_2<>(rootScopeQualifier, s_2.a(MediaRepository.class), null, mediaRepositoryFactory, singleton, secondaryTypes);
        String key4 = d.g_2.c(definition4.b, null, rootScopeQualifier);
        nf.c_2 factory4 = new nf.c_2<>(definition4);
        module.a(key4, factory4, false);
        if (module.a) {
            module.b.add(factory4);
        }
        SubscriptionRepositoryFactory subscriptionRepositoryFactory = SubscriptionRepositoryFactory.instance;
        lf.a_2 definition5 = new lf.a_2<>(rootScopeQualifier, s_2.a(SubscriptionRepository.class), null, subscriptionRepositoryFactory, singleton, secondaryTypes);
        String key5 = d.g_2.c(definition5.b, null, rootScopeQualifier);
        nf.c_2 factory5 = new nf.c_2<>(definition5);
        module.a(key5, factory5, false);
        if (module.a) {
            module.b.add(factory5);
        }
        FileRepositoryFactory fileRepositoryFactory = FileRepositoryFactory.instance;
        lf.a_2 definition6 = new lf.a_2<>(rootScopeQualifier, s_2.a(FileRepository.class), null, fileRepositoryFactory, singleton, secondaryTypes);
        String key6 = d.g_2.c(definition6.b, null, rootScopeQualifier);
        nf.c_2 factory6 = new nf.c_2<>(definition6);
        module.a(key6, factory6, false);
        if (module.a) {
            module.b.add(factory6);
        }
        LocalDataSourceFactory localDataSourceFactory = LocalDataSourceFactory.instance;
        lf.a_2 definition7 = new lf.a_2<>(rootScopeQualifier, s_2.a(LocalDataSource.class), null, localDataSourceFactory, singleton, secondaryTypes);
        String key7 = d.g_2.c(definition7.b, null, rootScopeQualifier);
        nf.c_2 factory7 = new nf.c_2<>(definition7);
        module.a(key7, factory7, false);
        if (module.a) {
            module.b.add(factory7);
        }
        // CacheManager (IxveLioApplication) and ImageSource (TwoRepoViewModel), the same way.
        lf.a_2 definition8 = new lf.a_2<>(rootScopeQualifier, s_2.a(CacheManager.class), null, CacheManagerFactory.instance, singleton, secondaryTypes);
        // Unlike the seven registrations above, the key is computed inline in the save call; the
        // steps and their order are otherwise the same.
        nf.c_2 factory8 = new nf.c_2<>(definition8);
        module.a(d.g_2.c(definition8.b, null, rootScopeQualifier), factory8, false);
        if (module.a) {
            module.b.add(factory8);
        }
        lf.a_2 definition9 = new lf.a_2<>(rootScopeQualifier, s_2.a(ImageSource.class), null, ImageSourceFactory.instance, singleton, secondaryTypes);
        nf.c_2 factory9 = new nf.c_2<>(definition9);
        module.a(d.g_2.c(definition9.b, null, rootScopeQualifier), factory9, false);
        if (module.a) {
            module.b.add(factory9);
        }
        // The returned value is discarded by invoke, which returns Unit instead.
        return k_2.a;
    }
}
