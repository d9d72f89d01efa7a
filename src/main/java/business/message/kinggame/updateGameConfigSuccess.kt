/*
 * After a successful config request, applies it locally, then calls onSuccess.
 */
package business.message.kinggame

fun KingGamePageViewModel.updateGameConfigSuccess(
    level: Int,
    nickname: String,
    onSuccess: (() -> Unit)? = null
) {
    handleGameConfigUpdate(level, nickname)
    onSuccess?.invoke()
}
