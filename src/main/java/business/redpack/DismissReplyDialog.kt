/*
 * Wraps a dismiss callback so it can be called as a suspending action.
 */
package business.redpack

class DismissReplyDialog(
    private val dismiss: () -> Unit
) {
    suspend operator fun invoke() {
        dismiss()
    }
}
