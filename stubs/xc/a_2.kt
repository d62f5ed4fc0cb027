// Stands for kotlinx.coroutines.flow.StateFlowImpl (shrunk name): a MutableStateFlow built from its
// first value; c(v) sets the value.
package xc

import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)
class a_2<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    fun c(v: T) {
        value = v
    }
}
