package cache

import android.content.Context
import java.io.File

/** Sets up the app's caches at start (IxveLioApplication.onCreate). */
class CacheManager(private val context: Context) {

    /** Makes sure the HTTP cache and the image folders exist; repeated calls change nothing. */
    fun initialize() {
        File(context.cacheDir, "HttpCache").mkdirs()
        File(context.filesDir, "images").mkdirs()
    }
}
