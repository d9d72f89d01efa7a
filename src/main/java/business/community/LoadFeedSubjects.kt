/*
 * Appends fetched feed subjects to model.topics; a missing body adds nothing, and any failure is
 * shown as a toast.
 */
package business.community

import business.model.api.CommunityApi

import platform.util.toast

internal suspend fun loadFeedSubjects(model: PublishFeedPageModel) {
    try {
        CommunityApi.feedSubjectList().data?.items?.let {
            model.topics.addAll(it)
        }
    } catch (err: Throwable) {
        toast(err)
    }
}
