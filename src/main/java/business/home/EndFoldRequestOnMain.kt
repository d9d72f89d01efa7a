/*
 * Resets the model's requesting flag to false and does nothing else.
 */
package business.home

internal fun endFoldRequestOnMain(model: MeetPageModel) {
    model.requesting = false
}
