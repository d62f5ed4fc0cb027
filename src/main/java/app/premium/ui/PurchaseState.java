/*
 * Five states: show or hide loading, purchasing, purchase failed, API error.
 */
package app.premium.ui;

public enum PurchaseState {
    ShowLoading,
    HideLoading,
    Purchasing,
    PurchaseFailed,
    APIError;
}
