/*
 * Koin definition that builds an ImageFileHelper from no dependencies, ignoring both the scope and
 * the parameters.
 */
package app.di;

import app.media.ImageFileHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ImageFileHelperFactory extends Lambda implements Function2 {
  public static final ImageFileHelperFactory INSTANCE = new ImageFileHelperFactory();

  public ImageFileHelperFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope single = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // Both view-model factories here resolve ImageFileHelper by type, so they share one instance
    // only if this lambda is registered as a singleton.
    return new ImageFileHelper();
  }
}
