package kotlinx.coroutines.h2

// Runs the action for each value, then emits the original value downstream unchanged.
class TransformingCollector(
    private val downstream: Collector,
    private val action: suspend (Any?) -> Unit
): Collector {
    
    /**
     * If the action throws, the value is never emitted downstream.
     */
    override suspend fun emit(value: Any?) {
        action(value)
        downstream.emit(value)
    }
}
