package kotlinx.coroutines.h2

import kotlinx.coroutines.flow.FlowCollector

// Passes each value through the transform and emits the result downstream.
class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val transform: suspend (Any?) -> Any?
): FlowCollector<Any?> {
    
    /**
     * The transformed result replaces the value, so downstream never sees the original input.
     */
    override suspend fun emit(value: Any?) {
        val value = transform(value)
        downstream.emit(value)
    }
}
