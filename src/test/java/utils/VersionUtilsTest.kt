package utils

import ixvelio.app.remove.data.VersionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The version rules the update prompts and the ads switch rest on. */
class VersionUtilsTest {
    private fun code(version: String) = VersionUtils.parse(version)

    @Test fun versionCodesOrderAsVersions() {
        assertTrue(code("2.0.10") > code("2.0.9"))
        assertTrue(code("2.1") > code("2.0.99"))
        assertTrue(code("10.0.0") > code("9.9.9"))
        assertEquals(code("2.0"), code("2.0.0"))
        assertTrue(code("") < code("0.0.1")) // an empty VERSION_ENABLE_ADMOB keeps ads off
    }

    @Test fun promptsFollowStatusAndTheLastVersionToShowThemOn() {
        fun config(status: Int?, max: String?) = VersionConfig(status, null, null, max, null)
        assertTrue(config(2, null).isForceUpdate)
        assertTrue(config(2, "2.0.1").isForceUpdate) // 2.0.1 itself is still asked
        assertFalse(config(2, "2.0.0").isForceUpdate)
        assertTrue(config(1, "2.1").isNewUpdate)
        assertFalse(config(1, "1.9.9").isNewUpdate)
        assertFalse(config(1, null).isForceUpdate || config(2, null).isNewUpdate || config(null, null).isForceUpdate)
    }
}
