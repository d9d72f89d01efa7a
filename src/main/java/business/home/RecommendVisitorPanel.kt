package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.common_he
import and.composeapp.generated.resources.common_she
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.home_mutual_visitor_dialog_to_person_page
import and.composeapp.generated.resources.home_mutual_visitor_dialog_today_no_more
import and.composeapp.generated.resources.home_recommend_visitor_panel_content
import and.composeapp.generated.resources.home_recommend_visitor_panel_title
import and.composeapp.generated.resources.ic_meet_bg_most_visited
import and.composeapp.generated.resources.ic_panel_gray_close

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.common.AuditorIcon
import business.common.RoundWhiteCheckBox
import business.common.VipIcon
import business.me.model.ProfileModel
import business.meet.model.RecommendVisitorBean
import business.model.api.BaseAPI

import business.model.bean.Account
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.delay
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.BorderStyle
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.ColorA
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.boyColor
import library.widget.girlColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.currentTimeMillis
import platform.util.isToday
import platform.util.log
import platform.util.readLong
import platform.util.showComposeDialog
import platform.util.toast
import platform.util.writeLong

import kotlin.jvm.Volatile

const val INTERVAL_REQ_DURATION = 5 * 60 * 1000 //5分钟
const val INTERVAL_SHOWOUT_VISITED_PANEL_DURATION = 2 * 60 * 60 * 1000L  //2小时

const val RecommendVisitorPanel_DISMISS = 0
const val RecommendVisitorPanel_COMSUME = 1
const val RecommendVisitorPanel_VISIT_TA = 2

/**
 * Shows the visitor panel as a top-aligned dialog and reports the user's choice through action,
 * with RecommendVisitorPanel_DISMISS when the dialog is dismissed and
 * RecommendVisitorPanel_VISIT_TA when the profile button is pressed.
 */
fun RecommendVisitorPanel(visitor: RecommendVisitorBean, action: (Int) -> Unit) {
    // On dismiss the showing flag is cleared and DISMISS is reported before
    // DialogsManager.notifyNext is called.
    showComposeDialog(PaddingValues(0.dp), alignment = Alignment.TopCenter, onDismiss = {
        DialogsManager.showingOutRecommendVisitorsDialog = false
        action(RecommendVisitorPanel_DISMISS)
        DialogsManager.notifyNext()
    }) { dismiss ->
        Box(modifier = Modifier.padding(start = 20.dp, top = 44.dp, end = 20.dp, bottom = 0.dp).fillMaxWidth()) {
            // The 250dp box holds the background and close button; the Column below is the second
            // child of the outer Box, so it is drawn over this area.
            Box(modifier = Modifier.fillMaxWidth().height(250.dp)) {
                ResImage(res = Res.drawable.ic_meet_bg_most_visited, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
                Box(
                    modifier = Modifier.align(Alignment.TopEnd).padding(end = 15.dp, top = 14.dp).noIndicationClickable { dismiss() }
                ) {
                    ResImage(res = Res.drawable.ic_panel_gray_close)
                }
            }
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                HeightSpace(24.dp)
                AccountAvatar(visitor.account, size = 54.dp, borderStyle = BorderStyle(1.dp, Color.White))
                HeightSpace(10.dp)
                Row(
                    modifier = Modifier.height(22.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A missing account shows an empty name.
                    Text(text = visitor.account?.name ?: "", color = color333,fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    VipIcon(vipCard = visitor.vipCard)
                    AuditorIcon(visitor.account?.isAuditor)
                    WidthSpace(4.dp)
                    // A null account or gender counts as not male, so it gets the girl colour and
                    // icon, and a missing age shows 0.
                    GenderAgeIcon(visitor.account?.gender == Account.GENDER_MALE, visitor.account?.age ?: 0)
                }

                HeightSpace(15.dp)

                buildAnnotatedString {
                    // Any gender other than GENDER_MALE, null included, uses the common_she
                    // pronoun in both the title and content strings.
                    append(stringResource(Res.string.home_recommend_visitor_panel_title, stringResource(if (visitor.account?.gender == Account.GENDER_MALE) {
                        Res.string.common_he
                    }else {
                        Res.string.common_she
                    })))
                    withStyle(style = SpanStyle(color = color333, fontSize = 16.sp, fontWeight = FontWeight.Medium)) {
                        // The visit count is the only styled span, placed between the title and
                        // content strings; a null count shows as 0.
                        append((visitor.visitedCount ?: 0).toString())
                    }
                    append(stringResource(Res.string.home_recommend_visitor_panel_content, stringResource(if (visitor.account?.gender == Account.GENDER_MALE) {
                        Res.string.common_he
                    }else {
                        Res.string.common_she
                    })))
                }.run {
                    Text(text = this, color = color333, fontSize = 13.sp)
                }

                HeightSpace(15.dp)
                // Pressing the button calls dismiss first and only then reports VISIT_TA to the
                // caller.
                Box(modifier = Modifier.size(143.dp, 36.dp).background(Color.White, RoundedCornerShape(18.dp)).noIndicationClickable {
                    dismiss()
                    action(RecommendVisitorPanel_VISIT_TA)
                }, contentAlignment = Alignment.Center) {
                    Text(text = stringResource(Res.string.home_mutual_visitor_dialog_to_person_page), color = ColorA(0x516BA1), fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }

                HeightSpace(12.dp)
                // The box always starts unchecked; checking it stores the current time under a
                // per-account key that canShowMostVisitedUserPanel tests with isToday, and
                // unchecking writes 0 so the panel is allowed again today.
                RoundWhiteCheckBox(false, text = stringResource(Res.string.home_mutual_visitor_dialog_today_no_more), onCheckChange= {
                    val spKey = "KV_CURRENT_DAY_DISMISS_MOST_VISIT_USERS_PANEL_TIME_${AccountManager.accountId}"
                    if (it) {
                        writeLong(spKey, currentTimeMillis(), false)
                    }else {
                        writeLong(spKey, 0L, false)
                    }
                })
                HeightSpace(15.dp)
            }
            // Stores the show time for this account whenever this content is composed;
            // canShowMostVisitedUserPanel compares it with the two-hour gap.
            writeLong("KV_LAST_SHOWOUT_MOST_VISIT_USERS_PANEL_TIME_${AccountManager.accountId}", currentTimeMillis(), false)
        }
        // Set when the content is composed and cleared again in onDismiss.
        DialogsManager.showingOutRecommendVisitorsDialog = true
    }
}

/**
 * Both checks use keys suffixed with the current account id, so each account keeps its own dismiss
 * and show times.
 */
private fun canShowMostVisitedUserPanel(): Boolean {
    val spKey = "KV_CURRENT_DAY_DISMISS_MOST_VISIT_USERS_PANEL_TIME_${AccountManager.accountId}"
    // A missing value reads as 0, which the check treats as no dismiss recorded.
    val lastDismissTime = readLong(spKey, 0, false)
    if (isToday(lastDismissTime)) {
        return false
    }
    val lastShowOutTime = readLong("KV_LAST_SHOWOUT_MOST_VISIT_USERS_PANEL_TIME_${AccountManager.accountId}", 0L, false)
    // Strictly greater: shown 90 minutes ago gives 5,400,000 ms, which is below 7,200,000, so
    // false; exactly two hours is also false.
    return currentTimeMillis() - lastShowOutTime > INTERVAL_SHOWOUT_VISITED_PANEL_DURATION
}

/**
 * Returns -1 when the panel may not be shown, otherwise the milliseconds to wait before the next
 * request.
 */
private fun getRequestMostVisitedUserDelay(): Long {
    if (!canShowMostVisitedUserPanel()) {
        return -1
    }
    val lastRequestTime = readLong("KV_LAST_REQUEST_MOST_VISIT_USERS_${AccountManager.accountId}", 0, false)
    // With no stored request time, lastRequestTime is 0, so diff is the whole current time and the
    // request goes out at once.
    val diff = currentTimeMillis() - lastRequestTime
    if (diff > INTERVAL_REQ_DURATION) {
        return 0
    }
    // Last request 2 minutes ago: diff is 120,000, so the wait is 300,000 - 120,000 = 180,000 ms.
    return INTERVAL_REQ_DURATION - diff
}

@Composable
private fun GenderAgeIcon(isMale: Boolean, age: Int) {
    // Male selects boyColor and the boy icon; every other case selects girlColor and the girl
    // icon.
    val bgColor = if (isMale) boyColor else girlColor
    Row(
        modifier = Modifier.height(16.dp).background(bgColor, RoundedCornerShape(8.dp)).padding( start = 3.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        ResImage(res = if (isMale) Res.drawable.boy else Res.drawable.girl, modifier = Modifier.size(16.dp))
        Text(age.toString(), color = Color.White, fontSize = 10.sp)
    }
}

/**
 * Marks whether a polling loop is running; clearing it from elsewhere ends the loop at its next
 * while check.
 */
@Volatile
var loopReq = false

/**
 * Polls for a frequent visitor while the panel may be shown, passing each bean that has an account
 * id to callback with its vip card filled in.
 */
suspend fun loopReqMostVisitors(callback: (RecommendVisitorBean) -> Unit) {
    // A second call returns at once while a loop is already marked as running.
    if (loopReq) return
    loopReq = true
    try {
        while (loopReq) {
            // A -1 here means the panel was dismissed today or shown within two hours, so polling
            // stops.
            val delay = getRequestMostVisitedUserDelay()
            if (delay < 0) {
                break
            }
            delay(delay)  //距上次请求不足5分钟时补足延时
            // The request time is written before the request, so a failed request still counts
            // toward the five-minute spacing.
            writeLong("KV_LAST_REQUEST_MOST_VISIT_USERS_${AccountManager.accountId}", currentTimeMillis(), false, commit = true)
            val bean = try {
                // Any failure or a null data field gives a null bean, and the loop goes on to the
                // two-second pause.
                HttpManager.parseResult(BaseAPI.path("v1/relation/visitor/frequently").requestAsString(false), false, null) {
                    jsonUtil.decodeFromJsonElement<RecommendVisitorBean>(it)
                }?.data
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                null
            }
            if (bean != null) {
                // A bean without an account id, or with an empty one, is dropped and callback is
                // not called.
                val id = bean.account?.id ?: ""
                if (id.isNotEmpty()) {
                    // The profile request only fetches the vip card; if it fails the error is
                    // logged and toasted, vipCard stays null, and the bean is still delivered.
                    val vipCard = try {
                        val builder = BaseAPI.path("v1/account/profile").addQuery("account_id", id).addQuery("is_simple", false)
                            .addQueriesCombined("keys", arrayListOf("vip_card"), separator = "&keys=")
                        HttpManager.parseResult(builder.requestAsString(false), false, null) {
                            jsonUtil.decodeFromJsonElement<ProfileModel>(it)
                        }?.data?.vipCard
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        log(e)
                        e.toast()
                        null
                    }
                    bean.vipCard = vipCard
                    callback(bean)
                }
            }
            // Because the request time was just written, the next delay check gives about 300,000
            // - 2,000 = 298,000 ms unless the panel has become blocked.
            delay(2000)  //刚请求完一次，等两秒
        }
    } catch (e: CancellationException) {
        // The flag is reset before rethrowing, so a later call can start a new loop.
        loopReq = false
        throw e
    }catch (e: Exception) {
        // 出错或协程取消时结束轮询
        log(e)
    }
    // Reached after a break or a non-cancellation error, leaving polling free to be started again.
    loopReq = false
}
