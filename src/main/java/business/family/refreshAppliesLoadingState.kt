/*
 * Marks the apply list as loading; refreshAppliesResult clears the flag again.
 */
package business.family

internal suspend fun FamilyDetailPageModel.refreshAppliesLoadingState() {
    appliesLoading = true
}
