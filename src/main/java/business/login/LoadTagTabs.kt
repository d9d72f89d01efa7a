/*
 * Fetches the tag type list and falls back to an empty list when any part of the response is null.
 */
package business.login

import business.me.model.TagTab
import business.model.api.UserApi

internal suspend fun loadTagTabs(): List<TagTab> {
    return UserApi.getTagTypeList()?.data?.types.orEmpty()
}
