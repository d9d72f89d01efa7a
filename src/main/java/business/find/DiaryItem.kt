/*
 * Adds a string-keyed map of comment lists to a serializable BaseBean of DiaryBean; both the map
 * and each list may be null.
 */
package business.find

import business.find.bean.DiaryBean
import business.model.bean.BaseBean
import kotlinx.serialization.Serializable

@Serializable
class DiaryItem : BaseBean<DiaryBean>() {
    var comment_map: Map<String, List<DiaryComment>?>? = null
}
