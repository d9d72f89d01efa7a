/*
 * Stores the loaded apply list and ends the loading state that refreshAppliesLoadingState set.
 */
package business.family

internal suspend fun FamilyDetailPageModel.refreshAppliesResult(list: List<FamilyApplyUi>) {
    applies = list
    appliesLoading = false
}
