/*
 * Turns a view click into a one-argument callback that receives the product captured at
 * construction. PlanAdapter creates one on each bind, so the product is the one bound to that row
 * at that time.
 */
package app.premium.ui;

import android.view.View;

import dg.Product;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductClickListener implements View.OnClickListener {
    public final Function1 onSelected;
    public final Product product;

    public ProductClickListener(Function1 function1, Product product) {
        this.onSelected = function1;
        this.product = product;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 function1 = this.onSelected;
        Product product = this.product;
        Intrinsics.checkNotNullParameter(function1, "$onSelected");
        Intrinsics.checkNotNullParameter(product, "$product");
        function1.invoke(product);
    }
}
