/*
 * Encodes an AgencyInfoBean to a JSON string as saved state, the counterpart of AgencyInfoRestore;
 * a null bean saves as null.
 */
package business.me.party

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.bean.AgencyInfoBean
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object AgencyInfoSave : (SaverScope, AgencyInfoBean?) -> String? {
    override fun invoke(scope: SaverScope, value: AgencyInfoBean?): String? {
        return if (value == null) null
        else try {
            jsonUtil.encodeToString<AgencyInfoBean?>(value)
        } catch (e: Exception) {
            // An encoding failure is printed and saved as null rather than thrown.
            e.printStackTrace()
            null
        }
    }
}
