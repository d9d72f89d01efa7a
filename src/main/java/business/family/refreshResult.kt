/*
 * Merges members and dynamics into the fetched detail, and always clears loading.
 */
package business.family

import platform.util.toast

internal suspend fun FamilyDetailPageModel.refreshResult(mapped: FamilyDetail?, members: List<FamilyDetailMember>, dynamics: List<FamilyDynamicItem>) {
    detail = mapped?.copy(members = members, dynamics = dynamics)
    loading = false
    // A null mapped leaves detail null, so the failure is shown by this toast.
    if (mapped == null) toast("家族信息加载失败")
}
