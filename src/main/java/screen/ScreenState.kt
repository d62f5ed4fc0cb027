package screen

/**
 * What the editor screen shows next, sent by EditPhotoViewModel.state.
 */
enum class ScreenState {
    InternetError,
    DetectedObject,
    NoObjectDetected,
    DeleteObjectSuccess,
    ShowInterstitialAds,
    SavingImage,
    HideSavingImage,
    SaveDone,
    APIError
}
