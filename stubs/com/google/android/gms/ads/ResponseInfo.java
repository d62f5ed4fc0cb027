// Stand-in for com.google.android.gms.ads.ResponseInfo (Mobile Ads, not served): a = getMediationAdapterClassName.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String a() {
        return "stand-in";
    }
}
