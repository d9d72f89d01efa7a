package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.notification_question_answer_text
import and.composeapp.generated.resources.notification_question_answer_you
import and.composeapp.generated.resources.notification_question_ask_other
import and.composeapp.generated.resources.notification_question_ask_you
import and.composeapp.generated.resources.notification_question_text
import and.composeapp.generated.resources.notification_question_view
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import platform.RouteScreen
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.widget.getTimeStr
import business.im.WelbelioClient
import business.model.bean.Account
import business.question.QuestionNotificationDetailPage
import imlib.core.database.model.entity.ConversationColumns
import imlib.extension.QUESTION_PARENT_ID
import imlib.model.bean.Notification
import imlib.model.content.notification.QuestionContent
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.request.Result
import library.widget.backgroundColor
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate


/** 有问必答：the question-and-answer notifications (scene 7). */
class QuestionNotificationPage : RouteScreen() {
    companion object {
        const val ROUTE = "questionNotificationPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val model = lazyPolymerModelOf(delayTime = 300L) { QuestionNotificationPageModel() }
        QuestionNotificationPageContent(model)
    }
}

/** Pages question notifications from the local database and takes in new ones as they arrive. */
class QuestionNotificationPageModel : NotificationPageModel({ it.content.scene == 7 }) {
    // Leaving the page marks the centre read, in storage and for the observers of the conversation.
    override fun onCleared() {
        WelbelioClient.work {
            operateConversationDB { clearUnreadCount(QUESTION_PARENT_ID) }
            dispatchConversationColumnValues(QUESTION_PARENT_ID, arrayOf(ConversationColumns.unreadCount(0)))
        }
    }
}

@Composable
fun QuestionNotificationPageContent(model: QuestionNotificationPageModel) {
    Scaffold(stringResource(Res.string.notification_question_text)) {
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            onRequest = { page, _ ->
                // Question notifications are stored locally under scene 7, 20 per page
                val list = WelbelioClient.getOrCreateClient("runOrNull")?.let {
                    // Pages are 1-based, so the offset is (page - 1) * 20: page 1 reads from
                    // row 0 and page 3 from row 40.
                    it.config.notificationDB.getAllByScene(7, 20, (page - 1) * 20)
                } ?: emptyList()
                // More pages are assumed only when a full page of 20 came back. With exactly
                // 20 rows left, one more load runs and returns an empty list. A missing client
                // gives an empty list and stops paging.
                Result.createListPage(list, null, list.size >= 20)
            },
        ) {
            register(Notification::class) {
                // Every Notification item is cast to QuestionContent; any other content
                // type throws ClassCastException here.
                Item(it.content as QuestionContent)
            }
        }
    }
}

@Composable
private fun Item(content: QuestionContent) {
    // When the current account is the target, the sender is shown; otherwise the target is. If
    // either side is null, other is null and the row shows blanks.
    val isAsker = AccountManager.accountId == content.getTarget()?.id
    val other = if (isAsker) content.sender else content.getTarget()
    // The highlighted answer button appears only when no answer exists and the current account is
    // the target.
    val isNeedAnswer = content.answerContent.isEmpty() && (AccountManager.accountId == content.getTarget()?.id)
    // Four cases: the current account is the sender or not, and an answer exists or not.
    val prefix = if (AccountManager.accountId == content.sender?.id) {
        if (content.answerContent.isNotEmpty()) {
            stringResource(Res.string.notification_question_answer_you)
        } else {
            stringResource(Res.string.notification_question_ask_other)
        }
    } else {
        if (content.answerContent.isNotEmpty()) {
            stringResource(Res.string.notification_question_answer_text)
        } else {
            stringResource(Res.string.notification_question_ask_you)
        }
    }

    Row(modifier = Modifier.padding(end = 12.dp)) {
        AccountAvatar(other as Account?, 54.dp, modifier = Modifier
            .padding(12.dp)
            .size(54.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = other?.name ?: "", color = darkTextColor, fontSize = 16.sp, modifier = Modifier.padding(top = 12.dp, bottom = 7.dp))
            Row(
                modifier = Modifier.background(backgroundColor, RoundedCornerShape(4.dp)).padding(end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only gender 1 gets the boy icon with a blue tint. Any other value, or a missing
                // account, gets the girl icon with a pink tint.
                ResImage(
                    if (other?.gender == 1) Res.drawable.boy else Res.drawable.girl,
                    modifier = Modifier.padding(end = 0.dp).size(16.dp),
                    colorFilter = ColorFilter.tint(Color(if (other?.gender == 1) 0xFF60A2FE else 0xFFFF637E))
                )
                // A missing account or age shows as "0".
                Text(text = (other?.age ?: 0).toString(), color = middleTextColor, fontSize = 10.sp)
            }
            Text(buildAnnotatedString {
                withStyle(SpanStyle(color = lightTextColor, fontSize = 14.sp)) {
                    append("$prefix：")
                }
                withStyle(SpanStyle(color = middleTextColor, fontSize = 14.sp)) {
                    // The answer is shown once it exists; until then the question text is shown.
                    append(content.answerContent.ifEmpty { content.questionContent })
                }
            }, modifier = Modifier.padding(top = 7.dp, bottom = 12.dp))
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(getTimeStr(content.time), modifier = Modifier.padding(vertical = 12.dp), color = lightTextColor, fontSize = 12.sp)
            Text(
                if (isNeedAnswer) stringResource(Res.string.notification_question_answer_text) else stringResource(Res.string.notification_question_view),
                modifier = if (isNeedAnswer) {
                    Modifier.background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(4.dp))
                } else {
                    Modifier.background(backgroundColor, RoundedCornerShape(4.dp))
                    }.padding(horizontal = 15.dp, vertical = 6.dp).noIndicationClickable {
                    // The whole QuestionContent is passed to the detail page as a JSON string.
                    navigate(QuestionNotificationDetailPage(jsonUtil.encodeToString(content)))
                },
                color = if (isNeedAnswer) Color.White else themeColor, fontSize = 15.sp
            )
        }
    }
}

/**
 * The content must be a QuestionContent; any other type throws ClassCastException.
 */
internal val questionNotificationItem: @Composable (Notification) -> Unit =
    { it: Notification ->
        Item(it.content as QuestionContent)
    }
