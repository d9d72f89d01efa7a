package business.party

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import platform.RouteScreen

/**
 * 派对房间结算页
 */
class PartyRoomSettlementPage(
    val roomId: String,
    val backgroundUrl: String = "",
    val roomTitle: String = "",
    val ownerAvatar: String = "",
    val ownerNickname: String = "",
    val ownerFrame: String = "",
    /** 是否从悬浮窗进入的派对房结算页 */
    val fromFloating: Boolean = false,
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The model is created once and kept across recompositions, so the room fields are read
        // only when it is built.
        val model = remember {
            PartyRoomSettlementPageModel(
                roomId = roomId,
                roomTitle = roomTitle,
                ownerAvatar = ownerAvatar,
                ownerNickname = ownerNickname,
                ownerFrame = ownerFrame,
            )
        }
        // The background and the floating flag go straight to the content and are not held by the
        // model.
        PartyRoomSettlementContent(
            model = model,
            backgroundUrl = backgroundUrl,
            fromFloating = fromFloating,
        )
    }

    companion object {
        const val ROUTE = "partyRoomSettlement"
    }
}
