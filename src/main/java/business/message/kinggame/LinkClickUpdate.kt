/*
 * Copies the model's conversation id into the shared bizId reference, writing it on the main
 * dispatcher before the suspend call returns.
 */
package business.message.kinggame

import business.message.conversation.member.MemberIMPageModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun linkClickUpdate(
    model: MemberIMPageModel,
    bizId: Ref.ObjectRef<String>,
) {
    val tencentId = model.conversationId
    withContext(Dispatchers.Main) {
        bizId.element = tencentId
    }
}
