package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences DataStore (one per process); it holds the premium flag. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "snap_edit")
