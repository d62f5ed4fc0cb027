/*
 * Holds the app's ad state in static fields, and loads and shows interstitial, rewarded, native
 * and app-open ads, each gated by remote config. Load methods hand a callback class to the ad SDK,
 * and that class writes the loaded ad into the matching static slot. The show callbacks empty or
 * refill those slots, so each slot holds at most one ready ad. As an activity-lifecycle callback
 * it tracks currentActivity, skipping the splash screen. As a lifecycle observer, its onStart
 * shows an app-open ad. The static application field must be set before any load runs, because
 * every load reads its ad unit string from it.
 */
package ixvelio.app.remove.repository;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Keep;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.ExtensionsKt;

import java.util.Date;
import java.util.Objects;

import k6.e_2;
import k6.q_2;

import com.google.android.gms.common.internal.Preconditions;

import kd.l_2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import config.NativeAdEventListener;
import config.NativeAdReceiver;
import app.media.RemoteConfigRepository;


import s6.d4_2;
import s6.f2_2;
import s6.g2_2;
import s6.i_2;
import s6.k0_2;
import s6.n3;
import s6.o_2;
import s6.p;
import s6.p3_2;
import s6.w3_2;
import s6.x3_2;
import s6.y2_2;
import s6.z2_2;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.AppOpenAdsConfig;
import ixvelio.app.remove.data.InterstitialAdsConfig;
import ixvelio.app.remove.data.NativeAdsConfig;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.splash.SplashScreenActivity;

import t6.y;

import timber.log.Timber;

import u7.er;
import u7.f20;
import u7.fl;
import u7.g80;
import u7.gs;
import u7.i91;
import u7.l10;
import u7.lz;
import u7.p50;
import u7.qp;
import u7.vp;
import u7.x70;

import z6.b_2;

import zc.k_2;

@SuppressLint("StaticFieldLeak")
public final class AdsService implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Sole instance; the constructor is private, and the callback classes reach the service
     * through this field.
     */
    public static final AdsService instance = new AdsService();

    /**
     * Context for every ad request and ad unit lookup; if a load method runs before this is
     * assigned, its getString call throws a NullPointerException.
     */
    public static Application application;

    /**
     * Ready rewarded ad for ON_SAVE. It is null until RewardedLoadCallback stores one, and
     * RewardedShowCallback sets it back to null.
     */
    public static c7.b_2 rewardedAdOnSave;

    /**
     * Ready rewarded ad for every position other than ON_SAVE, so all of those positions share
     * this one slot.
     */
    public static c7.b_2 rewardedAdOther;

    /**
     * Reset to false before each rewarded show; RewardedShowCallback reads it to choose between
     * onRewarded and onDismissed.
     */
    public static boolean rewardEarned;

    /**
     * One interstitial slot per ad unit. The save slot is the fallback for every position except
     * ON_REMOVE and ENHANCING, matching the switches in loadInterstitial, showInterstitial and
     * InterstitialLoadCallback.
     */
    public static v6.a_2 interstitialOnSave;

    public static v6.a_2 interstitialOnRemove;

    public static v6.a_2 interstitialOnEnhance;

    /**
     * Set and cleared by InterstitialShowCallback; while it is true, showAppOpenAd refuses to show
     * an app-open ad.
     */
    public static boolean interstitialShowing;

    public static int adCount;

    /**
     * Callback from the latest loadNativeAd call; each call overwrites it, so only the newest
     * caller is kept.
     */
    public static l_2<? super b_2, k_2> nativeAdCallback;

    /**
     * Ready app-open ad, written by AppOpenLoadCallback and set to null by AppOpenShowCallback.
     */
    public static m6.a_2 appOpenAd;

    /**
     * Wall-clock milliseconds of the last successful app-open load, compared against four hours in
     * showAppOpenAd.
     */
    public static long appOpenLoadTime;

    public static boolean appOpenPending;

    /**
     * Activity that ads are shown on; splash screens are never stored here.
     */
    public static Activity currentActivity;
    /**
     * Set and cleared by AppOpenShowCallback; while it is true, showAppOpenAd will not start
     * another app-open ad.
     */
    public static boolean appOpenShowing;

    public static b_2 nativeAd;

    public static b_2 pendingNativeAd;

    /**
     * Starts as null, meaning no result yet. It becomes true after an app-open ad loads, and false
     * after a failed load or when app-open ads are disabled.
     */
    public static MutableStateFlow<Boolean> appOpenLoaded = StateFlowKt.MutableStateFlow(null);

    private AdsService() {

    }

    @Keep
    public enum AdsPosition {
        HOME,
        ON_REMOVE,
        ON_SAVE,
        IMAGE_PICKER,
        ENHANCING,
        ON_SAVE_ENHANCE
    }

    public final boolean isInterstitialEnabled() {
        InterstitialAdsConfig interstitialAdsConfig = RemoteConfigRepository.INSTANCE.getInterstitialAdsConfig();
        return ExtensionsKt.isTrue(interstitialAdsConfig == null ? null : interstitialAdsConfig.getEnable());
    }

    public final boolean isAppOpenAdEnabled() {
        AppOpenAdsConfig appOpenAdsConfig = RemoteConfigRepository.INSTANCE.getAppOpenAdsConfig();
        return ExtensionsKt.isTrue(appOpenAdsConfig == null ? null : appOpenAdsConfig.getEnable());
    }

    /**
     * Shows an app-open ad unless the current activity is the splash or premium screen. The
     * first_launch preference, which defaults to true when unset, decides whether
     * showOnResumeFirstLaunchEnabled or showOnResumeEnabled gates the show. Mask 3 drops both the
     * listener and onDismissed.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        y.g(owner, "owner");
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        if (!(activity instanceof SplashScreenActivity) && !(activity instanceof PremiumPlanActivity)) {
            Context context = IxveLioApplication.instance;
            if (context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean("first_launch", true)) {
                AppOpenAdsConfig appOpenAdsConfig = RemoteConfigRepository.INSTANCE.getAppOpenAdsConfig();
                if (ExtensionsKt.isTrue(appOpenAdsConfig == null ? null : Boolean.valueOf(appOpenAdsConfig.getShowOnResumeFirstLaunchEnabled()))) {
                    showAppOpenAd$default(this, null, null, 3);
                }
            } else {
                AppOpenAdsConfig appOpenAdsConfig = RemoteConfigRepository.INSTANCE.getAppOpenAdsConfig();
                if (ExtensionsKt.isTrue(appOpenAdsConfig == null ? null : Boolean.valueOf(appOpenAdsConfig.getShowOnResumeEnabled()))) {
                    showAppOpenAd$default(this, null, null, 3);
                }
            }
        }
    }

    /**
     * Chooses the ON_SAVE slot or the shared slot. If the slot is empty, it calls onFailed at once
     * and starts a load whose callback ignores the ad, so a later call can find one ready.
     * Otherwise it clears rewardEarned before handing over the activity, so a reward from an
     * earlier show cannot count for this one.
     */
    public final void showRewarded(final Activity activity, final AdsPosition adsPosition, final kd.a_2<k_2> onRewarded, final kd.a_2<k_2> onDismissed, final kd.a_2<k_2> onFailed) {
        y.g(activity, "activity");
        y.g(adsPosition, "position");

        c7.b_2 rewardedAd = adsPosition == AdsPosition.ON_SAVE ? rewardedAdOnSave : rewardedAdOther;
        if (rewardedAd == null) {
            onFailed.d();
            loadRewardedAd(adsPosition, IgnoreAdCallback.instance);
        } else {
            rewardEarned = false;
            rewardedAd.c(activity, RewardEarnedListener.INSTANCE);

            // RewardedShowCallback's z empties this slot and reloads it; its x picks onRewarded or
            // onDismissed from rewardEarned.
            rewardedAd.b(new RewardedShowCallback(adsPosition,onRewarded,onDismissed));
        }
    }

    /**
     * Does nothing when interstitials are disabled. ON_REMOVE and ENHANCING have their own units
     * and every other position uses the save unit; for example, HOME and ON_SAVE_ENHANCE both load
     * the save unit. InterstitialLoadCallback repeats this mapping when it stores the result, so
     * the two switches must change together.
     */
    public final void loadInterstitial(final AdsPosition adsPosition) {
        if (!isInterstitialEnabled()) return;
        final int adUnitId;
        switch(adsPosition) {
            case ON_REMOVE:
                adUnitId = R.string.admob_interstitial_remove;
                break;
            case ENHANCING:
                adUnitId = R.string.admob_interstitial_enhance;
                break;
            default:
                adUnitId = R.string.admob_interstitial_save;
                break;
        }

        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);

        v6.a_2.a(application, application.getString(adUnitId), adRequest, new InterstitialLoadCallback(adsPosition));
    }

    /**
     * Publishes false at once when app-open ads are disabled, so observers of appOpenLoaded are
     * not left waiting on null. Must run on the main thread, as the precondition enforces. Whether
     * the request is sent from a background executor or inline here, AppOpenLoadCallback receives
     * the result.
     */
    public final void loadAppOpenAd() {
        if (!isAppOpenAdEnabled()) {
            appOpenLoaded.setValue(false);
            return;
        }

        k6.e_2.a_2 builder = new k6.e_2.a_2();
        k6.e_2 adRequest = new k6.e_2(builder);

        String adUnitString = application.getString(R.string.admob_app_open);
        AppOpenLoadCallback loadCallback = new AppOpenLoadCallback();
        Preconditions.checkNotNull(adUnitString, "adUnitId cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        vp.c(application);
        // Load on a background executor when the SDK flags allow it
        if ((Boolean) er.d.e()) {
            qp flag = vp.G7;
            if ((Boolean) p.d.c.a(flag)) {
                x70.b.execute(new m6.b_2(application, adUnitString, adRequest, 1, loadCallback));
                return;
            }
        }
        g2_2 requestData = adRequest.a;
        lz adapterCreator = new lz();
        w3_2 requestParcelFactory = w3_2.a;
        try {
            x3_2 adSize = x3_2.g();
            s6.m_2 clientApi = o_2.f.b;
            Objects.requireNonNull(clientApi);
            k0_2 adManager = (k0_2) new s6.f_2(clientApi, application, adSize, adUnitString, adapterCreator).d(application, false);
            d4_2 orientationParcel = new d4_2(1);
            // A null adManager means the callback is never registered, so appOpenLoaded keeps its
            // previous value.
            if (adManager != null) {
                adManager.s3(orientationParcel);
                adManager.U3(new fl(loadCallback, adUnitString));
                adManager.s1(requestParcelFactory.a(application, requestData));
            }
        } catch (RemoteException e) {
            g80.f("#007 Could not call remote method.", e);
        }
    }

    /**
     * Requests only the empty slots, so an ad that is already loaded is never replaced and filled
     * slots cost no request.
     */
    public final void loadInterstitials() {
        if (interstitialOnRemove == null) {
            loadInterstitial(AdsPosition.ON_REMOVE);
        }
        if (interstitialOnSave == null) {
            loadInterstitial(AdsPosition.ON_SAVE);
        }
        if (interstitialOnEnhance == null) {
            loadInterstitial(AdsPosition.ENHANCING);
        }
    }

    /**
     * When native ads are disabled, it answers onAdLoaded with null and sends no request.
     * Otherwise HOME uses the home unit and the home_screen name, and every other position uses
     * the save unit and on_click_save. For example, IMAGE_PICKER loads the save unit.
     */
    public final void loadNativeAd(final AdsPosition adsPosition, final l_2<? super b_2, k_2> onAdLoaded) {
        y.g(adsPosition, "position");

        NativeAdsConfig nativeAdsConfig = RemoteConfigRepository.INSTANCE.getNativeAdsConfig();
        if (!ExtensionsKt.isTrue(nativeAdsConfig == null ? null : nativeAdsConfig.getEnable())) {
            if (onAdLoaded != null) {
                onAdLoaded.n(null);
            }
            return;
        }

        k6.p.a_2 mediaAspectRatioBuilder = new k6.p.a_2();
        mediaAspectRatioBuilder.a = true;

        k6.p mediaAspectRatio = new k6.p(mediaAspectRatioBuilder);

        int adUnitId = adsPosition == AdsPosition.HOME ? R.string.admob_native_ads_home : R.string.admob_native_ads_save;
        String screenName = adsPosition == AdsPosition.HOME ? "home_screen" : "on_click_save";

        String adUnitString = application.getString(adUnitId);
        s6.m_2 clientApi = o_2.f.b;
        lz adapterCreator = new lz();
        Objects.requireNonNull(clientApi);
        s6.f0_2 loaderBuilder = (s6.f0_2) new i_2(clientApi, application, adUnitString, adapterCreator).d(application, false);
        NativeAdReceiver adReceiver = new NativeAdReceiver(adsPosition);
        // Each builder step catches its own RemoteException, so one failed step does not stop the
        // remaining setup.
        try {
            loaderBuilder.r0(new f20(adReceiver));
        } catch (RemoteException e) {
            l10 logger = g80.a;
        }
        NativeAdEventListener adEventListener = new NativeAdEventListener(screenName);
        try {
            loaderBuilder.o3(new p3_2(adEventListener));
        } catch (RemoteException e) {
            l10 logger = g80.a;
        }
        try {
            loaderBuilder.Z2(new gs(4, false, -1, false, 1, new n3(mediaAspectRatio), false, 2));
        } catch (RemoteException e) {
            l10 logger = g80.a;
        }
        k6.d_2 adLoader;
        try {
            adLoader = new k6.d_2(application, loaderBuilder.b(), w3_2.a);
        } catch (RemoteException e) {
            l10 logger = g80.a;
            z2_2 emptyLoader = new z2_2();
            adLoader = new k6.d_2(application, new y2_2(emptyLoader), w3_2.a);
        }
        // onAdLoaded is not passed to the loader; it is stored in the static field, replacing any
        // earlier caller's callback.
        nativeAdCallback = onAdLoaded;
        f2_2 requestBuilder = new f2_2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        g2_2 requestData = new g2_2(requestBuilder);
        vp.c(adLoader.b);
        // Load on a background executor when the SDK flags allow it
        if ((Boolean) er.c.e()) {
            qp flag = vp.G7;
            if ((Boolean) p.d.c.a(flag)) {
                x70.b.execute(new q_2(adLoader, requestData));
                return;
            }
        }
        try {
            adLoader.c.E1(adLoader.a.a(adLoader.b, requestData));
        } catch (RemoteException e) {
            l10 logger = g80.a;
        }
    }

    /**
     * ON_SAVE loads the remove-object unit into its own slot, and every other position loads the
     * enhance unit into the shared slot. If that slot already holds an ad, nothing is requested
     * and onAdLoaded is not called. Must run on the main thread, as the precondition enforces.
     */
    public final void loadRewardedAd(final AdsPosition adsPosition, final l_2<? super c7.b_2, k_2> onAdLoaded) {
        y.g(adsPosition, "position");

        int adUnitId = adsPosition == AdsPosition.ON_SAVE ? R.string.admob_remove_object_rewarded_ads : R.string.admob_enhance_rewarded_ads;

        if ((adsPosition == AdsPosition.ON_SAVE ? rewardedAdOnSave : rewardedAdOther) == null) {
            e_2.a_2 builder = new e_2.a_2();
            e_2 adRequest = new e_2(builder);

            String adUnitString = application.getString(adUnitId);
            RewardedLoadCallback loadCallback = new RewardedLoadCallback(adsPosition, onAdLoaded);
            Preconditions.checkNotNull(adUnitString, "AdUnitId cannot be null.");
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            vp.c(application);
            // Load on a background executor when the SDK flags allow it
            if ((Boolean) er.i.e()) {
                qp flag = vp.G7;
                if ((Boolean) p.d.c.a(flag)) {
                    x70.b.execute(new c7.d_2(application, adUnitString, adRequest, loadCallback));
                    return;
                }
            }
            g80.b("Loading on UI thread");
            new p50(application, adUnitString).d(adRequest.a, loadCallback);
        }
    }

    /**
     * An ad is shown only when app-open ads are enabled, an ad is ready, and no app-open ad,
     * interstitial or pending show is active. If any of these checks fails, onDismissed runs at
     * once so the caller can continue. An ad loaded more than four hours ago (4 × 3,600,000 =
     * 14,400,000 ms) is not shown, and a fresh load starts instead.
     */
    public final void showAppOpenAd(i91 listener, kd.a_2<k_2> onDismissed) {
        if (!isAppOpenAdEnabled() || appOpenShowing || appOpenPending || interstitialShowing || appOpenAd == null) {
            if (onDismissed != null) {
                onDismissed.d();
            }
            return;
        }

        if (appOpenAd == null) return;

        Activity activity = currentActivity;
        if (activity == null) return;

        // Example: a load 5 hours ago gives 18,000,000 ms, which exceeds 14,400,000, so the ad is
        // reloaded; exactly 4 hours still passes because the test uses <=.
        long dateDifference = (new Date()).getTime() - appOpenLoadTime;
        long numMilliSecondsPerHour = 3600000;
        boolean wasLoadTimeLessThanNHoursAgo = dateDifference <= (numMilliSecondsPerHour * 4);
        if (!wasLoadTimeLessThanNHoursAgo) {
            loadAppOpenAd();
            return;
        }

        appOpenAd.a(new AppOpenShowCallback(onDismissed, listener));
        appOpenAd.b(activity);
    }

    /**
     * Calls onDismissed at once when interstitials are disabled or the chosen slot is empty, so
     * the caller's flow does not wait on an ad; an empty slot also triggers loadInterstitials to
     * refill every empty slot. The analytics name is on_click_save only for ON_SAVE; every other
     * position, including ENHANCING, uses after_remove.
     */
    public final void showInterstitial(Activity act, AdsPosition adsPosition, kd.a_2<k_2> onDismissed) {
        y.g(act, "activity");
        y.g(adsPosition, "position");

        if (!isInterstitialEnabled()) {
            onDismissed.d();
            return;
        }
        v6.a_2 adOnEvent = null;
        switch (adsPosition) {
            case ON_REMOVE:
                adOnEvent = interstitialOnRemove;
                break;
            case ENHANCING:
                adOnEvent = interstitialOnEnhance;
                break;
            default:
                adOnEvent = interstitialOnSave;
                break;
        }

        String message = y.l("show interstitial on ", adsPosition.name());
        y.g(message, "message");
        Timber.tag("LogService");
        Timber.d(message);

        if (adOnEvent == null) {
            loadInterstitials();
            onDismissed.d();
        } else {
            final String screenName = adsPosition == AdsPosition.ON_SAVE ? "on_click_save" : "after_remove";
            adOnEvent.b(new InterstitialShowCallback(onDismissed, screenName, adsPosition));
            adOnEvent.d(act);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        y.g(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        y.g(activity, "activity");
        // The splash screen is not recorded, so it never becomes the target for showing ads.
        if (activity instanceof SplashScreenActivity) return;
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        y.g(activity, "activity");
        if (activity instanceof SplashScreenActivity) return;
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        y.g(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        y.g(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        y.g(activity, "activity");
        y.g(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        y.g(activity, "activity");
        // Drops the reference so the static field does not keep a destroyed activity; the splash
        // screen is skipped because it was never stored.
        if (activity instanceof SplashScreenActivity) return;
        currentActivity = null;
    }

    /**
     * Always passes a null callback, whatever onAdLoaded and mask hold.
     */
    public static void loadRewardedAd$default(AdsService adsService, AdsPosition adsPosition, l_2 onAdLoaded, int mask) {
        adsService.loadRewardedAd(adsPosition, null);
    }

    /**
     * Always passes a null listener. onDismissed is kept unless bit 2 of mask is set; for example,
     * mask 3 from onStart drops it.
     */
    public static void showAppOpenAd$default(AdsService adsService, i91 listener, kd.a_2 onDismissed, int mask) {
        adsService.showAppOpenAd(null, (mask & 2) != 0 ? null : onDismissed);
    }
}
