/*
 * Gates dismissal on the page model's catching flag.
 */
package business.game.dollMachine

/** 若 [DollMachinePageModel.catching] 为假（当前未在抓取中）则关闭对话框 */
internal fun dismissIfNotCatching(
    model: DollMachinePageModel,
    dismiss: () -> Unit,
) {
    // While a catch is in progress the callback is skipped.
    if (model.catching.not())
        dismiss.invoke()
}
