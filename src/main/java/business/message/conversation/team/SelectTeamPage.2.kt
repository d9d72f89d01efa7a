package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_share_success
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.share_to_team_chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.lifecycle.viewmodel.compose.viewModel

import business.contact.TeamItem
import business.model.bean.Group
import business.share.ShareDialogModel

import imlib.model.bean.ITeam

import kotlinx.coroutines.Dispatchers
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
    // Keeps the selection across recreation by saving it as a JSON string. An encode failure is
    // logged and saves null, and an empty, unreadable or non-string saved value restores as null
    // instead of throwing.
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
        titleBarActionsContent = {
            val activeColor = if (selectedItems.isEmpty()) 0.5f else 1f
            Box(
                modifier = Modifier
                    .alpha(activeColor)
                    .roundCornerShape(appButtonColors, 6.dp)
                    .padding(horizontal = 14.dp, vertical = 6.dp), contentAlignment = Alignment.TopStart
            ) {
                val successText = stringResource(Res.string.common_share_success)
                // For example, three selected groups give "Send(3)"; with none the count is left
                // off.
                val text = stringResource(Res.string.send) + if (selectedItems.isEmpty()) "" else "(${selectedItems.size})"
                // Keyed on every captured input so the click handler is rebuilt when any of them
                // changes. The list instance itself stays the same across add and remove, so the
                // handler reads the current selection at click time.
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
                        // Does nothing with an empty selection; the button is only dimmed, not
                        // disabled.
                        if (selectedItems.isNotEmpty()) {
                            // Keyed by group id, so two selected groups with the same id collapse
                            // to the last one.
                            val toGroups: MutableMap<String, ITeam> =
                                mutableMapOf<String, ITeam>().apply {
                                    selectedItems.forEach {
                                        put(it.id, it.toTeamSync())
                                    }
                                }
                            // The share runs on the IO dispatcher; its callback hops back to Main
                            // because toast, listener calls and pop touch the UI.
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
                                                // Cleared after success so this listener is notified
                                                // only once. On failure it is kept and the page
                                                // stays open, so a retry can still report to it.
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
        ListDataBox(viewModel, modifier = Modifier.fillMaxSize()) { group ->
            val isJoinedTeamMember = viewModel.joinedTeamMembersMap[group.id]
            val onSelect = remember(
                selectedItems,
                group
            ) {
                fun() {
                    // Toggles membership by Group equality, so a second tap on the same group
                    // deselects it.
                    if (selectedItems.contains(group)) {
                        selectedItems.remove(group)
                    } else {
                        selectedItems.add(group)
                    }
                }
            }
            TeamItem(group, isJoinedTeamMember, selectedItems, onClick = onSelect)
        }
    }
}

@Composable
private fun Preview() {
    // Preview with empty strings, zero and null urls.
    SelectTeamPageContent(viewModel { SelectTeamPage.Model() }, "", "", "", 0, null, "", "", "", "", 0)
}
