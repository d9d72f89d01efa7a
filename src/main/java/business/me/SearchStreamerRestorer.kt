/*
 * Turns saved JSON text back into a SearchStreamerBean, reversing SearchStreamerSaver's encoding.
 * Non-string or empty input gives null. A decoding exception has its stack trace printed and also
 * gives null.
 */
package business.me

import business.me.model.bean.SearchStreamerBean
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object SearchStreamerRestorer : (Any) -> SearchStreamerBean? {
    override fun invoke(value: Any): SearchStreamerBean? {
        val text = value as? String
        if (text.isNullOrEmpty()) return null
        try {
            return jsonUtil.decodeFromString(SearchStreamerBean.serializer().nullable, text)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
