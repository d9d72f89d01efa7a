/*
 * Kotlinx-serialization model of a red-pack send response, with three nullable fields mapped to
 * snake_case JSON keys.
 */
package business.redpack.model.bean

import business.model.bean.MsgReply
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RedPackSendResult {

	@SerialName("red_pack")
	var redPack:RedPack? = null
	@SerialName("msg_reply")
	var msgReply:MsgReply? = null
	@SerialName("red_pack_key")
	var redPackKey:String? = null

	@Serializable
	class RedPack{
		/**
		 * The default lets decoding succeed without an id.
		 */
		var id:String = ""
	}
}
