/*
 * Lets the user pick one or more teams from a paged list and share one piece of content to all of
 * them at once. The route screen creates a Model whose onRequest fetches the current account's
 * team list page by page, merges joined-member info into a state map, and hands the page back to
 * the list box. Selected groups live in a saveable state list that is serialised to JSON. The Send
 * action turns the selection into a map from id to team and passes it, with the share fields, to
 * ShareDialogModel.shareToGroups on IO. The result comes back through a callback on Main: on
 * success it shows a toast, notifies the static socialShareListener and pops the page; on failure
 * it reports the failure and the page stays open.
 */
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
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_share_success
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.share_to_team_chat
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.contact.TeamItem
import business.share.ShareDialogModel
import imlib.model.bean.ITeam
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import library.databox.ListDataBox
import library.extension.jsonUtil
import library.extension.mutableStateListSaver
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.thirdparty.social.SocialPlatform
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.util.toast

/**
 * The constructor fields form the share payload. The page does not read them itself and only
 * forwards them to shareToGroups.
 */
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
         * Static listener read when a share completes. It is cleared after a success so it cannot
         * be notified again, but it is kept after a failure so a retry can still report.
         */
        var socialShareListener: SocialListener? = null
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The Model is created through viewModel, so the list and the joined-member map survive
        // recomposition of this screen.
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

    /**
     * Feeds the paged list box. joinedTeamMembersMap is keyed by group id and is read per row to
     * pass member info to each item.
     */
    class Model : ListDataBoxModel<Group>() {
        val joinedTeamMembersMap = mutableStateMapOf<String, TeamMember>()

        /**
         * Called by the list box with a paging token. It requests teams for
         * AccountManager.accountId, not for the accountId passed to the page.
         */
        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            val accountId = AccountManager.accountId
            val apiResult = getTeamList(accountId, token)

            val data = apiResult?.data
            // If the API result or its data is null, resultList is null and solveResult receives
            // that null together with the token.
            val resultList = data?.transform()

            // State maps are updated on the main thread
            withContext(Dispatchers.Main) {
                // putAll merges each page into the map by group id and never clears it, so entries
                // from earlier pages remain.
                data?.transformedJoinedTeamMembersMap?.let { joinedTeamMembersMap.putAll(it) }
            }

            return solveResult(resultList, token)
        }
    }
}

@Composable
fun SelectTeamPageContent(
    viewModel: SelectTeamPage.Model,
    accountId: String,
    avatar: String,
    nickname: String,
    duration: Long,
    urls: List<String>?,
    title: String,
    content: String,
    thumbPath: String,
    bizId: String,
    shareType: Int,
) {
    // Keeps the selection across state restoration. Save encodes the list as JSON and falls back
    // to null if encoding throws. Restore decodes only a non-empty string, and a decode failure
    // yields null.
    val selectedItems =
        rememberSaveable(saver = mutableStateListSaver(Saver<List<Group>, Any>(save = {
            try {
                jsonUtil.encodeToString(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }, restore = {
            (it as? String)?.takeIf { json -> json.isNotEmpty() }?.let { json ->
                try {
                    jsonUtil.decodeFromString<List<Group>>(json)
                } catch (_: Exception) {
                    null
                }
            }
        }))) {
            mutableStateListOf<Group>()
        }
    Scaffold(
        title = stringResource(Res.string.share_to_team_chat),
        actions = {
            val activeColor = if (selectedItems.isEmpty()) 0.5f else 1f
            Box(
                modifier = Modifier
                    .alpha(activeColor)
                    .roundCornerShape(appButtonColors, 6.dp)
                    .padding(horizontal = 14.dp, vertical = 6.dp), contentAlignment = Alignment.TopStart
            ) {
                val successText = stringResource(Res.string.common_share_success)
                // With three groups selected, the label is the send string followed by "(3)".
                val text = stringResource(Res.string.send) + if (selectedItems.isEmpty()) "" else "(${selectedItems.size})"
                // The keys cover every captured input. selectedItems is the same list instance
                // throughout, so selecting or deselecting does not rebuild the lambda; the lambda
                // reads the list's contents at the moment of the click.
                val doShare = remember(
                    selectedItems,
                    viewModel,
                    accountId,
                    avatar,
                    nickname,
                    duration,
                    urls,
                    title,
                    content,
                    thumbPath,
                    shareType,
                    bizId,
                    successText
                ) {
                    fun() {
                        if (selectedItems.isNotEmpty()) {
                            // Targets are keyed by group id, so groups that share an id collapse
                            // into a single target.
                            val toGroups: MutableMap<String, ITeam> =
                                mutableMapOf<String, ITeam>().apply {
                                    selectedItems.forEach {
                                        put(it.id, it.toTeamSync())
                                    }
                                }
                            // The share runs in the model's scope on IO, so it is not tied to this
                            // composition and is cancelled only with the model.
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                ShareDialogModel.shareToGroups(
                                    toGroups,
                                    accountId,
                                    avatar,
                                    nickname,
                                    duration,
                                    urls,
                                    title,
                                    content,
                                    thumbPath,
                                    "",
                                    shareType,
                                    bizId,
                                    callback = {
                                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                                            if (it) {
                                                toast(successText)
                                                SelectTeamPage.socialShareListener?.onSuccess(SocialPlatform.Team)
                                                SelectTeamPage.socialShareListener = null
                                                pop()
                                            } else {
                                                SelectTeamPage.socialShareListener?.onFailure(SocialPlatform.Team, null)
                                            }
                                        }
                                    })
                            }
                        }
                    }
                }
                Text(text, modifier = Modifier.noIndicationClickable(onClick = doShare), color = Color.White, fontSize = 14.sp)
            }
        }
    ) {
        // The list box drives paging through viewModel.onRequest and renders one TeamItem per
        // loaded group.
        ListDataBox(viewModel, modifier = Modifier.fillMaxSize()) { group ->
            val isJoinedTeamMember = viewModel.joinedTeamMembersMap[group.id]
            // Toggles membership using Group equality. Tapping a selected group removes it;
            // tapping any other group appends it.
            val onSelect = remember(
                selectedItems,
                group
            ) {
                fun() {
                    if (selectedItems.contains(group)) {
                        selectedItems.remove(group)
                    } else {
                        selectedItems.add(group)
                    }
                }
            }
            // Each item receives the whole selection list so it can mark itself as selected.
            TeamItem(group, isJoinedTeamMember, selectedItems, onClick = onSelect)
        }
    }
}

@Composable
private fun Preview() {
    // Preview with an empty payload and a fresh Model.
    SelectTeamPageContent(viewModel { SelectTeamPage.Model() }, "", "", "", 0, null, "", "", "", "", 0)
}
