package business.notification

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI

import imlib.model.content.notification.StoryMessageContent

import library.extension.requestAsSuccessResultSafe

suspend fun StoryMessageContent.deleteStoryComment() {
    // The result is discarded, so the caller cannot tell whether the delete succeeded.
    BaseAPI.path("v1/work_story_comment/delete")
        .addBody("account_id", AccountManager.accountId)
        .addBody("comment_id", workStoryComment?.id)
        .addBody("parent_id", workStoryComment?.parentId)
        .requestAsSuccessResultSafe()
}
