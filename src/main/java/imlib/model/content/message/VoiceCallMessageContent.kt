/*
 * Serializable voice-call message content whose summary turns a numeric state, the sender's id and
 * a duration into a one-line label.
 */
package imlib.model.content.message

import business.account.model.singleton.AccountManager
import business.find.formatMillisToTime
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
open class VoiceCallMessageContent: MessageContent() {
    var state:Int=0
    //SUCCESS, PURSUE_REFUSE，PURSUE_CANCEL，BUSY
    var senderId:String=""
    var time:Int=0
    override fun summary(direction: MessageDirection):String {
        return when(state){
            // State 0 passes time widened to Long into formatMillisToTime, so time is read as
            // milliseconds.
            0-> "通话时长${formatMillisToTime(time.toLong())}"
            1->{
                // States 1 to 3 choose wording by comparing senderId with the current
                // AccountManager.accountId, so caller and callee see different text.
                if (senderId==AccountManager.accountId){
                    "对方已拒绝"
                }else{
                    "已拒绝"
                }
            }
            2->{
                if (senderId==AccountManager.accountId){
                    "已取消"
                }else{
                    "对方已取消"
                }
            }
            3->{
                if (senderId==AccountManager.accountId){
                    "对方忙线中"
                }else{
                    "忙线未接听"
                }
            }
            else->{
                "通话异常"
            }
        }
    }
}
