package kotlinx.coroutines.h2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Each received value is itself a source whose values are collected into the downstream collector.
class ForwardingCollector(
    private val downstream: FlowCollector<Any?>
): FlowCollector<Any?> {
    
    /**
     * Flattens nested sources: inner values go downstream, the outer value itself never does.
     */
    override suspend fun emit(value: Any?) {
        // Any value that is not a Flow throws ClassCastException here.
        val source = value as Flow<*>
        source.collect(downstream)
    }
}
