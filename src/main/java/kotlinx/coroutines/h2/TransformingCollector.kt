package kotlinx.coroutines.h2

import kotlinx.coroutines.flow.FlowCollector

// Runs the action for each value, then emits the original value downstream unchanged.
class TransformingCollector(
    private val downstream: FlowCollector<Any?>,
    private val action: suspend (Any?) -> Unit
): FlowCollector<Any?> {
    
    /**
     * If the action throws, the value is never emitted downstream.
     */
    override suspend fun emit(value: Any?) {
        action(value)
        downstream.emit(value)
    }
}
