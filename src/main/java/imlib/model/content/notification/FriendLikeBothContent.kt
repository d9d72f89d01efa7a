/*
 * Serializable notification for a mutual like, built from nullable target and sender accounts,
 * whose text names the sender or leaves the name blank.
 */
package imlib.model.content.notification

import business.model.bean.Account

import imlib.model.content.NotificationContent

import kotlinx.serialization.Serializable

@Serializable
class FriendLikeBothContent : NotificationContent() {

    var target: Account? = null

    var sender: Account? = null

    override val scene: Int
        get() = -1

    override val summary: String
        get() = "${sender?.name ?: ""}已与你相互喜欢，快去打个招呼吧～"

    override val name: String
        get() = "相互喜欢"

    /**
     * A missing account or id renders as the text "null" in the template, so a null target with
     * sender id 7 gives "null_7".
     */
    override val hash: String
        get() = "${target?.id}_${sender?.id}"

    override val thumbnail: Nothing?
        get() = null

}
