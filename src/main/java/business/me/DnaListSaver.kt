/*
 * Encodes a Dna list to a JSON string as saved state, printing the stack trace and returning null
 * when encoding throws.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Dna
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

val DnaListSaver: SaverScope.(List<Dna>) -> Any? = { value ->
    try {
        jsonUtil.encodeToString(value)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
