package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class PartyHostLevelRewardsPage(
    val ownerId: String,
    val roomId: String,
    val hostName: String,
    val hostNumber: Int,
    val hostAvatar: String,
    val initialSelectedLevel: Int = 1,
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Keyed by owner, room and starting level, so each combination gets its own model;
        // changing only host name, number or avatar reuses the stored one.
        val model = viewModel(
            key = "$ownerId:$roomId:$initialSelectedLevel",
        ) {
            PartyHostLevelRewardsPageModel(
                ownerId = ownerId,
                roomId = roomId,
                hostName = hostName,
                hostNumber = hostNumber,
                hostAvatar = hostAvatar,
                initialSelectedLevel = initialSelectedLevel,
            )
        }
        PartyHostLevelRewardsPageContent(model = model)
    }

    companion object {
        const val ROUTE = "partyHostLevelRewardsPage"
    }
}
