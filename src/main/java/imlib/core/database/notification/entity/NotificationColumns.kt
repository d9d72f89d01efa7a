/*
 * Builds column-name/value pairs and applies them to a Notification in memory. Callers create
 * pairs with the helper functions and pass them as an array to update, which sets the matching
 * fields one pair at a time.
 */
package imlib.core.database.notification.entity

import imlib.model.bean.Notification
import imlib.model.content.IContent
import imlib.model.content.INotificationContent
import library.extension.toIntSafe
import library.extension.toLongSafe

object NotificationColumns {

    const val COLUMN_EXTRAS = "extras"
    const val COLUMN_CONTENT_TYPE = "contentType"
    const val COLUMN_TIME = "time"
    const val COLUM_CONTENT = "content"
    const val COLUMN_HASH = "hash"
    const val COLUMN_SCENE = "scene"
    const val COLUMN_TYPE = "type"

    /**
     * Carries the type and the body together, so one content pair sets both fields.
     */
    class Content(val contentType: Int, val content: INotificationContent)

    fun contentType(contentType: Int) = COLUMN_CONTENT_TYPE to contentType
    fun content(contentType: Int, content: INotificationContent) =
        COLUM_CONTENT to Content(contentType, content)

    fun time(time: Long) = COLUMN_TIME to time
    fun hash(hash: String) = COLUMN_HASH to hash
    fun scene(scene: Int) = COLUMN_SCENE to scene
    fun type(type: Int) = COLUMN_TYPE to type

    @Suppress("UNCHECKED_CAST")
    fun update(notification: Notification, columnValues: Array<out Pair<String, Any>>) {
        for ((column, value) in columnValues) {
            when (column) {
                COLUMN_TIME -> notification.createTime = value.toLongSafe()
                COLUM_CONTENT -> {
                    // Throws ClassCastException unless the value came from content().
                    val content = value as Content
                    notification.contentType = content.contentType
                    notification.content = content.content as INotificationContent
                }

                COLUMN_EXTRAS -> {
                    notification.extras = (value as? Map<String, String>)?.toMutableMap()
                }

                COLUMN_CONTENT_TYPE -> {
                    notification.contentType = value.toIntSafe()
                }

            }
        }
    }

}
