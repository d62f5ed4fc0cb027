package base

/** Events of the billing flow for the screen; nothing sends one yet. */
sealed class PurchaseEvent
