/*
 * Encodes a SearchStreamerBean to a JSON string for saveable state, which SearchStreamerRestorer
 * decodes. A null bean gives null. An encoding exception has its stack trace printed and also
 * gives null, so nothing is saved.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.bean.SearchStreamerBean
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object SearchStreamerSaver : (SaverScope, SearchStreamerBean?) -> String? {
    override fun invoke(scope: SaverScope, value: SearchStreamerBean?): String? {
        if (value == null) return null
        try {
            return jsonUtil.encodeToString(SearchStreamerBean.serializer().nullable, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
