package imlib.model.proto

import business.account.model.singleton.AccountManager
import imlib.model.bean.ReplyMessage
import imlib.model.enumerate.MessageDirection
import imlib.model.parser.MessageContentParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero

@Serializable
class ReplyMessageProto constructor(
    @ProtoNumber(1) val id: ULong?,
    @ProtoNumber(2) val senderId: String?,
    @ProtoNumber(3) val senderName: String?,
    @ProtoNumber(4) val contentType: Int?,
    @ProtoNumber(5) val content: String?,
) {

    fun toReplyMessage(parser: MessageContentParser): ReplyMessage = ReplyMessage().also {
        it.id = this.id.orZero()
        it.senderId = this.senderId.orEmpty()
        it.senderName = this.senderName.orEmpty()
        // The summary uses the quoted message's own direction: Send when its sender is the current
        // account. A missing content type is passed as 0 and missing content as an empty string.
        it.summary =
            parser.create(this.contentType ?: 0, this.content.orEmpty())
                .summary(if (this.senderId == AccountManager.accountId) MessageDirection.Send else MessageDirection.Receive)
    }

}
