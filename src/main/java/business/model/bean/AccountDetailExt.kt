/*
 * Builds and caches a keyword list on AccountDetail from its location, birthday and height, in a
 * composable and a suspend variant that differ only in how the zodiac sign is fetched. Both store
 * the list in keywordsField and return it, so later calls reuse it unless the cache is null or
 * empty.
 */
package business.model.bean

import androidx.compose.runtime.Composable

import business.community.getZodiacSign
import business.community.suspendGetZodiacSign
import business.community.widget.getUserSettedLoc

/** 从设置的地区、星座和身高, 拼合出一个关键词列表 */
@Composable
fun AccountDetail.composeGetKeywords(): List<String>? {
    // An empty cached list counts as unset, so a detail with no usable location, birthday or
    // height rebuilds on every call.
    if (this.keywordsField.isNullOrEmpty()) {
        val keywords = mutableListOf<String>()
        if ((location ?: emptyList()).isNotEmpty()) {
            val loc = getUserSettedLoc(location ?: emptyList())
            if (loc.isNotEmpty()) {
                keywords.add(loc)
            }
        }
        if (birthday > 0) {
            keywords.add(getZodiacSign(birthday))
        }
        if (height > 0) {
            // For example, a height of 170 adds "170cm".
            keywords.add("${height}cm")
        }
        this.keywordsField = keywords
    }
    return this.keywordsField
}

/** 从设置的地区、星座和身高, 拼合出一个关键词列表(suspend函数版) */
suspend fun AccountDetail.suspendGetKeywords(): List<String>? {
    if (this.keywordsField.isNullOrEmpty()) {
        val keywords = mutableListOf<String>()
        if ((location ?: emptyList()).isNotEmpty()) {
            val loc = getUserSettedLoc(location ?: emptyList())
            if (loc.isNotEmpty()) {
                keywords.add(loc)
            }
        }
        if (birthday > 0) {
            keywords.add(suspendGetZodiacSign(birthday))
        }
        if (height > 0) {
            keywords.add("${height}cm")
        }
        this.keywordsField = keywords
    }
    return this.keywordsField
}
