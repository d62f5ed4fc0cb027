package app.di;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import ixvelio.app.remove.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Koin definition for the Retrofit singleton. Its client, converter and adapter come from factory
 * bindings but are resolved only once, when the singleton is first created.
 */
public final class RetrofitFactory extends Lambda implements Function2 {
  public static final RetrofitFactory INSTANCE = new RetrofitFactory();

  public RetrofitFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object o, Object o2) {
    Scope single = (Scope) o;
    ParametersHolder it = (ParametersHolder) o2;
    Intrinsics.checkNotNullParameter(single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    Context context = ModuleExtKt.androidApplication(single);
    OkHttpClient okHttpClient =
        (OkHttpClient)
            single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
    GsonConverterFactory gsonConverterFactory =
        (GsonConverterFactory)
            single.get(Reflection.getOrCreateKotlinClass(GsonConverterFactory.class), null, null);
    CoroutineCallAdapterFactory coroutineCallAdapterFactory =
        (CoroutineCallAdapterFactory)
            single.get(
                Reflection.getOrCreateKotlinClass(CoroutineCallAdapterFactory.class), null, null);
    Module module = RetrofitModule.module;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
    Intrinsics.checkNotNullParameter(gsonConverterFactory, "gSonConverterFactory");
    Intrinsics.checkNotNullParameter(coroutineCallAdapterFactory, "coroutineCallAdapterFactory");
    // Retrofit is assembled by its builder: base URL, then converters and call adapters plus the
    // platform defaults.
    // The base URL is read from the string resource. It must end in a slash, or the check below
    // throws IllegalArgumentException while the singleton is being created.
    String string = context.getString(R.string.base_endpoint);
    Objects.requireNonNull(string, "baseUrl == null");
    HttpUrl httpUrl = HttpUrl.get(string);
    List<String> pathSegments = httpUrl.pathSegments();
    // Example: a path of "/v1/" passes and "/v1" throws. A bare "/" path also passes.
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
    }
    // Retrofit tries factories in list order and uses the first that accepts a type. Call adapters
    // run coroutine first, then the platform defaults. Converters run BuiltInConverters, then
    // Gson, then OptionalConverterFactory on Java 8 platforms.
    // BuiltInConverters stays first, so the types it handles never reach Gson.
    // The lists are wrapped as unmodifiable, so no factory can be added after construction.
    return new Retrofit.Builder()
        .baseUrl(httpUrl)
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .addCallAdapterFactory(coroutineCallAdapterFactory)
        .build();
  }
}
