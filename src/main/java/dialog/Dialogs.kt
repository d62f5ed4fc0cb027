package dialog

// The dialogs the listeners also open live in package dialogs.
typealias MessageDialog = dialogs.MessageDialog
typealias RatingDialog = dialogs.RatingDialogFragment
typealias SharePromptDialog = dialogs.ShareDialogFragment
