/*
 * Koin module body that registers seven view-model definitions in the root scope. Each is a
 * factory, so every lookup builds a new instance. For each type it wraps the type and its builder
 * lambda in a BeanDefinition, then saves a FactoryInstanceFactory for it in the module. Every
 * registration reuses the same root qualifier, Kind.Factory and empty secondary-type list.
 */
package app.di;

import app.enhance.events.EnhanceImageViewModel;
import app.home.events.HomeViewModel;

import base.BaseViewModel;

import editor.EditPhotoViewModel;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import premium.PremiumViewModel;

import profile.ProfileViewModel;

import tworepo.TwoRepoViewModel;

public final class FeatureModuleDefinition extends Lambda implements Function1 {
  public static final FeatureModuleDefinition INSTANCE = new FeatureModuleDefinition();

  public FeatureModuleDefinition() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    Module module = (Module) obj;
    Intrinsics.checkNotNullParameter(module, "$this$module");
    Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    ScreenViewModelDefinition screenViewModelDefinition = ScreenViewModelDefinition.INSTANCE;
    Kind kind = Kind.Factory;
    // With no secondary types, each definition answers only to its own class. Asking for
    // BaseViewModel reaches ScreenViewModelDefinition, never HomeViewModel or the others, even if
    // they extend it.
    EmptyList emptyList = EmptyList.INSTANCE;
    // BaseViewModel lookups are served by ScreenViewModelDefinition, the only definition here
    // bound to that type.
    BeanDefinition beanDefinition =
        new BeanDefinition(
            qualifier,
            Reflection.getOrCreateKotlinClass(BaseViewModel.class),
            null,
            screenViewModelDefinition,
            kind,
            emptyList);
    // allowOverride is false, so a second mapping under an existing key is refused instead of
    // replacing the first.
    module.saveMapping(
        d.g_2.c(beanDefinition.getPrimaryType(), null, qualifier), new FactoryInstanceFactory(beanDefinition), false);
    Qualifier qualifier2 = qualifier;
    BeanDefinition beanDefinition2 =
        new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(HomeViewModel.class), null, HomeViewModelDefinition.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition2.getPrimaryType(), null, qualifier2), new FactoryInstanceFactory(beanDefinition2), false);
    ProfileViewModelDefinition profileViewModelDefinition = ProfileViewModelDefinition.INSTANCE;
    Qualifier qualifier3 = qualifier;
    BeanDefinition beanDefinition3 =
        new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), null, profileViewModelDefinition, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition3.getPrimaryType(), null, qualifier3), new FactoryInstanceFactory(beanDefinition3), false);
    Qualifier qualifier4 = qualifier;
    // The PremiumViewModel binding runs ChatViewModelDefinition, so a lookup of PremiumViewModel
    // gets whatever that lambda returns.
    BeanDefinition beanDefinition4 =
        new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(PremiumViewModel.class), null, ChatViewModelDefinition.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition4.getPrimaryType(), null, qualifier4), new FactoryInstanceFactory(beanDefinition4), false);
    Qualifier qualifier5 = qualifier;
    // TwoRepoViewModelFactory pulls ImageSource and ImageFileHelper from the scope, so those
    // bindings must be loaded alongside this module.
    BeanDefinition beanDefinition5 =
        new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(TwoRepoViewModel.class), null, TwoRepoViewModelFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition5.getPrimaryType(), null, qualifier5), new FactoryInstanceFactory(beanDefinition5), false);
    Qualifier qualifier6 = qualifier;
    // EnhanceImageViewModel also needs bindings from NetworkModuleDefinition; see
    // EnhanceImageViewModelFactory.
    BeanDefinition beanDefinition6 =
        new BeanDefinition(qualifier6, Reflection.getOrCreateKotlinClass(EnhanceImageViewModel.class), null, EnhanceImageViewModelFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition6.getPrimaryType(), null, qualifier6), new FactoryInstanceFactory(beanDefinition6), false);
    Qualifier qualifier7 = qualifier;
    // The editor's view model, built like EnhanceImageViewModel: see EditPhotoViewModelFactory.
    BeanDefinition beanDefinition7 =
        new BeanDefinition(qualifier7, Reflection.getOrCreateKotlinClass(EditPhotoViewModel.class), null, EditPhotoViewModelFactory.INSTANCE, kind, emptyList);
    module.saveMapping(
        d.g_2.c(beanDefinition7.getPrimaryType(), null, qualifier7), new FactoryInstanceFactory(beanDefinition7), false);
    // Unit is the module body's return value; Koin ignores it and keeps only the mappings saved
    // above.
    return Unit.INSTANCE;
  }
}
