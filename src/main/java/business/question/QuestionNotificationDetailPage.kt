/*
 * Shows a question notification. The route screen decodes its JSON argument into a QuestionContent
 * and passes it to QuestionNotificationDetail, which renders the asker section and the answerer
 * section. Below them it shows either an answer input with a send button or the stored answer. The
 * input appears only while the question is unanswered and the logged-in account is the first
 * target. Sending is driven by a saveable flag: the button sets it, the next composition launches
 * the request on IO, and on success the answer is written back into the content, the text state
 * and the answered flag on Main.
 */
package business.question

import androidx.compose.runtime.Composable
import imlib.model.content.notification.QuestionContent
import library.extension.jsonUtil
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.answer
import and.composeapp.generated.resources.ask
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.question_answer
import and.composeapp.generated.resources.question_ask
import and.composeapp.generated.resources.question_input_hint
import and.composeapp.generated.resources.question_send
import and.composeapp.generated.resources.question_title
import and.composeapp.generated.resources.question_waiting_tip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.model.api.UserApi
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * questionAndAnswer holds a QuestionContent in JSON form; decoding happens inside Content rather
 * than at construction.
 */
class QuestionNotificationDetailPage(private val questionAndAnswer: String) : RouteScreen() {

    @Composable
    override fun Content() {
        // The result is not remembered, so each recomposition of Content decodes a fresh
        // QuestionContent from the string.
        val questionContent = jsonUtil.decodeFromString<QuestionContent>(questionAndAnswer)
        QuestionNotificationDetail(questionContent)
    }

    companion object {
        const val ROUTE = "questionNotificationDetailPage"
    }

    override val route: String
        get() = ROUTE
}

@Composable
internal fun QuestionNotificationDetail(content: QuestionContent) {
    val askAccount = content.sender
    // Only the first target is treated as the answerer; this is null when targets is null or
    // empty.
    val answerAccount = content.targets?.firstOrNull()

    // Seeded from whether the decoded content already carries an answer; rememberSaveable lets the
    // flag outlive saved-state restoration.
    val isAnswered = rememberSaveable { mutableStateOf(content.answerContent.isNotEmpty()) }
    val aboutMeContent = rememberSaveable { mutableStateOf("") }
    // After restoration the string decodes with an empty answer while the saved flag still says
    // answered, so the saved text is copied back in. Example: an answer is sent, the activity is
    // recreated, answerContent decodes as empty and isAnswered restores as true, so answerContent
    // takes the aboutMe text and AnswerDisplaySection shows it.
    if (isAnswered.value && content.answerContent.isEmpty()) {
        content.answerContent = aboutMeContent.value
    }
    // Request flag set by SendButton and consumed at the top of the next composition.
    val isNeedSave = rememberSaveable { mutableStateOf(false) }
    // Plain remember, so an in-flight state is not restored after recreation.
    val isSending = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    //需要提交答案
    if (isNeedSave.value) {
        // Cleared before launching so the recomposition this write triggers does not start a
        // second request.
        isNeedSave.value = false
        isSending.value = true
        // Captured now, so edits made while the request runs do not change what is submitted or
        // stored.
        val answer = aboutMeContent.value
        //提交后判断网络是否请求成功，请求成功则保存数据
        coroutineScope.launch(Dispatchers.IO) {
            // A false result leaves everything unchanged, with the input still visible so the user
            // can retry.
            val isSuccess = UserApi.answerQuestion(content.questionId, answer)

            if (isSuccess) {
                // Both the shared content object and the Compose states are written on Main.
                withContext(Dispatchers.Main) {
                    content.answerContent = answer
                    aboutMeContent.value = answer
                    isAnswered.value = true
                }
            }
            // Cleared only after a success has hidden the button, so no tap slips in between.
            isSending.value = false
        }
    }

    //是否需要回答问题（为true显示输入框和发送按钮，为false显示回答内容）
    val needAnswer = !isAnswered.value && AccountManager.accountId == answerAccount?.id


    Scaffold(title = stringResource(Res.string.question_title)) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column {
                //提问者信息
                AccountInfoSection(askAccount, Res.string.question_ask, content.questionContent)
                //回答者信息
                AccountInfoSection(
                    answerAccount,
                    Res.string.question_answer,
                    needAnswer = needAnswer,
                    aboutMe = aboutMeContent.value,
                    maxNum = 300
                )

                // Both the counter and the input use the same cap of 300 characters.
                if (needAnswer) {
                    AnswerInputSection(
                        aboutMe = aboutMeContent.value,
                        maxNum = 300
                    ) {
                        // This repeats the 300 limit that AnswerInputSection already enforces
                        // through maxNum, so it only matters if the two values ever differ.
                        if (it.length <= 300) {
                            aboutMeContent.value = it
                        }
                    }
                } else {
                    // Reached by the asker, by any other viewer, and by the answerer once
                    // answered; an unanswered question shows the waiting tip instead.
                    AnswerDisplaySection(content, isAnswered.value)
                }
            }
            if (needAnswer) {
                // Taps are ignored while a request is in flight. The button is a child of the Box,
                // not the Column, so it is pinned to the bottom over the content.
                SendButton { if (!isSending.value) isNeedSave.value = true }
            }
        }
    }
}


/**
 * 提问者或回答者信息（头像，姓名，性别，年龄，标题，描述内容）
 * @param account 账号信息
 * @param titleRes 标题（提问 或 回答）
 * @param content 描述内容（提问 或 回答）
 * @param needAnswer 是否需要回答问题
 * @param aboutMe 描述内容
 * @param maxNum 描述内容最大值
 */
@Composable
private fun AccountInfoSection(
    account: Account?,
    titleRes: StringResource,
    content: String? = null,
    needAnswer: Boolean = false,
    aboutMe: String = "",
    maxNum: Int = 0,
) {
    // A thick band in the background colour separates the asker section from the answerer section.
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 12.dp, color = backgroundColor)

    AccountBasicInfo(account)
    QuestionOrAnswerTitle(titleRes, needAnswer, aboutMe, maxNum)

    // Only the asker section passes content (the question text), so the answerer section has
    // nothing here.
    content?.let {
        Text(
            text = it,
            modifier = Modifier.padding(start = 16.dp, bottom = 13.dp),
            color = darkTextColor,
            fontSize = 15.sp,
        )
    }
}


@Composable
private fun AccountBasicInfo(account: Account?) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 6.dp, top = 5.dp, end = 16.dp)){
        //头像
        AccountAvatar(account, 48.dp)
        Column(modifier = Modifier.padding(start = 5.dp)) {
            //姓名
            Text(text = account?.name ?: "", color = darkTextColor, fontSize = 16.sp, modifier = Modifier.padding(bottom = 7.dp))
            //性别 + 年龄
            Row(modifier = Modifier.background(backgroundColor, RoundedCornerShape(4.dp)).padding(end = 4.dp),verticalAlignment= Alignment.CenterVertically) {
                // Any gender other than GENDER_MALE, including a null account, gets the girl icon
                // and the second tint.
                ResImage(
                    res = if (account?.gender == Account.GENDER_MALE) Res.drawable.boy else Res.drawable.girl,
                    modifier = Modifier.padding(end = 0.dp).size(16.dp),
                    colorFilter = ColorFilter.tint(
                        color = if (account?.gender == Account.GENDER_MALE) Color(0xFF60A2FE) else Color(0xFFFF637E)
                    )
                )
                // Shows 0 when the account or its age is null.
                Text(text = "${account?.age ?: 0}", color = middleTextColor, fontSize = 10.sp)
            }
        }
    }
}


/**
 * 问题或回答标题
 * @param titleRes 问题或回答标题的内容（提问|回答）
 * @param aboutMe 问题或回答的内容
 * @param maxNum 问题或回答最大的文字数量数量
 */
@Composable
private fun QuestionOrAnswerTitle(titleRes: StringResource, needAnswer: Boolean = false, aboutMe: String = "", maxNum: Int = 0) {
    Row(modifier = Modifier.padding(start = 16.dp, top = 17.dp, bottom = 14.dp, end = 16.dp),verticalAlignment= Alignment.CenterVertically) {
        // The icon is chosen by comparing the title resource with question_ask; any other title
        // gets the answer icon.
        ResImage(if (titleRes == Res.string.question_ask) Res.drawable.ask else Res.drawable.answer, Modifier.size(14.dp))
        Text(
            text = stringResource(titleRes),
            color = lightTextColor,
            fontSize = 15.sp,
            modifier = Modifier.padding(start = 4.dp).weight(1f)
        )
        if (needAnswer) {
            // Counter of the current length over the cap; for example, 42 characters typed reads
            // "(42/300)".
            Text(text = "(${aboutMe.length}/$maxNum)", color = color999)
        }
    }
}


/**
 * 回答输入框
 */
@Composable
private fun AnswerInputSection(aboutMe: String, maxNum: Int, onTextChange: (String) -> Unit) {
    Box(modifier = Modifier.padding(16.dp, vertical = 3.dp).background(Color(0xFFF3F3F5), RoundedCornerShape(4.dp)).padding(16.dp).fillMaxWidth().defaultMinSize(minHeight = 112.dp)) {
        // Seeded from aboutMe only on first composition; after that it changes only through
        // onValueChange.
        val isInputEmpty = remember { mutableStateOf(aboutMe.isEmpty()) }

        // An edit that would exceed maxNum is rejected whole, so a paste that crosses the cap
        // leaves the text unchanged instead of truncating it.
        BasicTextField(
            value = aboutMe,
            onValueChange = {
                if (it.length <= maxNum) {
                    onTextChange(it)
                    isInputEmpty.value = it.isEmpty()
                }
            },
            modifier = Modifier.matchParentSize(),
            textStyle = TextStyle(
                color = Color.Black,
            ),
            cursorBrush = SolidColor(Color.Black)
        )
        // The hint is drawn after the field in the same Box, so it appears on top of the field
        // while the text is empty.
        if (isInputEmpty.value) {
            Text(text = stringResource(Res.string.question_input_hint), color = color999, fontSize = 14.sp)
        }
    }
}


/**
 * 回答问题显示区域
 */
@Composable
private fun AnswerDisplaySection(content: QuestionContent, isAnswered: Boolean) {
    // Shows the stored answer once answered; otherwise shows the waiting tip in the lighter
    // colour.
    Text(
        if (isAnswered) content.answerContent else stringResource(Res.string.question_waiting_tip), modifier = Modifier.padding(start = 16.dp, bottom = 13.dp),
        color = if (isAnswered) darkTextColor else lightTextColor,
        fontSize = 15.sp,
    )
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = dividerColor)
}


/**
 * 发送按钮
 */
@Composable
private fun BoxScope.SendButton(onClick: () -> Unit) {
    // Modifier order builds a white padded strip, then a rounded gradient pill inside it, then
    // inner vertical padding for the label. The click is attached after that padding, and align
    // pins the whole button to the bottom-start of the enclosing Box.
    Text(
        text = stringResource(Res.string.question_send),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        modifier = Modifier.background(Color.White).padding(16.dp).background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp)).fillMaxWidth().padding(vertical = 12.dp).noIndicationClickable(onClick = onClick).align(Alignment.BottomStart)
    )
}
