/*
 * Stores a successful inspiration response in the page model and calls successCallback only after
 * every field is set.
 */
package business.message.conversation.member

import business.message.conversation.member.model.bean.AIInspirationInfo

internal fun MemberIMPageModel.applyAIInspiration(
    result: AIInspirationInfo?,
    noUseVit: Boolean,
    successCallback: () -> Unit,
) {
    refreshLoading = false
    vitExhausted = false
    // A null result resets vit to 0 and the style to empty.
    inspirationVit = result?.vit ?: 0
    hasFetchedInspirationVit = true
    inspirationNowStyle = result?.nowStyle ?: ""
    inspirationInfo = result
    hasLoadedInspirationStyles = true
    if (noUseVit) recommendInspirationInfo = result
    successCallback()
}
