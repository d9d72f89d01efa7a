/*
 * Loads one tag type's tags; a null response or null items give an empty list.
 */
package business.me

import business.me.model.TagTab
import business.model.api.UserApi
import business.model.bean.Tag

internal suspend fun loadTabTags(tab: TagTab): List<Tag> {
    val response = UserApi.getTabs(tab.id, null, 40)
    return response?.data?.items.orEmpty()
}
