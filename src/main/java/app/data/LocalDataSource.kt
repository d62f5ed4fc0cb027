package app.data

/** Bound in Koin (DataModule) as a singleton; nothing reads it. */
class LocalDataSource
