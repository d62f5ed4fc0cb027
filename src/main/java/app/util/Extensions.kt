package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URL

/** Whether the device has a connected network. */
@Suppress("DEPRECATION")
val Context.isInternetAvailable: Boolean
    get() {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

/** null counts as false. */
val Boolean?.orFalse: Boolean
    get() = this == true

/** The same as orFalse, for callers that pass the value. */
fun isTrue(value: Boolean?): Boolean = value.orFalse

/**
 * Decodes an image the server sent: Base64 (with or without a data: prefix), or a URL to load.
 * Null when it cannot be decoded. A URL is loaded on the calling thread.
 */
fun String.toBitmap(context: Context): Bitmap? {
    return try {
        if (startsWith("http://") || startsWith("https://")) {
            URL(this).openStream().use { BitmapFactory.decodeStream(it) }
        } else {
            val bytes = Base64.decode(substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    } catch (e: Exception) {
        null
    }
}

/** Downloads and decodes an image; throws when it cannot. */
suspend fun loadBitmapFromUrl(url: String, context: Context): Bitmap = withContext(Dispatchers.IO) {
    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        ?: throw IOException("Unable to decode image from $url")
}

/** A content Uri for a file, shareable with other apps (FileProvider "<package>.fileprovider"). */
fun getUriForFile(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

/**
 * "major.minor.patch" as one comparable number; missing or non-numeric parts count as 0, so "" is
 * lower than every real version.
 */
fun versionToCode(version: String): Int =
    version.split('.').take(3).let { it + List(3 - it.size) { "0" } }
        .fold(0) { code, part -> code * 1000 + (part.trim().toIntOrNull() ?: 0) }

/** Opens url, or this app's store page when url is null or empty. */
fun Context.openStorePage(url: String? = null) {
    val target = url?.takeIf { it.isNotEmpty() } ?: "market://details?id=$packageName"
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No store app: the web page instead
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
