/*
 * Loads, scales, caches and exports bitmaps for the editing flow. Images read from a content Uri
 * are decoded, converted from half-float to 8-bit ARGB and turned upright by their EXIF rotation,
 * and scaleToFit then bounds the longer side. Working copies are written as JPEG at quality 90
 * into an images folder under the app's private files directory. saveToGallery publishes a result
 * through MediaStore, first stamping a watermark when remote config enables it for non-premium
 * users. Every method gets its Context from the application instance, so none needs an Activity.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.ContextCompat
import app.premium.PremiumRepository
import app.util.getUriForFile
import app.util.isTrue
import image.SavedImage
import kotlinx.coroutines.runBlocking
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import kotlin.math.roundToInt

class ImageFileHelper() {

    fun getAppContext() : Context {
        return IxveLioApplication.instance
    }

    /**
     * The path ends in a slash so callers append file names directly. mkdir creates only this one
     * level, which is enough because filesDir already exists. Its result is ignored, so a failed
     * creation shows up later as a FileOutputStream error.
     */
    fun getImagesDirectory() : String {
        val path = getAppContext().filesDir.absolutePath + "/images/"
        val file = File(path)
        if (!file.exists()) file.mkdir()
        return path
    }

    /**
     * Both temp paths are fixed names, so each save overwrites the previous working copy instead
     * of adding new files.
     */
    fun getTempFilePath() = "${getImagesDirectory()}snap_edit_temp.jpg"

    fun getTempFile() = File(getTempFilePath())

    fun getTempLargeFilePath() = "${getImagesDirectory()}snap_edit_temp_large.jpg"

    // Names the view models use for members of this class
    val context: Context
        get() = getAppContext()

    fun getBitmapFromUri(uri: Uri): Bitmap? = loadBitmapFromUri(uri)

    fun resizeBitmap(bitmap: Bitmap?, maxWidthHeight: Int): Bitmap? = scaleToFit(bitmap, maxWidthHeight)

    /** The original, up to the pro size: snap_edit_temp_large.jpg. */
    fun setOriginalBitmap(bitmap: Bitmap) = saveTempLargeBitmap(bitmap)

    /** The copy sent to the server: snap_edit_temp.jpg. */
    fun setUploadBitmap(bitmap: Bitmap) = saveTempBitmap(bitmap)

    fun loadBitmapFromUri(uri: Uri): Bitmap? {
        // Returns null when the resolver cannot open the Uri; this first stream is kept for
        // decoding.
        val inputStream: InputStream = getAppContext().contentResolver.openInputStream(uri)?: return null

        // A second stream is opened for ExifInterface, which reads it inside use, so the first
        // stream is still at its start for BitmapFactory. A null exif or a missing tag leaves
        // orientation null, which maps to 0 degrees.
        val exif = getAppContext().contentResolver.openInputStream(uri)?.use {
            ExifInterface(
                it
            )
        }

        val orientation = exif?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        // Only the three rotation tags change the result; mirrored orientations such as
        // FLIP_HORIZONTAL fall to 0 and are left as decoded.
        val rotationDegrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        // A failed decode closes the stream before returning, since the close further down would
        // otherwise be skipped.
        var bitmap = BitmapFactory.decodeStream(inputStream) ?: run { inputStream.close(); return null }

        // Convert RGBA_F16 bitmaps to ARGB_8888
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.RGBA_F16) {
            // The half-float pixels are drawn onto an 8-bit canvas, so later JPEG compression and
            // canvas work get the usual ARGB_8888 config.
            val rgb565Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(rgb565Bitmap)
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            bitmap = rgb565Bitmap
        }

        inputStream.close()

        // createBitmap with a rotation matrix recomputes the output bounds, so a 90 or 270 degree
        // turn swaps the sides: a 4000x3000 decode comes back as 3000x4000. Filtering is on for
        // smoother edges.
        if (rotationDegrees != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees.toFloat())
            return Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        }

        return bitmap
    }

    /**
     * Bounds the longer side by maxWidthHeight and keeps the aspect ratio. It never upscales,
     * because the limit is clamped to the current size. Example: 4000x3000 with limit 1200 takes
     * the landscape branch, giving width 1200 and height 1200 / 1.333 = 900. A square image has a
     * ratio of exactly 1, so it goes to the height branch. A null bitmap gives null.
     */
    fun scaleToFit(bitmap: Bitmap?, maxWidthHeight: Int): Bitmap? {
        bitmap?.let {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // Only images strictly wider than tall take this branch. The other side is truncated
            // by toInt, so 1000x3 scaled to 500 gets height 500 / 333.3 = 1.5, stored as 1.
            if (bitmapWidth / (bitmapHeight.toFloat()) > 1) {
                val finalWidth = if (maxWidthHeight > bitmapWidth) bitmapWidth else maxWidthHeight
                val heightSize = finalWidth / (bitmapWidth / (bitmapHeight.toFloat()))
                return Bitmap.createScaledBitmap(bitmap, finalWidth, heightSize.toInt(), true)
            }

            // Portrait example: 3000x4000 with limit 1200 gives height 1200 and width 1200 * 0.75
            // = 900.
            val finalHeight = if (maxWidthHeight > bitmapHeight) bitmapHeight else maxWidthHeight
            val widthSize = finalHeight * (bitmapWidth / (bitmapHeight.toFloat()))
            return Bitmap.createScaledBitmap(bitmap, widthSize.toInt(), finalHeight, true)
        }

        return null
    }

    /**
     * Writes a JPEG at quality 90 over the fixed temp path. An IOException is printed and not
     * rethrown.
     */
    fun saveTempBitmap(bitmap: Bitmap) {
        val filePath = getTempFilePath()

        try {
            FileOutputStream(filePath).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Same write as saveTempBitmap, but to the large temp path that setOriginalBitmap uses for the
     * full-size copy.
     */
    fun saveTempLargeBitmap(bitmap: Bitmap) {
        val filePath = getTempLargeFilePath()

        try {
            FileOutputStream(filePath).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Cuts a region from enhancedBitmap, scales it to sw by sh and draws targetBitmap over its
     * top-left corner. coordinate holds left, top, width and height in units of squareCount
     * pixels. For example, [2, 1, 4, 3] with squareCount 100 crops x 200 to 600 and y 100 to 400.
     * Wherever targetBitmap is transparent, the enhanced crop shows through. A region outside
     * enhancedBitmap makes createBitmap throw.
     */
    fun blendBitmaps(enhancedBitmap: Bitmap, targetBitmap: Bitmap, coordinate: List<Int>, squareCount: Int, sw: Int, sh: Int) : Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }

        val cropped = Bitmap.createBitmap(enhancedBitmap,
            coordinate[0] * squareCount,
            coordinate[1] * squareCount,
            coordinate[2] * squareCount,
            coordinate[3] * squareCount,
            null,
            false)

        val scaled = Bitmap.createScaledBitmap(cropped, sw, sh, true)
        // A Canvas needs a mutable bitmap and the scaled one may be immutable, hence the mutable
        // ARGB_8888 copy.
        val mutableScaledBitmap = scaled.copy(Bitmap.Config.ARGB_8888, true)

        val rawCanvas = Canvas(mutableScaledBitmap)
        rawCanvas.drawBitmap(targetBitmap, 0f, 0f, paint)

        return mutableScaledBitmap
    }

    /**
     * DATE_ADDED is stored in seconds while DATE_TAKEN is in milliseconds, matching the units of
     * those MediaStore columns.
     */
    fun createImageValues(): ContentValues {
        val imageValues = ContentValues()
        imageValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        imageValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        imageValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        return imageValues
    }

    /**
     * Returns the published image Uri paired with the Uri of an unwatermarked copy, or null when
     * the MediaStore insert or the write fails. Without a watermark, both Uris are the published
     * one. A watermark needs remote config to enable it, a non-premium user and an
     * "enable_watermark" preference that is not false. isPremium runs under runBlocking, so this
     * blocks the calling thread.
     */
    fun saveToGallery(bitmap: Bitmap, folder: String): SavedImage? {
        val config = RemoteConfigRepository.getFetchConfig()
        var saveBitmap: Bitmap = bitmap

        var uriOriginal: Uri? = null

        val needAddWatermark = isTrue(config.enableWaterMark) && !runBlocking { PremiumRepository.isPremium() }
        val shouldCopyOriginalToGallery = needAddWatermark && getAppContext().getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean("enable_watermark", true)
        if (shouldCopyOriginalToGallery) {
                // The clean bitmap is written to a private temp file before the watermark is
                // drawn, so its file Uri can be returned as the original. On IOException that Uri
                // stays null.
                val tempOriginalPath = getImagesDirectory() + "snap_edit_temp_non_water_mark.jpg"
                val pathOriginalBitmap = try {
                    FileOutputStream(tempOriginalPath).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    }
                    tempOriginalPath
                }
                catch (e: IOException) {
                    e.printStackTrace()
                    null
                }

                uriOriginal = pathOriginalBitmap?.let {
                    Uri.fromFile(File(it))
                }

            // The watermark is drawn on a mutable copy so the caller's bitmap stays unmarked. This
            // copy is the only bitmap recycled later, which is why every recycle checks
            // shouldCopyOriginalToGallery.
            saveBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(saveBitmap)

            val watermark = ContextCompat.getDrawable(getAppContext(), R.drawable.ic_ixvelio_watermark) as Drawable
            // The mark is 2% of the longer side tall, and its width follows the drawable's aspect
            // with integer division. On 4000x3000 the height is 80, and a 200x50 drawable gives
            // width 80 * 200 / 50 = 320. The translate moves to (3600, 2840), so the mark ends 80
            // px from the right edge and 80 px above the bottom.
            val ratio = 0.02
            val maxWidthHeight = max(bitmap.width, bitmap.height)
            val heightSize: Int = (maxWidthHeight * ratio).roundToInt()
            val widthSize: Int = (heightSize * watermark.intrinsicWidth / watermark.intrinsicHeight)

            // Alpha 127 of 255 draws the mark at about half opacity.
            watermark.alpha = 127

            canvas.translate((canvas.width - heightSize - widthSize).toFloat(), (canvas.height - 2 * heightSize).toFloat())
            watermark.setBounds(0, 0, widthSize, heightSize)
            watermark.draw(canvas)
        }

        // Save the final bitmap to main gallery
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val imageValues = createImageValues()
            imageValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/$folder")
            // IS_PENDING keeps the row hidden from other apps until the bytes are written; the
            // update after a successful compress clears it.
            imageValues.put(MediaStore.MediaColumns.IS_PENDING, true)

            // RELATIVE_PATH and IS_PENDING are introduced in API 29.
            val uri: Uri? = getAppContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageValues
            )
            if (uri != null) {
                val imageOutputStream = getAppContext().contentResolver.openOutputStream(uri)
                try {
                    imageOutputStream?.use {
                        // A false return from compress becomes an exception, so it takes the same
                        // cleanup path as a stream error.
                        if (!saveBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)) throw IOException("Unable to write $uri")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A half-written entry is removed, so a failed write is not shown as a save.
                    getAppContext().contentResolver.delete(uri, null, null)
                    if (shouldCopyOriginalToGallery) saveBitmap.recycle()
                    return null
                }

                imageValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                getAppContext().contentResolver.update(uri, imageValues, null, null)

                if (shouldCopyOriginalToGallery) saveBitmap.recycle()

                // Falls back to the published Uri when no clean copy was made or its temp write
                // failed.
                val finalUriOriginal = uriOriginal ?: uri

                return SavedImage(uri, finalUriOriginal)
            }

            if (shouldCopyOriginalToGallery) saveBitmap.recycle()

            return null
        } else {
            // Before API 29 the file is written straight into the named folder under the external
            // storage root. It is named by the current time in milliseconds and then registered
            // with MediaStore through the DATA column.
            val storageDir = File(Environment.getExternalStorageDirectory().toString() + File.separator + folder)
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            val imageFileName = System.currentTimeMillis().toString() + ".jpg"
            try {
                val imageFile = File(storageDir, imageFileName)
                val fout = FileOutputStream(imageFile)
                try {
                    fout.use { saveBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception while writing deletes the partial file before returning null.
                    imageFile.delete()
                    if (shouldCopyOriginalToGallery) saveBitmap.recycle()
                    return null
                }

                // Add the image to the system gallery
                if (imageFile.absolutePath != null) {
                    val imageValues = createImageValues()
                    imageValues.put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
                    getAppContext().contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageValues
                    )
                }

                if (shouldCopyOriginalToGallery) saveBitmap.recycle()

                // The returned Uri comes from getUriForFile; the Uri returned by the MediaStore
                // insert above is not kept.
                val savedUri = getUriForFile(getAppContext(), imageFile)

                val finalUriOriginal = uriOriginal ?: savedUri

                return SavedImage(savedUri, finalUriOriginal)
            } catch (e: IOException) {
                // Catches an IOException from opening the FileOutputStream and logs it under the
                // LogService tag.
                Timber.tag("LogService").e(e, "Unable to create new file ")
                return null
            }
        }
    }

    /**
     * Unlike the temp savers, the caller picks the format, and lossless formats such as PNG ignore
     * the quality of 90. The File is returned even when the write failed.
     */
    fun saveBitmapToFile(bitmap: Bitmap, fileName: String, compressFormat: Bitmap.CompressFormat) : File {
        val filePath = getImagesDirectory() + fileName
        try {
            FileOutputStream(filePath).use { out ->
                bitmap.compress(compressFormat, 90, out)
            }
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
        return File(filePath)
    }

    /**
     * Base64.DEFAULT accepts line breaks in the input. Malformed data makes decode throw
     * IllegalArgumentException, and write errors propagate because nothing here catches them.
     */
    fun saveBase64ToFile(base64data: String, fileName: String): File {
        val filePath = getImagesDirectory() + fileName
        val imageBytes = Base64.decode(base64data, Base64.DEFAULT)
        FileOutputStream(filePath).use { iStream -> iStream.write(imageBytes) }

        return File(filePath)
    }
}
