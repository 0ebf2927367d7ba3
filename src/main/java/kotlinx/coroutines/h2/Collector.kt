package kotlinx.coroutines.h2

/** Receives the values of a Source, one by one. */
interface Collector {
    suspend fun emit(value: Any?)
}
