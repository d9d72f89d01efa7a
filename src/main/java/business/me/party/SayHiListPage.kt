/*
 * Lists recommended users page by page, with a greeting button on each row. loadSayHiUsers fills
 * saveList with Triples of account, recharge flag and diamond flag, and each row keeps a saveable
 * Int state seeded from the account. A click runs sayHiRequest, which blocks duplicate requests
 * through sayHiPending and writes the outcome to both the row state and the account; with auto
 * reply off it then opens a private chat via openChatWithUser. The state is 0 before a greeting, 1
 * once sent and 2 when the limit is reached, and it sets the button's label, colors and weight.
 */
package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_diamond
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.ui.tooling.preview.Preview
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.GenderAndAgeZodiacSign
import business.im.WelbelioClient
import business.me.AutoReplyPage
import business.message.conversation.member.MemberIMPage
import business.message.room.voice.RichTag
import business.model.api.BaseAPI
import business.model.api.getSayHiUserList
import business.model.api.sayHiOutside
import business.model.bean.MemberInfo
import imlib.model.bean.setExtra
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.background
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ResultException
import library.widget.backgroundColor
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.scaffold.Scaffold
import library.widget.image.ResImage
import platform.navigate
import platform.util.log
import platform.util.toast

/**
 * Route entry for the greeting list; route holds the same text as ROUTE.
 */
class SayHiListPage : RouteScreen() {
    companion object {
        const val ROUTE = "sayHiListPage"
    }

    override val route: String = "sayHiListPage"

    @Composable
    override fun Content() {
        SayHiListPageContent()
    }
}

@Composable
fun SayHiListPageContent() {
    val saveList = rememberSaveableMutableStateListOf<Triple<AccountWithState, Boolean, Boolean>>()
    val scope = rememberCoroutineScope()
    Scaffold(
        title = "非派对潜力用户推荐"
    ) {
        // onRequest is remembered per saveList, so recomposition hands ListDataBox the same
        // loader; the trailing lambda renders one row per Triple.
        ListDataBox(
            saveList, Modifier.fillMaxSize(),
            onRequest = remember(saveList) { { pageToken -> loadSayHiUsers(saveList, pageToken) } }
        ) {
            // The seed comes from the account's state field, which sayHiRequest also updates, so a
            // row rebuilt from the same object shows the last known state.
            val state = rememberSaveableMutableStateOf(it.first.state)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AccountAvatar(it.first, 44.dp)
                UserInfoColumn(it)
                SayHiButton(state.value, remember(state, scope, it) {
                    { /*do ensure state not changed*/
                        // Only state 0 reacts to a click. With auto reply on but no reply text,
                        // the user is sent to AutoReplyPage and no greeting goes out. With reply
                        // text, the greeting is sent without opening a chat. With auto reply off,
                        // the chat opens only after a successful send.
                        if (state.value == 0) {
                            if (AccountManager.account.auto_reply) {//开启了自动回复状态
                                if (AccountManager.account.auto_reply_content.isEmpty()) {//回复内容都没有，先跳转回复内容
                                    navigate(AutoReplyPage())
                                } else {//直接打招呼
                                    sayHiRequest(scope, it, state)
                                }
                            } else {
                                sayHiRequest(scope, it, state) {
                                    //跳转到私信聊天界面
                                    openChatWithUser(it.first)
                                }
                            }
                        }
                    }
                })
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    SayHiListPageContent()
}

// Ids with a greeting request still running; read and written on the main thread.
private val sayHiPending = mutableSetOf<Any?>()

/**
 * Sends one greeting. If the id is already in sayHiPending, a request is still running and the
 * call returns at once. A response whose data is true sets state 1 on both the row and the
 * account, then runs onSuccess. A ResultException with code 60002 sets state 2, which shows the
 * limit-reached label; every other failure is toasted. False or null data leaves state 0, so the
 * button stays active.
 */
private fun sayHiRequest(
    scope: CoroutineScope,
    it: Triple<AccountWithState, Boolean, Boolean>,
    state: MutableState<Int>,
    onSuccess: (() -> Unit)? = null,
) {
    if (!sayHiPending.add(it.first.id)) return
    scope.launch(Dispatchers.IO) {
        try {
            val result = sayHiOutside(it.first.id)
            if (result?.data.orFalse()) {
                state.value = 1
                it.first.state = 1
                onSuccess?.invoke()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                if (e is ResultException) {
                    if (e.errorCode == 60002) {
                        state.value = 2
                        it.first.state = 2
                    } else {
                        toast(e)
                    }
                } else {
                    toast(e)
                }
            }
        } finally {
            // NonCancellable lets the id leave sayHiPending even when the scope is cancelled as
            // the page leaves composition; the set is top-level, so a stuck id would block
            // greeting that user for the rest of the process.
            withContext(NonCancellable + Dispatchers.Main) {
                sayHiPending.remove(it.first.id)
            }
        }
    }
}

/**
 * Loads one page of 20 users. A null or empty token marks the first page, and the list is cleared
 * only after the request returns, so a thrown request leaves the old rows. An account gets state 1
 * if its id is in already_say_hi_account_ids, otherwise 0. The second and third Triple values come
 * from rechargeMap and diamondMap and are false when the id is absent. A null result adds nothing
 * and returns pageMore false.
 */
private suspend fun loadSayHiUsers(
    users: MutableList<Triple<AccountWithState, Boolean, Boolean>>,
    pageToken: String? = null
): TokenDataBoxResult {
    val result = getSayHiUserList(20, pageToken.orEmpty())
    if (pageToken.isNullOrEmpty()) {
        users.clear()
    }
    users.addAll(result?.data?.accounts.orEmpty().map {
        val state =
            if (result?.data?.already_say_hi_account_ids?.contains(it.id).orFalse()) 1 else 0
        it.state = state
        Triple(it,
            result?.data?.rechargeMap?.get(it.id)
                .orFalse(),//充值
            result?.data?.diamondMap?.get(
                it.id
            )
                .orFalse()//钻石
        )
    })
    return TokenDataBoxResult(
        result?.data?.pageMore.orFalse(),
        result?.data?.nextPageToken
    )
}

/**
 * The name line shows at most one tag: the 今日 tag for the recharge flag wins over the 付费 tag for
 * the diamond flag. The rich-level tag follows, with levels defaulting to 0 when richInfo is null.
 * Below sits the gender, age and sign line, where gender 1 is passed as true.
 */
@Composable
private fun RowScope.UserInfoColumn(info: Triple<AccountWithState, Boolean, Boolean>) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = info.first.name, color = darkTextColor,
                fontSize = 16.sp, fontWeight = FontWeight.Medium,
            )
            if (info.second) {
                DiamondTag("今日", ColorA(0x827DFF))
            } else if (info.third) {
                DiamondTag("付费", lightThemeColor)
            }
            RichTag(info.first.richInfo?.richLevel ?: 0,
                info.first.richInfo?.richSmallLevel ?: 0
            )
        }
        GenderAndAgeZodiacSign(info.first.gender == 1, info.first.age, info.first.birthday)
    }
}

/**
 * An outlined pill holding the diamond icon and the text; the border and the text both use the
 * given color.
 */
@Composable
private fun DiamondTag(text: String, color: Color) {
    Row(
        modifier = Modifier
            .padding(start = 4.dp)
            .border(1.dp, color, RoundedCornerShape(8.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            Res.drawable.ic_diamond,
            modifier = Modifier.size(13.dp, 10.dp),
        )
        Text(
            text = text,
            color = color,
            fontSize = 10.sp, fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * State 0 draws white medium text on appButtonColors, 1 dark medium text on backgroundColor, and 2
 * light normal text on a transparent fill. Any other value gets dark medium text, a transparent
 * fill and an empty label.
 */
@Composable
private fun SayHiButton(currentState: Int, onClick: () -> Unit) {
    val text = getStateButtonText(currentState)
    Text(
        text,
        modifier = Modifier
            .noIndicationClickable(onClick = onClick)
            .background(getButtonBackgroundColors(currentState), RoundedCornerShape(30.dp))
            .padding(horizontal = 15.dp, vertical = 5.dp),
        color = when (currentState) {
            0 -> Color.White
            2 -> lightTextColor
            else -> darkTextColor
        },
        fontSize = 11.sp,
        fontWeight = if (currentState == 2) FontWeight.Normal else FontWeight.Medium,
    )
}

private fun getStateButtonText(state: Int) = when (state) {
    0 -> "打招呼"
    1 -> "已发送"
    2 -> "接收已达上限"
    else -> ""
}

/**
 * Every state except 0 lists one color twice, so the fill is uniform.
 */
private fun getButtonBackgroundColors(state: Int) = when (state) {
    0 -> appButtonColors
    1 -> listOf(backgroundColor, backgroundColor)
    else -> listOf(Color.Transparent, Color.Transparent)
}

/**
 * Opens a private chat inside WelbelioClient.work. The info card is fetched and parsed as
 * MemberInfo on the IO dispatcher. A failure other than cancellation is logged and toasted and
 * leaves info null; CancellationException is rethrown so cancelling the work stops it. The
 * conversation is then fetched or created with a memberInfo extra holding the card as JSON, or
 * null when the card is missing or fails to encode. The page opens on the main dispatcher with
 * that conversation's id.
 */
private fun openChatWithUser(accountWithState: AccountWithState) {
    WelbelioClient.work {
        val info = withContext(Dispatchers.IO) {
            val result = try {
                HttpManager.parseResult(
                    BaseAPI.path("v1/account/info_card")
                        .addQuery("account_id", accountWithState.id)
                        .requestAsString(false),
                    false, null
                ) { data: JsonElement -> jsonUtil.decodeFromJsonElement<MemberInfo>(data) }
            } catch (e: CancellationException) {//协程取消导致的异常，抛出异常
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            return@withContext result?.data
        }
        val member = accountWithState.toMemberSync(false)
        val self =
            AccountManager.account.toMemberSync(false)
        val (conversation) =
            getOrCreateMemberConversationSync(member, self) {
                it.setExtra("memberInfo", info?.let {
                    try {
                        jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                })
            }
        withContext(Dispatchers.Main) {
            navigate(MemberIMPage(conversation.id))
        }
    }
}
