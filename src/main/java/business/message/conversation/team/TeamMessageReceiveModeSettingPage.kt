/*
 * Lets the user pick one of three message receive modes for a team, and saves the choice to the
 * server before changing anything locally. Each row, when tapped, calls updateReceiveMode with its
 * code (0, 1 or 2). That function posts the code under a progress dialog and, only on success,
 * switches to the main thread, shows a toast and runs the row's callback. The callback updates the
 * selected-mode state and hands the code back to the previous screen through setResult. Then,
 * inside WelbelioClient.work, it writes the matching ReceiveMode to the conversation row and
 * dispatches the changed column. Codes map as 0 to SaveAndNotify, 1 to Save and 2 to Ignore.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_team_message_notice_setting_checked
import and.composeapp.generated.resources.saving
import and.composeapp.generated.resources.team_message_notify
import and.composeapp.generated.resources.team_notify_all_message
import and.composeapp.generated.resources.team_notify_ignore
import and.composeapp.generated.resources.team_notify_mention
import and.composeapp.generated.resources.team_save_success
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import business.model.api.BaseAPI
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.Conversation
import imlib.model.enumerate.ReceiveMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.extension.rememberSaveableMutableStateOf
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.setResult
import platform.util.toast

/**
 * receiveMode is the code currently in effect and becomes the initial selection.
 */
class TeamMessageReceiveModeSettingPage(val teamId: String, val receiveMode: Int) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        TeamMessageReceiveModeSettingPageContent(teamId, receiveMode)
    }

    companion object {
        /**
         * Must match the literal key passed to setResult in each row, which repeats this string
         * rather than referencing ROUTE.
         */
        const val ROUTE = "teamMessageSettingPage"
    }
}

@Composable
fun TeamMessageReceiveModeSettingPageContent(teamId: String, initialReceiveMode: Int) {

    // 会话id
    val conversationId = remember {
        // Local conversation id for this team, used only for the database update and the column
        // dispatch after a successful save.
        Conversation.makeTeamId(teamId)
    }

    // 消息接收模式
    val receiveModeState =
        rememberSaveableMutableStateOf(initialReceiveMode)

    Scaffold(
        title = stringResource(Res.string.team_message_notify),
        contentBackgroundColor = colorBg,
    ) {
        // 全部消息
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .noIndicationClickable {
                    // Code 0 pairs with ReceiveMode.SaveAndNotify below, so the server code and
                    // the local enum must be kept in step.
                    updateReceiveMode(teamId, 0) {
                        receiveModeState.value = 0
                        // The caller receives the int code, not the ReceiveMode enum.
                        setResult("teamMessageSettingPage", receiveModeState.value)
                        // Runs only after the server has accepted the change, so the local
                        // conversation row is rewritten only for saved modes.
                        WelbelioClient.work {
                            //修改会话表接收模式
                            config.conversationDB.updateReceiveModeById(
                                conversationId,
                                ReceiveMode.SaveAndNotify
                            )
                            // Pushes the new receiveMode column for this conversation after the
                            // database write.
                            dispatchConversationColumnValues(
                                conversationId,
                                arrayOf(ConversationColumns.receiveMode(ReceiveMode.SaveAndNotify))
                            )
                        }
                    }
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(Res.string.team_notify_all_message), fontSize = 16.sp, color = color333)
            // The check mark follows receiveModeState, which starts at initialReceiveMode and
            // changes only inside a success callback, so a failed save leaves the old row checked.
            if (receiveModeState.value == 0) {
                ResImage(
                    res = Res.drawable.ic_team_message_notice_setting_checked,
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        // 仅@提醒
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .noIndicationClickable {
                    // Code 1 pairs with ReceiveMode.Save, the mention-only option.
                    updateReceiveMode(teamId, 1) {
                        receiveModeState.value = 1
                        setResult("teamMessageSettingPage", receiveModeState.value)
                        WelbelioClient.work {
                            //修改会话表接收模式
                            config.conversationDB.updateReceiveModeById(
                                conversationId,
                                ReceiveMode.Save
                            )
                            dispatchConversationColumnValues(
                                conversationId,
                                arrayOf(ConversationColumns.receiveMode(ReceiveMode.Save))
                            )
                        }
                    }
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(Res.string.team_notify_mention), fontSize = 16.sp, color = color333)
            if (receiveModeState.value == 1) {
                ResImage(
                    res = Res.drawable.ic_team_message_notice_setting_checked,
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        // 忽略全部消息
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .noIndicationClickable {
                    // Code 2 pairs with ReceiveMode.Ignore.
                    updateReceiveMode(teamId, 2) {
                        receiveModeState.value = 2
                        setResult("teamMessageSettingPage", receiveModeState.value)
                        WelbelioClient.work {
                            //修改会话表接收模式
                            config.conversationDB.updateReceiveModeById(
                                conversationId,
                                ReceiveMode.Ignore
                            )
                            dispatchConversationColumnValues(
                                conversationId,
                                arrayOf(ConversationColumns.receiveMode(ReceiveMode.Ignore))
                            )
                        }
                    }
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(Res.string.team_notify_ignore), fontSize = 16.sp, color = color333)
            if (receiveModeState.value == 2) {
                ResImage(
                    res = Res.drawable.ic_team_message_notice_setting_checked,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

// 更新接收设置
private fun updateReceiveMode(teamId: String, receiveMode: Int, callback: () -> Unit) {
    // The request runs inside the progress dialog's block, which must be suspending because it
    // calls withContext below.
    showProgressDialog(Res.string.saving) {
        // Sends team_id and the raw integer code, and requestAsSuccessResultSafe yields a Boolean
        // that is used only as a success flag.
        val success = BaseAPI.path("v1/team_member/update_receive_mode")
            .addBody("team_id", teamId)
            .addBody("receive_mode", receiveMode)
            .requestAsSuccessResultSafe()
        // On failure nothing else happens: there is no toast and no callback, so the UI selection,
        // the caller's result and the local database keep their old values.
        if (success) {
            // Switches to the main thread because the callback writes Compose state and the toast
            // is shown from here.
            withContext(Dispatchers.Main) {
                getString(Res.string.team_save_success).toast()

                // 更新数据
                callback.invoke()
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Mode 0 makes the preview show the first row checked.
    TeamMessageReceiveModeSettingPageContent("",0)
}
