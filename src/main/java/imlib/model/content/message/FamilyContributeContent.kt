/*
 * Family contribution message whose summary reports who spent how many coins for how many activity
 * points.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyContributeContent : MessageContent() {

    @SerialName("account_name")
    var accountName: String = ""
    var coin: Int = 0
    var activity: Int = 0

    override fun summary(direction: MessageDirection): String {
        // An empty account name falls back to a fixed default; coin 10 and activity 5 give
        // "消耗10咩币，为家族贡献5点".
        return "${accountName.ifEmpty { "用户" }} 消耗${coin}咩币，为家族贡献${activity}点"
    }
}
