/*
 * Opens the tavern IM page for one conversation, passing along the model's current gender
 * selection, the caller's match type and a from-tavern-page flag.
 */
package business.message.conversation.tavern

import imlib.model.bean.Conversation
import platform.navigate

/** 进入酒馆 IM 页 */
internal fun navigateToTavernIm(conversation: Conversation, model: TavernPageModel, propMatchType: Int) {
    navigate(
        TavernIMPage(
            conversationId = conversation.id,
            selectedGender = model.genderState,
            fromTavernPage = true,
            propMatchType = propMatchType,
        ),
    )
}
