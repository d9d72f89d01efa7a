/*
 * Resets the model's requesting flag to false and does nothing else.
 */
package business.home

internal fun endFoldRequest(model: MeetPageModel) {
    model.requesting = false
}
