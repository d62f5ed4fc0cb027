package app.util

/** One per process (app.di.DataModule.json), bound in Koin; ChatViewModel holds it. */
class JsonHelper
