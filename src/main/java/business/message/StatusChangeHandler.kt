/*
 * Stores each status value it is given on the model, overwriting the previous one.
 */
package business.message

internal class StatusChangeHandler(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(status: Int) {
        model.status = status
    }
}
