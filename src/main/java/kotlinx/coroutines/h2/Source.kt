package kotlinx.coroutines.h2

/** Emits its values into the given collector. */
interface Source {
    suspend fun collect(collector: Collector)
}
