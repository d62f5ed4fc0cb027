/*
 * Koin definition that wraps the resolved TokenRepository in a new TokenAuthenticator on each
 * invocation. OkHttpClientFactory installs the result as the client's authenticator, which OkHttp
 * consults when a response asks for authentication.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import network.TokenAuthenticator;
import network.TokenRepository;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AuthenticatorFactory extends Lambda implements Function2 {
  public static final AuthenticatorFactory INSTANCE = new AuthenticatorFactory();

  public AuthenticatorFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope factory = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(factory, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // Resolved by type alone; this factory and AuthInterceptorFactory both ask the scope for
    // TokenRepository, so they share one instance only if that type is bound as a singleton.
    TokenRepository tokenRepository =
        (TokenRepository)
            factory.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null);
    Module module = HttpModule.module;
    Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
    return new TokenAuthenticator(tokenRepository);
  }
}
