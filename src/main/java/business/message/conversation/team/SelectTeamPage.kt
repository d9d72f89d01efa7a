package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.model.api.getTeamList
import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.thirdparty.social.SocialListener
import platform.RouteScreen

class SelectTeamPage(
    val accountId: String,
    val avatar: String,
    val nickname: String,
    val duration: Long,
    val urls: List<String>?,
    val title: String,
    val content: String,
    val thumbPath: String,
    val bizId: String,
    val shareType: Int
) : RouteScreen() {

    companion object {
        internal const val ROUTE = "selectTeamPage"
        /**
         * Held on the companion, so one listener is shared by all pages and stays set until
         * replaced.
         */
        var socialShareListener: SocialListener? = null
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Created once per owner, so paging state survives recomposition.
        val viewModel = viewModel { Model() }
        SelectTeamPageContent(
            viewModel,
            accountId,
            avatar,
            nickname,
            duration,
            urls,
            title,
            content,
            thumbPath,
            bizId,
            shareType
        )
    }

    class Model : ListDataBoxModel<Group>() {
        /**
         * Entries are only ever added here: later pages overwrite equal keys and nothing is
         * removed on refresh.
         */
        val joinedTeamMembersMap = mutableStateMapOf<String, TeamMember>()

        override suspend fun onRequest(token: String): TokenDataBoxResult<Group> {
            val accountId = AccountManager.accountId
            val apiResult = getTeamList(accountId, token)

            val data = apiResult.data
            // When the response has no data, a null list goes to solveResult and the map is left
            // unchanged.
            val resultList = data?.transform()

            // State maps are updated on the main thread
            withContext(Dispatchers.Main) {
                data?.transformedJoinedTeamMembersMap?.let { joinedTeamMembersMap.putAll(it) }
            }

            return solveResult(resultList, token)
        }
    }
}
