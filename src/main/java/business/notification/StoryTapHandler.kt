/*
 * Installs tap handling on a story notification item. A long press passes the notification, its
 * content and the model to the page's handleLongPress. A tap opens MyMeetPage for the story's id.
 */
package business.notification

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import business.home.meetComment.MyMeetPage
import imlib.model.bean.Notification
import imlib.model.content.notification.StoryMessageContent
import platform.navigate

private class StoryTapHandler(
    private val page: StoryNotificationPage,
    private val notification: Notification,
    private val content: StoryMessageContent?,
    private val model: StoryNotificationPageModel
) :
    suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(it: PointerInputScope) {
        it.detectTapGestures(
            onLongPress = {
                // 长按
                page.handleLongPress(notification, content, model)
            },
            onTap = {
                //跳转动态详情
                content?.apply {
                    // A tap does nothing when the content, its work_story or that story's id is
                    // null.
                    work_story?.id?.apply {
                        navigate(MyMeetPage(this))
                    }
                }

            },
        )
    }
}
