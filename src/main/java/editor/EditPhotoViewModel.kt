/*
 * Drives a photo editor that scans an image for removable objects on a remote service, erases
 * chosen objects or brushed areas, and saves the result to the gallery. loadInitialBitmap must
 * finish first: it decodes the temp preview into originalBitmap, picks the offered quality levels
 * and publishes the first editedBitmap. Scans and erases share sessionId: while it is empty a
 * request uploads the preview file, and afterwards only the returned id is sent. Each successful
 * erase is pushed onto eraseHistory, and undo and redo move entries between the two stacks and
 * then rebuild the shown bitmap and the removed ids from the stack top. Results reach the UI as
 * ScreenState values on state, with failures passed to sendAction and analytics events logged
 * along the way.
 */
package editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle

import app.media.ImageFileHelper
import app.media.RemoteConfigRepository
import app.media.SubscriptionRepository
import app.network.ServiceCall
import app.network.safeApiCall
import app.util.isInternetAvailable
import app.util.orFalse
import app.util.toBitmap
import base.BaseViewModel
import base.UiEvent
import gallery.SavedImage
import screen.ScreenState
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.network.model.LargeImageResponse
import ixvelio.app.remove.network.model.MaskObject
import ixvelio.app.remove.network.model.SaveLargeImageModel
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.ScanObjectResponse
import ixvelio.app.remove.repository.AdsService

import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.Stack

/**
 * bitmapHandler, context and call used below are not declared here, so they come from
 * BaseViewModel, which receives these constructor arguments.
 */
class EditPhotoViewModel(
    bitmapHandler: ImageFileHelper,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ServiceCall,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    private val TAG: String = "EditPhotoViewModel"

    /**
     * Decoded preview image: shown when the history is empty, and the source of the per-object
     * crops made after a scan.
     */
    var originalBitmap: Bitmap? = null
    /**
     * Set by saveToGallery in both save paths; a null value after a save attempt is reported as
     * APIError.
     */
    var savedUri: SavedImage? = null
    /**
     * Last bitmap handed to the gallery, either the preview-sized edit or the large image returned
     * by the server.
     */
    var resultBitmap: Bitmap? = null

    /**
     * Empty until a scan or erase response supplies one; erase resets it to "" when the response
     * has none, so the next request uploads the preview again.
     */
    var sessionId: String = ""
    /**
     * Seeded from the scan session only when empty, then replaced by each erase's edited image id;
     * here it is only sent with analytics.
     */
    var imageId: String = ""
        private set

    /**
     * Each entry is one erase response whose deletedIds also holds the ids selected for it; the
     * top is the current edit, and its mask is sent as the base for the next erase.
     */
    val eraseHistory: Stack<EraseObjectResponseV5> = Stack()
    /**
     * Undone erases; any new erase clears it.
     */
    val redoHistory: Stack<EraseObjectResponseV5> = Stack()

    /**
     * Union of deletedIds over eraseHistory; showHistoryTop rebuilds it and erase appends to it.
     */
    private val removedIds = mutableListOf<String>()

    /**
     * Created with no replay, so a state emitted while nothing collects is not delivered later.
     */
    private val _state = MutableSharedFlow<ScreenState>()
    val state: SharedFlow<ScreenState> = _state.asSharedFlow()

    /**
     * Null until a scan succeeds; erase looks up selected ids here by maskId.
     */
    private val _detectedObjects = MutableStateFlow<List<DetectObjectModel>?>(null)
    val detectedObjects: StateFlow<List<DetectObjectModel>?> = _detectedObjects

    private val _removeIds = MutableSharedFlow<Set<String>>()
    val removeIds: SharedFlow<Set<String>> = _removeIds.asSharedFlow()

    /**
     * The image on screen; saveLargeImageToGallery uploads its current value with !!, so it must
     * be set first.
     */
    private val _editedBitmap = MutableStateFlow<Bitmap?>(null)
    val editedBitmap: StateFlow<Bitmap?> = _editedBitmap.asStateFlow()

    /**
     * Assigned only in loadInitialBitmap; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageQualities: List<ImageQuality>

    private val _hasEdits = MutableStateFlow(false)
    val hasEdits: StateFlow<Boolean> = _hasEdits.asStateFlow()

    /**
     * Each trackFirst* method logs its event only while its flag is false and it is called with
     * true; a call with false sets the flag back to false.
     */
    private var savedSuccessTracked = false
    private var processedTracked = false
    private var saveClickTracked = false
    /**
     * True after a gallery save; redo and a new erase set it back to false.
     */
    var saved = false
        private set

    /**
     * Undo is refused after a save, while hasHistory ignores saved.
     */
    fun canUndo(): Boolean = eraseHistory.isNotEmpty() && !saved
    fun hasHistory(): Boolean = eraseHistory.isNotEmpty()

    /**
     * With erases A, B, C on the stack, undo moves C to redoHistory and shows B's image with the
     * ids removed by A and B.
     */
    fun undo() {
        if (!canUndo()) return
        redoHistory.push(eraseHistory.pop())
        showHistoryTop()
    }

    /**
     * Also clears saved, so undo becomes possible again after a save.
     */
    fun redo() {
        if (redoHistory.isEmpty()) return
        eraseHistory.push(redoHistory.pop())
        saved = false
        showHistoryTop()
    }

    /**
     * Shows the newest erase result (or the original) and the ids removed up to it.
     */
    private fun showHistoryTop() {
        _editedBitmap.value =
            if (eraseHistory.isEmpty()) originalBitmap else eraseHistory.peek().editedImage?.image?.toBitmap(context)
        _hasEdits.value = eraseHistory.isNotEmpty()
        removedIds.clear()
        // Rebuilt from scratch so ids of undone erases drop out; duplicates collapse in the
        // emitted set.
        eraseHistory.forEach { removedIds.addAll(it.deletedIds) }
        viewModelScope.launch {
            _removeIds.emit(removedIds.toSet())
            emitScreenState(ScreenState.DeleteObjectSuccess)
        }
    }

    fun startAIScan() {
        // Start time for the scan duration logged at the end.
        val start = System.currentTimeMillis().toDouble()
        viewModelScope.launch(Dispatchers.IO) {
            if (!context.isInternetAvailable) {
                emitScreenState(ScreenState.InternetError)
                return@launch
            }
            val request = ScanObjectModel()
            // The first scan uploads the preview file; later scans reuse the session.
            if (sessionId.isEmpty()) {
                request.setOriginalPreviewImage(bitmapHandler.getTempFile())
            } else {
                request.setSessionId(sessionId)
            }

            val response = safeApiCall {
                call.scanObjects(
                    language = Locale.getDefault().language,
                    sessionId = request.sessionId,
                    originalPreviewImage = request.originalPreviewImage,
                )
            }

            // Only an Error result is reported; any other non-success ends the scan without a
            // state.
            if (response !is CustomResult.Success) {
                if (response is CustomResult.Error) {
                    sendAction(response.errorCode, Action.ScanError)
                }
                return@launch
            }
            scanDone = true
            trackFirstProcessed(true)
            val result = response.data as ScanObjectResponse
            sessionId = result.sessionId
            // imageId is seeded once; later erases overwrite it.
            if (imageId.isEmpty()) imageId = sessionId
            // Smallest boxes first
            val objects = result.objects.sortedBy { (it.box[2] - it.box[0]) * (it.box[3] - it.box[1]) }

            // With no originalBitmap the objects are emitted without a crop.
            objects.forEach { o ->
                originalBitmap?.let {
                    val b = RectF(o.box[0], o.box[1], o.box[2], o.box[3])
                    // Edges are truncated to ints, and the box must lie inside originalBitmap, as
                    // createBitmap rejects a region past its edges.
                    val outBitmap = Bitmap.createBitmap(
                        it,
                        b.left.toInt(),
                        b.top.toInt(),
                        b.width().toInt(),
                        b.height().toInt()
                    )
                    val outputStream = ByteArrayOutputStream()
                    outBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    val byteArray = outputStream.toByteArray()

                    // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
                    val originalImageBase64 = android.util.Base64.encodeToString(byteArray, 0)
                    o.setMaskImageBase64(originalImageBase64)
                }
            }
            // Objects are emitted before the screen state, so they are already available when
            // DetectedObject arrives.
            _detectedObjects.emit(objects)

            emitScreenState(
                if (objects.isNotEmpty()) ScreenState.DetectedObject else ScreenState.NoObjectDetected
            )
            val duration = System.currentTimeMillis().toDouble()
            // Seconds to one decimal in the default locale: 2345 ms gives "2.3", or "2,3" where a
            // comma is the decimal separator.
            val timeUse = String.format("%.1f", (duration - start) / 1000)

            val bundle = Bundle().apply {
                putString("session_id", sessionId)
                putString("duration", timeUse)
            }
            logEvent("EDITOR_SCAN_OBJECTS", bundle)
        }

    }

    var scanDone: Boolean = false

    private suspend fun emitScreenState(screenState: ScreenState) {
        logMessage("emitScreenState state ${screenState.name}")
        _state.emit(screenState)
    }

    /**
     * selectedIds are maskIds of detected objects, selectedObjects only feed analytics, and a
     * non-null brush switches the logged mode to Brush.
     */
    fun erase(selectedIds: List<String>, selectedObjects: List<String>, brush: Bitmap?) {
        logMessage("erase $selectedIds $selectedObjects $brush")
        val mode = if (brush != null) "Brush" else "AutoAI"
        val bundle = Bundle().apply {
            putString("session_id", sessionId)
            putString("image_id", imageId)
            putString("mode", mode)
            // Joined type names are cut to 100 characters, the Firebase limit for a parameter
            // value.
            putString("removed_object_types", selectedObjects.joinToString(",").take(100))
        }
        logEvent("EDITOR_CLICK_REMOVE", bundle)

        viewModelScope.launch(Dispatchers.IO) {
            if (!context.isInternetAvailable) {
                emitScreenState(ScreenState.InternetError)
                return@launch
            }
            val request = EraseObjectModel()
            request.setSessionId(sessionId)
            // The current top's mask is sent as mask base, so the new erase builds on the previous
            // result.
            val previousResponse = if (eraseHistory.isNotEmpty()) eraseHistory.peek() else null

            if (sessionId.isEmpty()) {
                request.setOriginalPreviewImage(bitmapHandler.getTempFile())
            }

            previousResponse?.editedImage?.mask?.let {
                request.setMaskBase(bitmapHandler.saveBase64ToFile(it, "mask_base"))
            }

            brush?.let {
                request.setMaskBrush(
                    bitmapHandler.saveBitmapToFile(
                        it,
                        "mask_brush",
                        Bitmap.CompressFormat.PNG
                    )
                )
            }
            // Boxes are truncated to ints for the request: [10.7, 5.2, 90.9, 40.1] becomes [10, 5,
            // 90, 40].
            if (selectedIds.isNotEmpty()) {
                request.setMaskObjects(
                    detectedObjects.value.orEmpty()
                        .filter { selectedIds.contains(it.maskId) }
                        .map { MaskObject(mask = it.mask, box = it.box.let { list -> List(list.size) { i -> list[i].toInt() } }) }
                )
            }

            val response = safeApiCall {
                call.eraseObjects(
                    sessionId = request.sessionId,
                    originalImage = request.originalImage,
                    maskBase = request.maskBase,
                    maskBrush = request.maskBrush,
                    maskObjects = request.maskObjects,
                )
            }

            // On failure the history, redo stack and saved flag stay as they were.
            if (response !is CustomResult.Success) {
                if (response is CustomResult.Error) {
                    sendAction(response.errorCode, Action.EraseError)
                }
                logMessage("Erase done")
                return@launch
            }
            trackFirstProcessed(true)

            val result = response.data as EraseObjectResponseV5
            sessionId = result.sessionId ?: ""
            imageId = result.editedImage?.imageId ?: ""

            // If editedImage is missing the shown bitmap is unchanged, yet the result is still
            // pushed.
            result.editedImage?.let {
                _editedBitmap.emit(it.image?.toBitmap(context))
            }

            // Storing the selected ids on the response lets showHistoryTop recover them after undo
            // or redo.
            result.deletedIds.addAll(selectedIds)
            eraseHistory.push(result)
            saved = false
            redoHistory.clear()

            _hasEdits.value = true
            logMessage("updateEraseRespond done")

            logMessage("removeIds $removedIds $selectedIds")
            // Appending keeps removedIds equal to the union over eraseHistory, since the new
            // entry's deletedIds include selectedIds.
            removedIds.addAll(selectedIds)
            logMessage("removeIds emit ${removedIds.toSet()}")
            _removeIds.emit(removedIds.toSet())

            emitScreenState(ScreenState.DeleteObjectSuccess)

            // The ad state is sent only when the counter equals afterRemoveTimes + 1 and ads are
            // enabled: with afterRemoveTimes 2 it fires when the increment brings adCount to 3.
            // With no config the target is Int.MAX_VALUE + 1, which wraps to Int.MIN_VALUE.
            AdsService.adCount++
            if (AdsService.adCount == (RemoteConfigRepository.getInterstitialAdsConfig()?.afterRemoveTimes
                    ?: Int.MAX_VALUE) + 1 && RemoteConfigRepository.getInterstitialAdsConfig()?.enable.orFalse
            ) {
                // Waits 500 ms after DeleteObjectSuccess before asking for the interstitial.
                delay(500)
                emitScreenState(ScreenState.ShowInterstitialAds)
            }
            logMessage("Erase done")
        }

    }

    /**
     * Longer side of the large temp image, used to choose the offered qualities.
     */
    private var maxImageSize: Int = 0

    fun loadInitialBitmap() {
        logEvent("EDITOR_LOAD_IMAGE", Bundle())
        viewModelScope.launch(Dispatchers.IO) {
            val inputStream = FileInputStream(bitmapHandler.getTempFilePath())
            originalBitmap = BitmapFactory.decodeStream(inputStream).apply { inputStream.close() }

            // inJustDecodeBounds reads only the large file's dimensions, without allocating
            // pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(bitmapHandler.getTempLargeFilePath(), options)
            maxImageSize = maxOf(options.outWidth, options.outHeight)
            // NORMAL is always offered; a longer side above BEST.threshold adds HIGH and BEST,
            // otherwise one above HIGH.threshold adds HIGH only.
            val rangeImage = mutableListOf<ImageQuality>(ImageQuality.NORMAL)
            if (maxImageSize > ImageQuality.BEST.threshold) {
                rangeImage.addAll(listOf(ImageQuality.HIGH, ImageQuality.BEST))
            } else if (maxImageSize > ImageQuality.HIGH.threshold) {
                rangeImage.add(ImageQuality.HIGH)
            }
            imageQualities = rangeImage
            logMessage("loadInitialBitmap done")
            // editedBitmap is published only after imageQualities is set.
            _editedBitmap.emit(originalBitmap)
        }
    }

    /**
     * Saves the preview-resolution edit on the device, without a network call.
     */
    fun saveImageToGallery() {
        val bundle = Bundle().apply {
            putString("session_id", sessionId)
            putString("image_id", imageId)
        }
        logEvent("EDITOR_CLICK_SAVE", bundle)
        viewModelScope.launch(Dispatchers.IO) {
            emitScreenState(ScreenState.SavingImage)
            val bitmap =
                if (eraseHistory.isEmpty()) originalBitmap else eraseHistory.peek()?.editedImage?.image?.toBitmap(
                    context
                )
            resultBitmap = bitmap
            resultBitmap?.let {
                savedUri = bitmapHandler.saveToGallery(
                    it,
                    context.getString(R.string.app_name)
                )
            }
            // A null uri ends with APIError and leaves saved unchanged.
            if (savedUri == null) {
                emitScreenState(ScreenState.APIError)
                return@launch
            }

            saved = true
            emitScreenState(ScreenState.HideSavingImage)
            emitScreenState(ScreenState.SaveDone)

            // Tăng số lượng ảnh đã lưu trong SharedPreferences
            val sharedPreferences = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            // The saved-image count is also incremented by the large-image path.
            var savedImageCount = sharedPreferences.getInt("SAVED_IMAGE_COUNT", 0)
            savedImageCount++
            sharedPreferences.edit().putInt("SAVED_IMAGE_COUNT", savedImageCount).apply()
            trackFirstSaved(true)
        }
    }

    /**
     * After the first successful large save, later requests attach no original image file, only
     * the session id, preview and mask.
     */
    private var largeImageSaved = false

    /**
     * shouldDelay waits 100 ms before the network check.
     */
    fun saveLargeImageToGallery(imageQuality: ImageQuality, shouldDelay: Boolean = false) {
        val bundle = Bundle().apply {
            putString("session_id", sessionId)
            putString("image_id", imageId)
        }
        logEvent("EDITOR_CLICK_SAVE", bundle)
        viewModelScope.launch(Dispatchers.IO) {
            if (shouldDelay) {
                delay(100)
            }
            if (!context.isInternetAvailable) {
                emitScreenState(ScreenState.InternetError)
                return@launch
            }
            emitScreenState(ScreenState.SavingImage)
            val request = SaveLargeImageModel()
            request.setPreviewImageFile(
                bitmapHandler.saveBitmapToFile(
                    _editedBitmap.value!!,
                    "preview_image_to_save",
                    Bitmap.CompressFormat.JPEG
                )
            )
            if (!largeImageSaved) {
                when (imageQuality) {
                    // HIGH decodes the large file, scales it to the quality's size, and uploads it
                    // as JPEG at quality 90; every other quality uploads the large file unchanged.
                    ImageQuality.HIGH -> {
                        val size = imageQuality.size
                        val inputStream =
                            FileInputStream(bitmapHandler.getTempLargeFilePath())
                        val bitmap =
                            BitmapFactory.decodeStream(inputStream)
                                .apply { inputStream.close() }
                        val scaleToFit = bitmapHandler.scaleToFit(bitmap, size)
                        val outputStream = ByteArrayOutputStream()
                        scaleToFit?.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                        val byteArray = outputStream.toByteArray()
                        request.setOriginalImageFile(
                            bitmapHandler.saveBase64ToFile(
                                android.util.Base64.encodeToString(
                                    byteArray, 0
                                ), "HIGH_QUALITY_IMAGE"
                            )
                        )
                    }

                    else -> {
                        request.setOriginalImageFile(File(bitmapHandler.getTempLargeFilePath()))
                    }
                }
            }

            // The preview mask comes from the top erase; with no history none is sent.
            val mask = if (eraseHistory.isEmpty()) null else eraseHistory.peek()

            mask?.editedImage?.mask?.let {
                request.setPreviewMask(
                    bitmapHandler.saveBase64ToFile(
                        it,
                        "preview_mask_to_save"
                    )
                )
            }
            request.setSessionId(sessionId)

            val response = safeApiCall {
                call.saveLargeImage(
                    sessionId = request.sessionId,
                    originalImage = request.originalImage,
                    previewImage = request.previewImage,
                    previewMask = request.maskBase,
                )
            }

            // Only an Error result hides the saving indicator and reports the requested quality
            // through sendAction.
            if (response !is CustomResult.Success) {
                if (response is CustomResult.Error) {
                    sendAction(response.errorCode, Action.SaveImage(imageQuality))
                    emitScreenState(ScreenState.HideSavingImage)
                }
                return@launch
            }

            // Tăng số lượng ảnh đã lưu trong SharedPreferences
            val sharedPreferences = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            // The count is raised before the returned image is decoded, so it grows even when
            // decoding then fails.
            var savedImageCount = sharedPreferences.getInt("SAVED_IMAGE_COUNT", 0)
            savedImageCount++
            sharedPreferences.edit().putInt("SAVED_IMAGE_COUNT", savedImageCount).apply()

            // Set on the first successful response, before the image is checked.
            largeImageSaved = true
            val resultModel = response.data as LargeImageResponse
            val largeBitmap = resultModel.largeImageToSave?.toBitmap(context)
            // A missing or undecodable large image ends with APIError.
            if (largeBitmap == null) {
                emitScreenState(ScreenState.HideSavingImage)
                emitScreenState(ScreenState.APIError)
                return@launch
            }
            resultBitmap = largeBitmap
            savedUri =
                bitmapHandler.saveToGallery(
                    largeBitmap,
                    context.getString(R.string.app_name)
                )
            if (savedUri == null) {
                emitScreenState(ScreenState.APIError)
                return@launch
            }
            saved = true
            emitScreenState(ScreenState.HideSavingImage)
            emitScreenState(ScreenState.SaveDone)
            trackFirstSaved(true)
        }
    }

    /**
     * Logs FIRST_TIME_CLICK_SAVE only on the first call with true; a call with false allows it to
     * be logged again.
     */
    fun trackFirstClickSave(isTrack: Boolean) {
        if (saveClickTracked.not() && isTrack) {
            val bundle = Bundle().apply {
                putString("session_id", sessionId)
            }
            Firebase.analytics.logEvent("FIRST_TIME_CLICK_SAVE", bundle)
        }
        saveClickTracked = isTrack
    }

    fun trackFirstProcessed(isTrack: Boolean) {
        if (processedTracked.not() && isTrack) {
            val bundle = Bundle().apply {
                putString("session_id", sessionId)
            }
            Firebase.analytics.logEvent("FIRST_TIME_PROCESSED_IMAGE", bundle)
        }
        processedTracked = isTrack
    }

    fun trackFirstSaved(isTrack: Boolean) {
        if (savedSuccessTracked.not() && isTrack) {
            val bundle = Bundle().apply {
                putString("session_id", sessionId)
            }
            Firebase.analytics.logEvent("FIRST_TIME_SAVED_SUCCESSFULLY", bundle)
        }
        savedSuccessTracked = isTrack
    }

    /**
     * Failure events passed to sendAction with the server error code; SaveImage carries the
     * quality that was requested.
     */
    sealed class Action : UiEvent {
        object ScanError : Action()
        object EraseError : Action()
        data class SaveImage(val quality: ImageQuality) : Action()
    }

    /**
     * Timber.tag applies only to the next log call on this thread, so it is set just before each
     * message.
     */
    private fun logMessage(message: String) {
        Timber.tag(TAG)
        Timber.d(message)
    }


    /**
     * Logs straight to Firebase Analytics with the given parameters.
     */
    private fun logEvent(name: String?, bundle: Bundle) {
        Firebase.analytics.logEvent(name, bundle)
    }
}
