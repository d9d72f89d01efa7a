/*
 * Copies a non-empty valid list of photos into the second part of the model's addImgIndex.
 */
package business.community

import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope

internal class UpdateAddImgIndex(
    private val valid: List<Photo>,
    private val model: PublishFeedPageModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (valid.isNotEmpty()) {
            // A new ArrayList keeps later changes to the valid list out of the model.
            model.addImgIndex = model.addImgIndex.copy(second = ArrayList(valid))
        }
    }
}
