/*
 * Reads a saved value back into a string list: anything that is not a String, an empty string or
 * text that fails to parse as a JSON string list gives null.
 */
package business.find

import library.extension.jsonUtil

private object MateSquareStringListRestorer : (Any) -> List<String>? {
    override fun invoke(saved: Any): List<String>? {
        val text = saved as? String ?: return null
        return try {
            if (text.isEmpty()) null
            else jsonUtil.decodeFromString<List<String>>(text)
        } catch (e: Exception) {
            null
        }
    }
}
