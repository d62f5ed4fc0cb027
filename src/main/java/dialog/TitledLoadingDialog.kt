package dialog

/** A loading dialog that shows the "dialog_title" argument. */
class TitledLoadingDialog : LoadingDialog() {
    override fun loadingText(): String? = arguments?.getString("dialog_title")
}
