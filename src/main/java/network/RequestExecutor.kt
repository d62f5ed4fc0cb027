package network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a request whose answer is not used, on the IO dispatcher; failures reach the caller. */
object RequestExecutor {
    suspend fun <T> execute(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
}
