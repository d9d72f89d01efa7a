/*
 * Message content tied to a room, carrying a mutable room id and an optional operator account.
 */
package imlib.model.content

import androidx.annotation.Keep
import business.model.bean.Account

@Keep
interface IRoomNotificationContent : IContent, IMessageContent {

    /**房间id**/
    var roomId: String

    /**
     *操作账号
     */
    var operator: Account?
}
