package utils

import app.util.versionToCode

object VersionUtils {
    /** The same code as app.util.versionToCode. */
    fun parse(version: String): Int = versionToCode(version)
}
