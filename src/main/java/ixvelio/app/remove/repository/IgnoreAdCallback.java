/*
 * A one-argument callback that takes a rewarded ad and does nothing with it; showRewarded uses it
 * when it starts a load only to refill a slot.
 */
package ixvelio.app.remove.repository;

import c7.b_2;

import kd.l_2;

import kotlin.jvm.internal.Lambda;

import t6.y;

import zc.k_2;

public final class IgnoreAdCallback extends Lambda<k_2> implements l_2<b_2, k_2> {
    public static final IgnoreAdCallback instance = new IgnoreAdCallback();

    @Override
    public k_2 n(b_2 p1) {
        y.g(p1, "it");
        return k_2.a;
    }

    public IgnoreAdCallback() {
        super(1);
    }
}
