package app.media

/** Bound in Koin (DataModule) as a singleton; nothing reads it. */
class MediaRepository
