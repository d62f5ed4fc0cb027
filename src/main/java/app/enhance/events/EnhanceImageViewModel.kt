/*
 * Decodes a temporary image file, sends it to a remote enhance service, and lets the user swap
 * detected faces for variants the service returns before saving the result to the gallery. The
 * init block loads the file, and that load starts enhanceImage(2). enhanceImage fills the shared
 * state: baseBitmap, enhancedBitmap, additionalFaces and zoomFactor. changeModel and
 * switchEditorState read that state and rebuild the edited image, and saveImageToGallery writes
 * that image out. Each new edit cancels editorJob first, so only the latest edit publishes its
 * result.
 */
package app.enhance.events

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.common.ErrorEvent
import app.common.ErrorType
import app.common.LoadingDialogState
import app.config.FeatureFlags
import app.events.EnhanceEvent
import app.gallery.SavedImage
import app.media.ImageFileHelper
import app.media.RemoteConfigRepository
import app.media.SubscriptionRepository
import app.network.ServiceCall
import app.network.UploadCallback
import app.network.UploadState
import app.network.createFilePart
import app.network.safeApiCall
import app.util.loadBitmapFromUrl
import base.AdsEvent
import base.BaseViewModel
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.AdditionFaceResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.AdsService
import java.io.FileInputStream
import kotlin.math.max

class EnhanceImageViewModel(override val bitmapHandler: ImageFileHelper, override val subscriptionRepository: SubscriptionRepository, override val context: Context, override val call: ServiceCall, private val imageLoader: ImageLoader) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * Replaced by each successful enhance; each entry's box holds x, y, width and height before
     * zoom, and its faces list holds variant URLs indexed by model index.
     */
    private var additionalFaces: List<AdditionFaceResponse> = emptyList()

    private val _baseBitmap = MutableStateFlow<Bitmap?>(null)
    val baseBitmapFlow = _baseBitmap.asStateFlow()
    private val _enhancedBitmap = MutableStateFlow<Bitmap?>(null)
    val enhancedBitmapFlow = _enhancedBitmap.asStateFlow()
    /**
     * Starts at a model count of 3 with no faces until an enhance response replaces it.
     */
    private val _faceStates = MutableStateFlow(AdditionalFaceState(3, emptyList()))
    val faceStatesFlow = _faceStates.asStateFlow()
    internal val faceStatesState get() = _faceStates
    private val _editedBitmap = MutableStateFlow<Bitmap?>(null)
    val editedBitmapFlow = _editedBitmap.asStateFlow()
    private val _loadingState = MutableStateFlow(false)
    val loadingFlow = _loadingState.asStateFlow()

    /**
     * A buffered channel keeps events that are sent while nothing collects, and receiveAsFlow
     * hands each event to one collector only.
     */
    internal val eventChannel = Channel<EnhanceEvent>(capacity = Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()
    /**
     * changeModel reads this to choose between editing all faces or one face.
     */
    var editorState: EditorState = EditorState.Enhanced

    /**
     * After an enhance, this is the original image scaled to the enhanced image's size, so one
     * face box fits both bitmaps.
     */
    private var baseBitmap: Bitmap? = null
    private var enhancedBitmap: Bitmap? = null
    var savedImageUri: SavedImage? = null

    /**
     * Set after a successful enhance and cleared after a successful save.
     */
    var hasUnsavedChanges = false
    /**
     * Only the first enhance in this view model sends the ENHANCING ad event, since nothing in
     * this class sets this back to false.
     */
    var isEnhancing = false
    /**
     * enhanceJob holds the latest loading-text update, and editorJob holds the latest face edit.
     */
    private var enhanceJob: kotlinx.coroutines.Job? = null
    private var editorJob: kotlinx.coroutines.Job? = null

    /**
     * Start and Progress show the enhancing text and every other state shows the finishing text;
     * the previous update is cancelled so a stale text cannot overwrite a newer one.
     */
    private fun handleUploadState(state: UploadState) {
        val loadingTextRes = when (state) {
            UploadState.Start, UploadState.Progress -> R.string.popup_loading_enhancing
            else -> R.string.popup_loading_finishing
        }
        enhanceJob?.cancel()
        enhanceJob = viewModelScope.launch(Dispatchers.IO) {
            loadingDialogState.value = LoadingDialogState.Show(loadingTextRes)
        }
    }

    /**
     * Either 1 or 2, chosen in enhanceImage; it multiplies service face boxes into pixel
     * coordinates of the scaled bitmaps.
     */
    internal var zoomFactor = 1

    /**
     * Image loading runs first and starts the enhance itself; the ads are preloaded only when the
     * remote config allows them.
     */
    init {
        loadInitialBitmap()
        val interstitialAdsConfig = RemoteConfigRepository.getInterstitialAdsConfig()
        if (interstitialAdsConfig?.enhanceImageEnabled == true) {
            AdsService.instance.loadInterstitials()
        }
        if (RemoteConfigRepository.isAdmobEnabled()) {
            AdsService.instance.loadRewardedAd(AdsService.AdsPosition.ON_SAVE_ENHANCE, null)
        }
    }

    /**
     * Thumbnail of one detected face; it is selectable only when the service returned at least one
     * variant URL for it.
     */
    data class Face(val id: Int, val bitmap: Bitmap, val selectable: Boolean)

    data class AdditionalFaceState(val modelCount: Int, val faces: List<Face>)
    /**
     * In Enhanced, each face's variant at newIndex is pasted in turn onto copies of
     * enhancedBitmap, and a face whose variant is missing or fails to load keeps its enhanced
     * pixels. In Face, only that face's variant at selectedFaceIndex is blended.
     */
    fun changeModel(newIndex: Int) {
        editorJob?.cancel()
        selectedFaceIndex = newIndex
        when (val state = editorState) {
            is EditorState.Enhanced -> {
                // Every face is mapped to the same model index, so in the Enhanced state all faces
                // switch to one model together. Faces without an id are skipped, as in the face list.
                val newIndexMapping = additionalFaces.filter { it.faceId != null }.associate { it.faceId!! to newIndex }
                editorJob = viewModelScope.launch(Dispatchers.IO) {
                    _loadingState.value = true
                    // If no enhanced image exists yet, result stays null and the edited image
                    // becomes null.
                    var result = enhancedBitmap
                    additionalFaces.forEach { face ->
                        val modelIndex = newIndexMapping[face.faceId] ?: return@forEach
                        val faceUrl = face.faces?.getOrNull(modelIndex) ?: return@forEach
                        val faceBitmap = loadImageFromUrl(faceUrl) ?: return@forEach
                        result = result?.let {
                            pasteFace(
                                it,
                                faceBitmap,
                                (face.box ?: emptyList()).filterNotNull(),
                                zoomFactor
                            )
                        }
                    }
                    _editedBitmap.value = result
                    _loadingState.value = false
                }
            }
            is EditorState.Face -> {
                editorJob = viewModelScope.launch {
                    _loadingState.value = true
                    val enhancedBitmap = enhancedBitmap ?: return@launch
                    // state.id must match a face in additionalFaces; first throws when none
                    // matches.
                    val enhancedFace = additionalFaces.first { it.faceId == state.id }
                    // As in switchEditorState, a missing variant falls back to an empty URL.
                    val additionalFile = (enhancedFace.faces ?: emptyList()).getOrNull(selectedFaceIndex) ?: ""
                    loadImageFromUrl(additionalFile)?.let {
                        _editedBitmap.value = bitmapHandler.blendBitmaps(
                            enhancedBitmap,
                            it,
                            (enhancedFace.box ?: emptyList()).filterNotNull(),
                            zoomFactor,
                            it.width,
                            it.height
                        )
                    }
                    _loadingState.value = false
                }
            }
        }
    }

    /** The result with the face variant drawn over its box (x, y, width, height, times zoom). */
    private fun pasteFace(result: Bitmap, face: Bitmap, box: List<Int>, zoom: Int): Bitmap =
        result.copy(Bitmap.Config.ARGB_8888, true).also {
            // Worked example: box [10, 20, 30, 40] at zoom 2 gives the destination rect (20,
            // 40)-(80, 120). The null source rect stretches the whole variant into it, and the
            // input bitmap stays unchanged because the drawing goes to a mutable copy.
            val left = box[0] * zoom
            val top = box[1] * zoom
            android.graphics.Canvas(it).drawBitmap(face, null, android.graphics.Rect(left, top, left + box[2] * zoom, top + box[3] * zoom), null)
        }

    /**
     * Model index from the last changeModel call; switchEditorState uses it to pick which variant
     * to show.
     */
    var selectedFaceIndex = 0
    /**
     * The loading dialog and the StartEnhancing event come before the upload. The result is either
     * an error with an EnhanceRetryAction for the same scale, or new bitmaps, faces and an
     * EnhanceSuccess event.
     */
    fun enhanceImage(scale: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingDialogState.value = LoadingDialogState.Show(R.string.popup_loading_enhancing)
            eventChannel.send(EnhanceEvent.StartEnhancing)
            if (!isEnhancing) {
                adsEvents.send(AdsEvent.ShowAd(AdsService.AdsPosition.ENHANCING))
            }
            isEnhancing = true
            // Upload phases only change the loading text; onError does nothing here because
            // failures arrive through the safeApiCall result.
            val uploadCallback = object : UploadCallback {
                override fun onStart() {
                    handleUploadState(UploadState.Start)
                }

                override fun onFinish() {
                    handleUploadState(UploadState.Finish)
                }

                override fun onProgress() {
                    handleUploadState(UploadState.Progress)
                }

                override fun onComplete() {
                    handleUploadState(UploadState.Complete)
                }

                override fun onError() {
                }

            }
            // Both endpoints get the same file part and zoom_factor field; the feature flag alone
            // picks the version.
            val enhanceResult = safeApiCall {
                if (FeatureFlags.isEnhanceV2Enabled()) {
                    call.enhanceImageV2(
                        createFilePart(bitmapHandler.getTempFile(), "input_image"),
                        MultipartBody.Part.createFormData("zoom_factor", scale.toString()),
                        uploadCallback
                    )
                } else {
                    call.enhanceImage(
                        createFilePart(bitmapHandler.getTempFile(), "input_image"),
                        MultipartBody.Part.createFormData("zoom_factor", scale.toString()),
                        uploadCallback
                    )
                }
            }
            when(enhanceResult) {
                is CustomResult.Success -> {
                    // A success response without output images is reported as an API error with
                    // the message from the response.
                    if(enhanceResult.data.outputImages.isNullOrEmpty()) {
                        loadingDialogState.value = LoadingDialogState.Hide
                        errorEvents.send(model.ErrorEvent.Show(ErrorType.API, enhanceResult.data.error, EnhanceRetryAction(scale)))
                        return@launch
                    }
                    val imgWidth = baseBitmap?.width ?: 0
                    val imgHeight = baseBitmap?.height?:0
                    val maxSize = max(imgWidth, imgHeight)
                    // Worked example: a 800x600 original with scale 2 and the default limit of
                    // 1000 gives zoom 2. A 1200x900 original, or any scale other than 2, gives
                    // zoom 1.
                    zoomFactor = if(maxSize <= (RemoteConfigRepository.getEnhanceImageConfig().upscaleMaxImageSize ?: 1000) && scale == 2) 2 else 1
                    enhanceResult.data.outputImages?.firstOrNull()?.let { url ->
                        val imageBitmap = loadBitmapFromUrl(url, context)
                        // The original is stretched without filtering to the output size times
                        // zoom; an 1600x1200 output at zoom 2 gives 3200x2400 for both bitmaps.
                        baseBitmap = baseBitmap?.let {
                            Bitmap.createScaledBitmap(
                                it, imageBitmap.width * zoomFactor, imageBitmap.height * zoomFactor, false
                            )
                        }
                        // The scaled original goes to the enhanced flow, while the scaled service
                        // output goes to the edited flow.
                        _enhancedBitmap.value = baseBitmap
                        enhancedBitmap = Bitmap.createScaledBitmap(imageBitmap, imageBitmap.width * zoomFactor, imageBitmap.height * zoomFactor, true)
                        _editedBitmap.value = enhancedBitmap
                    }

                    // A missing face list counts as empty, and that path ends with a
                    // NoAdditionalFaces event.
                    additionalFaces = enhanceResult.data.additionalFaces ?: emptyList()
                    if (additionalFaces.isEmpty()) {
                        loadingDialogState.value = LoadingDialogState.Hide
                        eventChannel.send(EnhanceEvent.NoAdditionalFaces)
                    } else {
                        val originalEnhancedBitmap = enhancedBitmap ?: return@launch

                        // Each thumbnail is the face box cut from the enhanced image at zoom and
                        // scaled to a square of the additional_face_size dimension. The box must
                        // have four values that lie inside the bitmap.
                        val faces = additionalFaces.filter { it.faceId != null }.map { faceInfo ->
                            val boundBox = faceInfo.box?.filterNotNull() ?: emptyList()
                            val croppedBitmap = Bitmap.createBitmap(originalEnhancedBitmap, boundBox[0] * zoomFactor, boundBox[1] * zoomFactor, boundBox[2] * zoomFactor, boundBox[3] * zoomFactor)
                            val size = bitmapHandler.context.resources.getDimensionPixelSize(R.dimen.additional_face_size)
                            Face(id = faceInfo.faceId!!, bitmap = Bitmap.createScaledBitmap(croppedBitmap, size, size, true), selectable = faceInfo.faces?.isNotEmpty() == true)
                        }
                        // A missing model count becomes 0.
                        _faceStates.value = AdditionalFaceState(enhanceResult.data.numOfModels?:0, faces)

                        // Request every face variant through the image loader before going on
                        runBlocking {
                            // runBlocking holds this IO coroutine until every variant request
                            // finishes, so EnhanceSuccess comes only after all variants were
                            // fetched. The requests use the same disk-cache options as
                            // loadImageFromUrl, so later loads can come from that cache.
                            additionalFaces.map { it.faces ?: emptyList() }.flatten().forEachIndexed { _, faceUrl ->
                                launch(Dispatchers.IO) {
                                    val builder = ImageRequest.Builder(context)
                                    builder.data(faceUrl)
                                    builder.allowHardware(false)
                                    builder.diskCachePolicy(CachePolicy.ENABLED)
                                    imageLoader.execute(builder.build())
                                }
                            }
                        }

                        loadingDialogState.value = LoadingDialogState.Hide
                    }
                    // Sent whether or not faces were found.
                    eventChannel.send(EnhanceEvent.EnhanceSuccess)
                    _loadingState.value = false
                    hasUnsavedChanges = true
                }
                else -> {
                    loadingDialogState.value = LoadingDialogState.Hide
                    // A non-success result that is not a CustomResult.Error only hides the dialog.
                    val errorResult = enhanceResult as? CustomResult.Error ?: return@launch
                    handleError(errorResult.errorCode, EnhanceRetryAction(scale))
                }
            }
        }
    }
    /**
     * Returns null when the request fails or the drawable is not a BitmapDrawable. Hardware
     * bitmaps are turned off because pasteFace draws into a software Canvas, and that needs
     * software pixels.
     */
    suspend fun loadImageFromUrl(imageUrl: String): Bitmap? {
        val builder = ImageRequest.Builder(context)
        builder.data(imageUrl)
        builder.allowHardware(false)
        builder.diskCachePolicy(CachePolicy.ENABLED)
        val request = builder.build()
        val result = imageLoader.execute(request)
        return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }

    /**
     * The decoded file is published to both the base and enhanced flows, so the original shows
     * until the enhance finishes; the enhance then starts at scale 2.
     */
    private fun loadInitialBitmap() {

        Bundle().also {
            Firebase.analytics.logEvent("EDITOR_LOAD_IMAGE", it)
        }
        viewModelScope.launch(Dispatchers.IO) {
            val inputStream = FileInputStream(bitmapHandler.getTempFilePath())
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            bitmap.also {
                baseBitmap = it
                _baseBitmap.value = baseBitmap
                _enhancedBitmap.value = baseBitmap
                enhanceImage(2)
            }
        }
    }
    /**
     * Drops the images of the last enhance, so that the screen shows none until the next.
     */
    internal fun clearBitmaps() {
        baseBitmap = null
        enhancedBitmap = null
        _baseBitmap.value = null
        _enhancedBitmap.value = null
        _editedBitmap.value = null
    }

    /**
     * The edited image is what gets saved; if none exists, the coroutine stops after StartSaving
     * without sending any result event.
     */
    fun saveImageToGallery() {
        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.send(EnhanceEvent.StartSaving)
            val bitmap = editedBitmapFlow.value ?: return@launch
            val galleryFolderName = context.getString(R.string.app_name)
            savedImageUri = bitmapHandler.saveToGallery(bitmap, galleryFolderName)
            if (savedImageUri == null) {
                eventChannel.send(EnhanceEvent.SaveFailed)
                return@launch
            }
            // The stored count is read, raised by one and written back, so each successful save
            // adds exactly one.
            val savedEnhanceImageCount: Int = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getInt("SAVED_ENHANCE_IMAGE_COUNT", 0) + 1
            IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putInt("SAVED_ENHANCE_IMAGE_COUNT", savedEnhanceImageCount).apply()
            hasUnsavedChanges = false
            eventChannel.send(EnhanceEvent.SaveSuccess)
            eventChannel.send(EnhanceEvent.SaveCompleted)
        }
    }

    /**
     * Enhanced shows the scaled original again and reapplies the current model to all faces. Face
     * crops the original under the face box and scales it to the variant's size, then blends that
     * variant into the enhanced image.
     */
    fun switchEditorState(newState: EditorState) {
        editorJob?.cancel()
        editorState = newState
        when (newState) {
            is EditorState.Enhanced -> {
                viewModelScope.launch {
                    _loadingState.value = true
                    _enhancedBitmap.value = baseBitmap
                    changeModel(selectedFaceIndex)
                }
            }
            is EditorState.Face -> {
                editorJob = viewModelScope.launch {
                    _loadingState.value = true
                    val enhancedFace = additionalFaces.first { it.faceId == newState.id }
                    val enhancedBitmap = enhancedBitmap ?: return@launch
                    val boundBox = (enhancedFace.box ?: emptyList()).filterNotNull()
                    val faces = enhancedFace.faces?: emptyList()
                    val additionalFile = faces.getOrNull(selectedFaceIndex) ?: ""
                    loadImageFromUrl(additionalFile)?.let { additionalFaceBitmap ->
                        val width = additionalFaceBitmap.width
                        val height = additionalFaceBitmap.height
                        // Original area under the face, scaled to the size of the loaded face
                        val croppedOriginal = Bitmap.createBitmap(
                            baseBitmap!!,
                            boundBox[0] * zoomFactor,
                            boundBox[1] * zoomFactor,
                            boundBox[2] * zoomFactor,
                            boundBox[3] * zoomFactor,
                            null,
                            false
                        )
                        // The crop is scaled without filtering to match the variant's pixel size.
                        _enhancedBitmap.value = Bitmap.createScaledBitmap(croppedOriginal, width, height, false)
                        _editedBitmap.value = bitmapHandler.blendBitmaps(
                            enhancedBitmap,
                            additionalFaceBitmap,
                            (enhancedFace.box ?: emptyList()).filterNotNull(),
                            zoomFactor,
                            width,
                            height
                        )
                    }
                    _loadingState.value = false
                }
            }
        }
    }
    /**
     * Face carries the id of the one face being edited, and Enhanced means all faces are edited
     * together.
     */
    sealed class EditorState {
        data class Face(val id: Int) : EditorState()
        object Enhanced : EditorState()
    }


    /**
     * Frees the pixel memory of the two privately held bitmaps when the view model is cleared.
     */
    override fun onCleared() {
        baseBitmap?.recycle()
        enhancedBitmap?.recycle()

    }
}
