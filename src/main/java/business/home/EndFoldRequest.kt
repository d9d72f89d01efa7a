package business.home

private fun endFoldRequest(model: MeetPageModel) {
    // Only clears model.requesting; nothing else in the model changes.
    model.requesting = false
}
