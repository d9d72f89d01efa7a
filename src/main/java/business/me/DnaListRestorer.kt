/*
 * Turns saved state back into a Dna list: a non-string, an empty string or JSON that fails to
 * parse all give null.
 */
package business.me

import business.model.bean.Dna
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

val DnaListRestorer: (Any) -> List<Dna>? = { value ->
    (value as? String)?.takeIf { it.isNotEmpty() }?.let {
        try {
            jsonUtil.decodeFromString<List<Dna>>(it)
        } catch (e: Exception) {
            null
        }
    }
}
