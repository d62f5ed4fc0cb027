package tworepo

import androidx.lifecycle.ViewModel
import app.media.ImageFileHelper
import data.ImageSource

/** A view model over two sources: the image source and the image files. */
class TwoRepoViewModel(val imageSource: ImageSource, val imageFileHelper: ImageFileHelper) : ViewModel()
