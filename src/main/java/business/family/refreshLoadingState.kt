/*
 * Sets the detail loading flag, which refreshResult resets when the data arrives.
 */
package business.family

internal suspend fun FamilyDetailPageModel.refreshLoadingState() {
    loading = true
}
