/*
 * Sends an invite for the selected streamer through the agency API. If an IM client and a member
 * for the streamer can be obtained, it also sends an invite message into their conversation. It
 * reads the agency, the streamer held in shared state and the proportion picked by index. On
 * success it clears that shared state. A null invite response returns early and leaves all state
 * untouched.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.me.model.bean.InviteStreamerBean
import business.me.model.bean.SearchStreamerBean
import business.model.api.getAgencyInfo
import business.model.api.inviteStreamer
import imlib.model.content.message.AgencySignInviteContent
import platform.util.currentTimeMillis

internal suspend fun inviteStreamerAndNotify(
    options: List<Int>,
    streamer: MutableState<SearchStreamerBean?>,
    index: MutableState<Int>,
    fieldValue: MutableState<TextFieldValue>,
) {
    val agency = getAgencyInfo()
    // A missing agency or streamer falls back to an empty id, and that empty id is still passed to
    // inviteStreamer.
    val agId = agency?.data?.id ?: ""
    val streamerId = streamer.value?.account?.id ?: ""
    val id = AccountManager.account.id
    // index.value must be a valid position in options, or this throws IndexOutOfBoundsException
    // before any request is made.
    val proportion = options[index.value]
    val res = inviteStreamer(agId, streamerId, id, "公会厅管", proportion)
    res ?: return
    val client = WelbelioClient.getOrCreateClient("run")
    val sa = streamer.value?.account?.toMemberSync(false)
    // Without a client or a member to message, the invite is sent but no IM notice goes out
    if (client != null && sa != null) {
        val invite = AccountManager.account.toMemberSync(false)
        val con = client.getOrCreateMemberConversationSync(sa, invite).first
        val message = AgencySignInviteContent()
        message.inviteId = res.data?.id ?: ""
        message.info = agency?.data
        val bean = InviteStreamerBean()
        bean.invite = AccountManager.account
        bean.invited = streamer.value?.account
        bean.proportion = options[index.value]
        message.bean = bean
        message.createTime = currentTimeMillis()
        client.sendMessage(con, 26, message)
    }
    // Runs whether or not the IM message went out, clearing the chosen streamer and the search
    // text and resetting the proportion to the first option.
    streamer.value = null
    fieldValue.value = TextFieldValue()
    index.value = 0
}
