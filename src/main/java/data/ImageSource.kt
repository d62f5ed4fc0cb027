package data

/** The image source TwoRepoViewModel is built with (a Koin singleton); nothing reads it yet. */
class ImageSource
