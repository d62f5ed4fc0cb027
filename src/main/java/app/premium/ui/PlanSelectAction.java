/*
 * Handles a plan card click. It stores the product as the adapter's selection, refreshes every row
 * so the old and new cards change style, and then passes the product with TRUE to the adapter's
 * onSelected callback.
 */
package app.premium.ui;

import dg.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlanSelectAction extends Lambda<Unit> implements Function1<Product, Unit> {
    public final PlanAdapter adapter;

    public PlanSelectAction(PlanAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Product product) {
        Product selected = product;
        Intrinsics.checkNotNullParameter(selected, "product");
        this.adapter.selectedProduct = selected;
        this.adapter.notifyDataSetChanged();
        this.adapter.onSelected.invoke(selected, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
