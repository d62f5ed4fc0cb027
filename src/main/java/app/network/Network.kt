package app.network

import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

/** The server API under its app.network name. */
typealias ServiceCall = network.ServiceCall

/** Error code of a server that is down (5xx) or does not answer in time. */
const val ERROR_SERVER_OUTAGE = 1500

/** Error code of a request that could not reach the server. */
const val ERROR_NETWORK = 1600

/** Error code of an answer the app cannot read. */
const val ERROR_UNREADABLE = -1

/**
 * Runs one server call on the IO dispatcher. HTTP 5xx and timeouts give Error(1500), other I/O
 * failures Error(1600), other HTTP errors Error(status code), an unreadable answer Error(-1).
 */
suspend fun <T> safeApiCall(block: suspend () -> T): CustomResult<T> = withContext(Dispatchers.IO) {
    try {
        CustomResult.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        CustomResult.Error(if (e.code() >= 500) ERROR_SERVER_OUTAGE else e.code(), e.message())
    } catch (e: SocketTimeoutException) {
        CustomResult.Error(ERROR_SERVER_OUTAGE, e.message)
    } catch (e: IOException) {
        CustomResult.Error(ERROR_NETWORK, e.message)
    } catch (e: Exception) {
        CustomResult.Error(ERROR_UNREADABLE, e.message)
    }
}

/** A file form part, typed as an image. */
fun createFilePart(file: File, name: String): MultipartBody.Part =
    ixvelio.app.remove.network.model.createFilePart(file, name)

/** The same for a file path. */
fun createFilePart(path: String, name: String): MultipartBody.Part = createFilePart(File(path), name)

/** Hears the upload of a request body (see UploadProgressInterceptor). */
interface UploadCallback {
    fun onStart()
    fun onProgress()
    fun onFinish()
    fun onComplete()
    fun onError()
}

/** Stages of an upload as the enhance screen shows them. */
enum class UploadState { Start, Progress, Finish, Complete }
