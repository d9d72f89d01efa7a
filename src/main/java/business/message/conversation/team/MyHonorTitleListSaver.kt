/*
 * Serializes (String, Int) title pairs to JSON for Compose state saving, read back by
 * MyHonorTitleListRestorer.
 */
package business.message.conversation.team

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

data object MyHonorTitleListSaver : (SaverScope, List<Pair<String, Int>>) -> Any? {

    override fun invoke(saver: SaverScope, values: List<Pair<String, Int>>): Any? {
        return try {
            jsonUtil.encodeToString(values)
        } catch (e: Exception) {
            // On failure the stack trace is printed and null is returned.
            e.printStackTrace()
            null
        }
    }
}
