package kotlinx.coroutines.h2

// Each received value is itself a source whose values are collected into the downstream collector.
class ForwardingCollector(
    private val downstream: Collector
): Collector {
    
    /**
     * Flattens nested sources: inner values go downstream, the outer value itself never does.
     */
    override suspend fun emit(value: Any?) {
        // Any value that is not a Source throws ClassCastException here.
        val source = value as Source
        source.collect(downstream)
    }
}
