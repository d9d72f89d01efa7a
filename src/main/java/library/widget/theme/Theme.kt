/*
 * Holds one theme's settings and carries them through three channels: JSON strings in per-account
 * key-value storage, Compose saved state, and a composition local. read and write share the key
 * "theme_<accountId>" and one serializer. A missing, empty or undecodable value reads back as
 * null, and a failed encode passes null to writeString.
 */
package library.widget.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import kotlinx.serialization.Serializable
import library.extension.jsonUtil
import platform.JavaSerializable
import platform.util.readString
import platform.util.writeString

@Serializable
class Theme(
    var id: String = "",
    var name: String = "",
    var source: String = "",
    var previewCount: Int = 0,
    var dark: Boolean = false,
    var mode: Int = 0,
) : JavaSerializable {

    companion object {
        const val MODE_BUNDLED = 0
        const val MODE_DOWNLOADED = 1

        const val THEME_DEFAULT_ID = "default"
        const val THEME_DEFAULT_MODE = MODE_BUNDLED

        const val THEME_DEFAULT_NAME = "\u9ed8\u8ba4"

        // Themes are stored per account under "theme_<accountId>" as JSON.
        fun read(accountId: String): Theme? {
            val json = readString("theme_$accountId")
            // Null or empty storage skips decoding and counts as no saved theme.
            if (json.isNullOrEmpty()) return null
            return try {
                jsonUtil.decodeFromString(serializer(), json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun write(accountId: String, theme: Theme) {
            val json = try {
                jsonUtil.encodeToString(serializer(), theme)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            writeString("theme_$accountId", json)
        }

        /**
         * Saves the six fields in constructor order, and restore casts them back by index, so both
         * lists must change together.
         */
        val saver: Saver<Theme, Any> = listSaver(
            save = { listOf(it.id, it.name, it.source, it.previewCount, it.dark, it.mode) },
            restore = {
                Theme(
                    it[0] as String,
                    it[1] as String,
                    it[2] as String,
                    it[3] as Int,
                    it[4] as Boolean,
                    it[5] as Int,
                )
            }
        )

        /**
         * This is a getter, so each access builds a new instance, and changing one default's var
         * fields never alters the next.
         */
        val default: Theme
            get() = Theme(THEME_DEFAULT_ID, THEME_DEFAULT_NAME, "", 4, false, THEME_DEFAULT_MODE)
    }
}

/**
 * Without a provider, readers get a fresh default theme.
 */
val LocalTheme: ProvidableCompositionLocal<Theme> = compositionLocalOf { Theme.default }
