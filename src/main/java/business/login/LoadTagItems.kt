/*
 * Fetches the tags for a tab by its id and returns an empty list when the response, its data or
 * its items are null.
 */
package business.login

import business.me.model.TagTab
import business.model.api.UserApi
import business.model.bean.Tag

internal suspend fun loadTagItems(tab: TagTab): List<Tag> {
    return UserApi.getTabs(tab.id, null, 40)?.data?.items.orEmpty()
}
