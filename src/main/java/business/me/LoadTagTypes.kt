/*
 * Loads the tag types; a null response or null type list gives an empty list.
 */
package business.me

import business.me.model.TagTab
import business.model.api.UserApi

internal suspend fun loadTagTypes(): List<TagTab> {
    val response = UserApi.getTagTypeList()
    return response?.data?.types.orEmpty()
}
