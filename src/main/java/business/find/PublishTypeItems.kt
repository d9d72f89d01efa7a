/*
 * Fetches up to 100 tags for typeIndex+1, then applies them on the main thread. A failed fetch
 * leaves only the "+" entry.
 */
package business.find

import business.model.api.getMateTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MatePublishPage.Model.loadPublishTypeItems() {
    val data = getMateTag(typeIndex+1, pageToken = null, pageSize = 100)?.data
    withContext(Dispatchers.Main) {
        applyPublishTypes(data?.items.orEmpty())
    }
}
