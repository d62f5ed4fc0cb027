/*
 * Sealed state type whose one shown subtype is the Idle object.
 */
package model

sealed class EnhanceState {
    object Idle : EnhanceState()
}
