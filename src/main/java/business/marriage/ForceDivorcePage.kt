/*
 * Lets the signed-in user force-end a couple relationship with another account, shown as the
 * current user, the shared ring and the other user, plus the coin cost and a link to all rings.
 * Content decodes the target Account from a JSON string and starts a one-time IO fetch of the
 * relation detail. It keeps the detail in saveable state serialized as JSON and passes it to the
 * display sections, which render empty fields while it is null. The bottom button works without
 * the detail: after the user confirms a dialog it calls UserApi.forceUnbindRelation, and on
 * success it toasts and pops the screen.
 */
package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.marriage_break_relationship_apply
import and.composeapp.generated.resources.marriage_break_relationship_need_money
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.CPRelationDetail
import business.model.api.BaseAPI
import business.model.bean.Account
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.OnFirstLaunch
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.rememberSaveableMutableStateOf
import library.http.HttpManager
import library.request.Result
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.util.log
import platform.util.toast
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.divorce_bg
import and.composeapp.generated.resources.marriage_break_relationship
import and.composeapp.generated.resources.marriage_break_relationship_alert_message
import and.composeapp.generated.resources.marriage_break_relationship_alert_toast
import and.composeapp.generated.resources.marriage_break_relationship_force
import and.composeapp.generated.resources.marriage_break_relationship_notice
import and.composeapp.generated.resources.marriage_break_relationship_notice_annotation
import and.composeapp.generated.resources.marriage_break_relationship_show_all_ring
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import business.account.model.singleton.AccountManager
import business.friendship.getDaysSince
import business.model.api.UserApi
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.redDotColor
import library.widget.themeColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.getString
import platform.navigate
import platform.pop
import platform.widget.HeadNetImage
import platform.widget.ThumbnailNetImage
import and.composeapp.generated.resources.detail_introduction


/**
 * Route screen built from a JSON-encoded Account for the other member of the relationship; the
 * string must decode as Account or Content throws on its first composition.
 */
class ForceDivorcePage(private val accountString: String) : RouteScreen() {

    companion object {
        const val ROUTE = "ForceDivorcePage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // Decoded again on every recomposition rather than remembered, so each pass does the full
        // JSON parse of accountString.
        val account = jsonUtil.decodeFromString<Account>(accountString)
        // The relation detail is saved as a JSON string across configuration changes
        val state = rememberSaveableMutableStateOf<CPRelationDetail?>(
            null,
            Saver(
                save = { value ->
                    if (value == null) {
                        // Returning null means nothing is saved, so on restore the state falls
                        // back to its initial null.
                        null
                    } else {
                        try {
                            // An encoding failure only prints the stack trace and saves nothing,
                            // which again restores as null instead of crashing the save.
                            jsonUtil.encodeToString<CPRelationDetail?>(value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                },
                restore = { saved: Any ->
                    val text = saved as? String
                    if (!text.isNullOrEmpty()) {
                        // A missing, non-string or empty saved value restores to null, and so does
                        // a decode failure, so a bad saved payload never throws here.
                        try {
                            jsonUtil.decodeFromString<CPRelationDetail?>(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }
                }
            )
        )

        // The fetch is launched on the composition's coroutine scope, so leaving the screen
        // cancels it along with that scope.
        OnFirstLaunch {
            scope.launch(Dispatchers.IO) {
                var response: Result<CPRelationDetail>? = null
                // The query uses the target account's id; the signed-in user is not passed
                // explicitly here.
                val builder = BaseAPI.path("v1/relation_bind/cp_relation_detail")
                    .addQuery("account_id" , account.id)
                try {
                    // The payload's data element is decoded straight into CPRelationDetail by the
                    // lambda; a decode error lands in the generic catch below.
                    response = HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement<CPRelationDetail>(data)
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that a screen being left ends the coroutine
                    // quietly instead of logging and toasting it as a network error.
                    throw e
                } catch (e: Exception) {
                    // Any other failure is logged and toasted, response stays null, and the page
                    // keeps whatever detail it already had, which is null on a first load.
                    log(e)
                    toast(e)
                }
                val detail = response?.data
                // State is written on the main dispatcher so the Compose snapshot update happens
                // on the UI thread.
                withContext(Dispatchers.Main) {
                    // A null payload leaves the earlier value in place rather than clearing it, so
                    // a restored detail survives a failed refetch.
                    detail?.let {
                        state.value = it
                    }
                }
            }
        }
        Scaffold(
            stringResource(Res.string.marriage_break_relationship_apply),
            actions = {
                ResImage(
                    res = Res.drawable.detail_introduction,
                    modifier = Modifier.size(24.dp).noIndicationClickable {
                        // Opens the introduction page from the help icon in the top bar.
                        navigate(DivorceIntroPage(true))
                    }
                )
            },
        ) {
            // The weighted column takes the space left over after the button section, so the
            // button stays at the end of the scaffold content.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The ColumnScope is passed explicitly because the helpers are top-level functions
                // and need it for align(CenterHorizontally).
                DivorceTitleSection(this)
                RelationshipDisplaySection(this, state.value, account)
                Text(
                    text = stringResource(Res.string.marriage_break_relationship_need_money),
                    modifier = Modifier.padding(top = 30.dp).align(Alignment.CenterHorizontally),
                    color = lightTextColor,
                    fontSize = 14.sp,
                )
                // Both the cost and the ring link recompose when the fetch fills state.value, and
                // until then they work from a null detail.
                CostCalculationSection(state.value)
                NoticeWithLinkSection(state.value)
            }
            // The button does not read the fetched detail, so it can be pressed before the detail
            // has loaded.
            DivorceButtonSection(account, scope)
        }

    }
}

@Composable
internal fun DivorceTitleSection(scope: ColumnScope) {
    // with(scope) brings ColumnScope.align into reach so the banner is centred in the caller's
    // column.
    Box(modifier = with(scope) { Modifier.padding(top = 24.dp).align(Alignment.CenterHorizontally) }) {
        ResImage(
            res = Res.drawable.divorce_bg,
            modifier = Modifier.size(225.dp, 43.dp),
            contentScale = ContentScale.Crop
        )
        // The title is drawn over the 225 by 43 dp cropped background, 7 dp down from its top
        // edge.
        Text(
            text = stringResource(Res.string.marriage_break_relationship_force),
            modifier = Modifier.padding(top = 7.dp).align(Alignment.TopCenter),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

@Composable
internal fun RelationshipDisplaySection(scope: ColumnScope, detail: CPRelationDetail?, account: Account) {
    Row(modifier = with(scope) { Modifier.padding(top = 24.dp).align(Alignment.CenterHorizontally) }) {
        // Order is signed-in user on the left, ring in the middle, target account on the right.
        CurrentUserDisplay()
        RingDisplay(detail)
        TargetUserDisplay(account)
    }
}

@Composable
private fun CurrentUserDisplay() {
    Column(
        modifier = Modifier.padding(bottom = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reads the signed-in user from AccountManager, not from the fetched detail, and a null
        // avatar becomes an empty model string.
        HeadNetImage(
            model = AccountManager.account.avatar.orEmpty(),
            modifier = Modifier.padding(bottom = 8.dp).size(58.dp).clip(CircleShape)
        )
        Text(
            text = AccountManager.account.name,
            modifier = Modifier.width(58.dp).basicMarquee(),
            color = darkTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun RingDisplay(detail: CPRelationDetail?) {
    Column(
        modifier = Modifier.padding(horizontal = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both the ring thumbnail and its name stay empty while the detail is null or
        // getCurrentRing() yields nothing.
        ThumbnailNetImage(
            model = detail?.getCurrentRing()?.ringSmallBgImg.orEmpty(),
            modifier = Modifier.padding(bottom = 6.dp).size(70.dp).clip(RoundedCornerShape(4.dp))
        )
        Text(
            text = detail?.getCurrentRing()?.name ?: "",
            color = lightTextColor,
            fontSize = 12.sp
        )
    }
}

@Composable
private fun TargetUserDisplay(account: Account) {
    Column(
        modifier = Modifier.padding(bottom = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadNetImage(
            model = account.avatar.orEmpty(),
            modifier = Modifier.padding(bottom = 8.dp).size(58.dp).clip(CircleShape)
        )
        Text(
            text = account.name,
            modifier = Modifier.width(58.dp).basicMarquee(),
            color = darkTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun CostCalculationSection(detail: CPRelationDetail?) {
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(vertical = 14.dp)
    ) {
        Row(modifier = Modifier.align(Alignment.Center), verticalAlignment = Alignment.Bottom) {
            // The Float cost is shown with toString, so a cost of 65 appears as "65.0".
            Text(
                text = calculateDivorceCost(detail).toString(),
                modifier = Modifier.padding(end = 5.dp),
                color = darkTextColor,
                fontSize = 36.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = stringResource(Res.string.common_coin),
                color = lightTextColor,
                fontSize = 16.sp
            )
        }
    }
}

@Composable
internal fun NoticeWithLinkSection(detail: CPRelationDetail?) {
        // Only the appended link text carries the annotation, from pushStringAnnotation up to the
        // pop below, while the leading notice text carries none.
        val annotatedString = buildAnnotatedString {
            append(stringResource(Res.string.marriage_break_relationship_notice))
            pushStringAnnotation(
                tag = "UNDERLINE",
                annotation = stringResource(Res.string.marriage_break_relationship_notice_annotation)
            )
            withStyle(SpanStyle(color = themeColor, textDecoration = TextDecoration.Underline)) {
                append(stringResource(Res.string.marriage_break_relationship_show_all_ring))
            }
            // This pop resolves to the builder's own member, which closes the annotation; it does
            // not call the navigation pop imported at file level.
            pop()
        }

        // A tap's character offset is checked against the UNDERLINE range with start equal to end,
        // so only taps on the underlined words open the ring page.
        ClickableText(
            text = annotatedString,
            onClick = { offset ->
                annotatedString.getStringAnnotations(
                    tag = "UNDERLINE",
                    start = offset,
                    end = offset
                ).firstOrNull() ?. let {
                    // 跳转到全部姻缘
                    MarriageRingPage(detail?.relationBind?.id ?: "").navigate()
                }
            },
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyle(
                color = darkTextColor,
                fontSize = 14.sp,
            )
        )
}

@Composable
internal fun DivorceButtonSection(account: Account, scope: CoroutineScope) {
    // The whole padded red bar is the click target, and the inner 13 dp vertical padding sits
    // inside the coloured background.
    Text(
        text = stringResource(Res.string.marriage_break_relationship),
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(redDotColor, RoundedCornerShape(8.dp))
            .noIndicationClickable(
                onClick = {
                    showAlertDialog(
                        title = Res.string.common_prompt,
                        message = Res.string.marriage_break_relationship_alert_message,
                        okText = Res.string.common_ok,
                        onOkClick = {
                            scope.launch(Dispatchers.IO) {
                                // Runs on IO with the target account id and a fixed second
                                // argument; a false result ends silently with no toast and the
                                // screen stays open.
                                val result = UserApi.forceUnbindRelation(account.id, 1)
                                if (result) withContext(Dispatchers.Main) {
                                    // The suspend getString is used because this runs outside
                                    // composition, and the toast is shown before pop closes the
                                    // page.
                                    toast(getString(Res.string.marriage_break_relationship_alert_toast))
                                    pop()
                                }
                            }
                        },
                        cancelText = Res.string.common_cancel,
                    )
                }
            )
            .padding(vertical = 13.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}

// 计算拆除价格：戒指价值 × 5% + 结婚天数 × 5，向上取整
private fun calculateDivorceCost(
    relationDetail: CPRelationDetail?
): Float {
   // Worked example: a ring productValue of 990 and 3 days gives 990 × 0.05 = 49.5 plus 3 × 5 =
   // 15, so 64.5 rounds up to 65.0. With no detail the value term is 0 and only the
   // getDaysSince(null) term remains.
   return ceil((relationDetail?.relationBind?.productValue ?: 0) * 0.05F +
            getDaysSince(relationDetail?.relationBind?.time?.createdAt) * 5
    )
}
