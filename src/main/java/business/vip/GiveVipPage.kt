/*
 * Runs the screen for giving a VIP card to a friend: the user picks a product from VipProductList,
 * picks one friend in a bottom sheet, optionally picks a pay channel, then submits. Product,
 * friend, channel index and channel are held in saveable state, so they survive recreation. They
 * drive both the UI and pay(). pay() runs doPay on the IO dispatcher with the chosen friend's id.
 * The isPayLoading flag blocks a second submit until doPay's callback clears it on the main
 * dispatcher. Both submit paths call pay() only when a product and a friend are both chosen.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.vip_buy_card_agree
import and.composeapp.generated.resources.vip_buy_card_pay_channel
import and.composeapp.generated.resources.vip_buy_card_pay_channel_more
import and.composeapp.generated.resources.vip_buy_card_pay_confirm
import and.composeapp.generated.resources.vip_buy_card_rule
import and.composeapp.generated.resources.vip_card
import and.composeapp.generated.resources.vip_choose_card
import and.composeapp.generated.resources.vip_choose_friend
import and.composeapp.generated.resources.vip_my_friend
import and.composeapp.generated.resources.vip_present_card
import and.composeapp.generated.resources.vip_present_card_notice
import and.composeapp.generated.resources.vip_present_card_submit
import and.composeapp.generated.resources.vip_search_friend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.HtmlConstant
import business.h5.WebViewPage
import business.model.bean.ProductModel
import business.share.Item
import business.share.ShareToFriendPageModel

import imlib.model.bean.Friendship

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.rememberMutableStateOf
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.AddButton
import library.widget.ColumnHorizontal
import library.widget.SearchField
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.platform
import platform.navigate
import platform.util.CheckPayType
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.util.getScreenSizeDp
import platform.widget.CircleNetImage

/**
 * A RouteScreen whose route is the companion's ROUTE constant; all its UI and payment state lives
 * inside Content().
 */
class GiveVipPage : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Scope tied to this composition, so coroutines launched by pay() are cancelled when the
        // page leaves composition.
        val scope = rememberCoroutineScope()
        // Stored through JsonSaver so it can be saved; null means no card chosen, which keeps the
        // submit button dimmed and makes pay() return at once.
        var selectedProduct by rememberSaveableMutableStateOf<ProductModel?>(null, JsonSaver())
        var selectedFriendship by rememberSaveableMutableStateOf<Friendship?>(null, JsonSaver())
        // Not saved: only this composition's pay callback clears it.
        var isPayLoading by rememberMutableStateOf(false)
        // Index into defaultPayChannels(); it starts at 0, so it agrees with the initial
        // payChannel below.
        var payApproach by rememberSaveable { mutableStateOf(0) }
        // Each defaultPayChannels() entry is a triple: first is the channel passed to doPay,
        // second the label text, third the icon drawable, as used further down.
        var payChannel by rememberSaveable { mutableStateOf(defaultPayChannels()[0].first) }

        OnFirstLaunch {
        }

        // Sets isPayLoading before launching, so a second tap that arrives before the coroutine
        // starts is rejected by the guard instead of starting a second payment.
        fun pay() {
            if (isPayLoading || selectedProduct == null) return
            isPayLoading = true
            scope.launch(Dispatchers.IO) {
                // Re-derives the channel from the stored index, so the channel charged always
                // matches the index; with payApproach 1 it becomes defaultPayChannels()[1].first
                // whatever payChannel held.
                payChannel = defaultPayChannels()[payApproach].first
                // With no product, pay() returns before isPayLoading is set, so nothing
                // changes.
                val product = selectedProduct ?: return@launch
                isPayLoading = true
                // getString is a suspend call, which is one reason the subject is built inside the
                // coroutine; it is passed to doPay as source.
                val subject = getString(Res.string.vip_present_card)
                // The recipient list always has one element; with no friend chosen it would hold
                // an empty string, but both submit paths check selectedFriendship first.
                doPay(
                    product,
                    payChannel,
                    listOf(selectedFriendship?.friendId ?: ""),
                    source = subject,
                ) { code, _, _ ->
                    scope.launch(Dispatchers.Main) {
                        isPayLoading = false
                    }
                }
            }
        }

        // The upper column uses weight(1f) to take the height left over by the bottom column,
        // which keeps the agreement, channel and submit controls at the bottom.
        Scaffold(stringResource(Res.string.vip_card)) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 15.dp, vertical = 12.dp),
            ) {
                Text(
                    stringResource(Res.string.vip_choose_card),
                    color = darkTextColor,
                    fontSize = 16.sp,
                )
                // VipProductList reports the tapped product through this callback; it replaces any
                // earlier choice.
                VipProductList(scope) { selectedProduct = it }
                Text(
                    stringResource(Res.string.vip_choose_friend),
                    color = darkTextColor, fontSize = 16.sp,
                    modifier = Modifier.padding(top = 16.dp))
                // Shows either the add button (no friend yet) or the friend's avatar, followed by
                // a name line in both cases.
                ColumnHorizontal {
                    if (selectedFriendship == null) {
                        AddButton(
                            15.dp,
                            1.5.dp,
                            1.dp,
                            middleTextColor,
                            Modifier.padding(top = 12.dp).size(50.dp).background(backgroundColor, CircleShape)
                                .noIndicationClickable {
                                    // Opens a bottom sheet whose content builds its own friend
                                    // list model; the model is given empty share fields and is
                                    // used here for its query, items and list state.
                                    showBottomDialog { dismiss ->
                                        val model = lazyPolymerModelOf { ShareToFriendPageModel(content = "", image = "", shareType = 0, bizId = "") }
                                        // A candidate kept apart from the page's
                                        // selectedFriendship, so tapping rows only marks a friend;
                                        // the page changes only when Done is pressed.
                                        var selected by rememberSaveableMutableStateOf<Friendship?>(null, JsonSaver())
                                        Column(
                                            modifier = Modifier.fillMaxWidth()
                                                .height(getScreenSizeDp().height - 300.dp)
                                                .background(Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                                                .padding(top = 12.dp)
                                        ) {
                                            Box(modifier = Modifier.fillMaxWidth()) {
                                                Text(
                                                    stringResource(Res.string.vip_choose_friend),
                                                    color = darkTextColor,
                                                    fontWeight = FontWeight.Medium,
                                                    fontSize = 17.sp,
                                                    modifier = Modifier.align(Alignment.Center))
                                                // Done is drawn at half opacity until a candidate
                                                // exists.
                                                Text(
                                                    stringResource(Res.string.common_done),
                                                    color = Color.White,
                                                    modifier = Modifier.alpha(if (selected != null) 1f else 0.5f)
                                                        .align(Alignment.CenterEnd)
                                                        .noIndicationClickable {
                                                            // A tap with no candidate does nothing and leaves
                                                            // the sheet open; with one, the friend is committed
                                                            // and the sheet closes.
                                                            if (selected != null) {
                                                                selectedFriendship = selected
                                                                dismiss()
                                                            }
                                                        }
                                                        .padding(end = 16.dp)
                                                        .background(appButtonColors, RoundedCornerShape(4.dp))
                                                        .padding(horizontal = 10.dp, vertical = 5.dp),
                                                    fontSize = 14.sp,
                                                )
                                            }
                                            // Typing updates model.query, which the model uses for
                                            // its items and which each row also receives.
                                            SearchField(
                                                model.query,
                                                { model.query = it },
                                                hint = stringResource(Res.string.vip_search_friend),
                                            )
                                            // Only Friendship items are registered, so other item
                                            // types are not rendered by this block. A row is
                                            // marked when it equals the candidate, and tapping
                                            // another row replaces the candidate.
                                            Polymer(model.polymerItems, Modifier.fillMaxSize(), model.polymerState) {
                                                register(Friendship::class) {
                                                    Item(
                                                        it,
                                                        model.query,
                                                        it == selected,
                                                        onClick = { selected = it },
                                                    )
                                                }
                                            }
                                        }
                                    }
                                },
                        )
                    } else {
                        // Avatar of the chosen friend with a small close badge; tapping the badge
                        // clears the selection, which brings the add button back.
                        Box(
                            modifier = Modifier.padding(top = 12.dp).size(55.dp, 50.dp),
                        ) {
                            CircleNetImage(selectedFriendship!!.friend.avatar, 50.dp)
                            ResImage(
                                Res.drawable.ic_close_white,
                                Modifier.size(20.dp).align(Alignment.TopEnd).background(Color(0xFFB2B2B2), CircleShape)
                                    .noIndicationClickable { selectedFriendship = null },
                            )
                        }
                    }
                    // Shows the chosen friend's name, or the "my friend" placeholder when none is
                    // chosen.
                    Text(
                        selectedFriendship?.friend?.name ?: stringResource(Res.string.vip_my_friend),
                        color = darkTextColor,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                    )
                }
                Text(
                    stringResource(Res.string.vip_present_card_notice),
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
            }
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
                Row(
                    modifier = Modifier.padding(top = 12.dp),
                ) {
                    Text(
                        stringResource(Res.string.vip_buy_card_agree),
                        color = middleTextColor,
                        fontSize = 12.sp,
                    )
                    Text(
                        stringResource(Res.string.vip_buy_card_rule),
                        color = themeColor,
                        fontSize = 12.sp,
                        modifier = Modifier.noIndicationClickable {
                            // Opens the membership agreement page in a web view.
                            navigate(WebViewPage(HtmlConstant.h5MembershipAgreement))
                        }
                    )
                }
                // On iOS the channel row is not shown, so payChannel keeps its saved value, which
                // is index 0 unless changed earlier.
                if (platform.os != "iOS") {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Icon and label both come from the entry at payApproach, so they
                            // follow what CheckPayType last reported.
                            ResImage(
                                defaultPayChannels()[payApproach].third,
                                Modifier.padding(end = 8.dp).size(20.dp),
                            )
                            Text(defaultPayChannels()[payApproach].second, color = darkTextColor, fontSize = 15.sp)
                        }
                        Row(
                            modifier = Modifier.align(Alignment.CenterEnd).noIndicationClickable {
                                // A second bottom sheet for choosing the channel; CheckPayType is
                                // given the current channel and reports a new index and channel,
                                // and both are stored so the label row and pay() agree.
                                showBottomDialog { dismiss2 ->
                                    Column(
                                        modifier = Modifier
                                            .background(Color.White, RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
                                            .padding(horizontal = 24.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        Text(
                                            stringResource(Res.string.vip_buy_card_pay_channel),
                                            modifier = Modifier.padding(vertical = 18.dp),
                                            color = Color(0xFF333333),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Medium,
                                        )
                                        CheckPayType(payChannel) { index, channel ->
                                            payApproach = index
                                            payChannel = channel
                                        }
                                        Text(
                                            stringResource(Res.string.vip_buy_card_pay_confirm),
                                            modifier = Modifier.padding(vertical = 15.dp)
                                                .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp))
                                                .fillMaxWidth()
                                                .padding(vertical = 12.dp)
                                                .noIndicationClickable {
                                                    // Confirm starts payment only when both product and
                                                    // friend are chosen, but closes the sheet in every
                                                    // case.
                                                    if (selectedProduct != null && selectedFriendship != null) pay()
                                                    dismiss2()
                                                },
                                            color = Color.White,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center,
                                        )
                                    }
                                }
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(stringResource(Res.string.vip_buy_card_pay_channel_more), color = middleTextColor, fontSize = 14.sp)
                            ResImage(
                                Res.drawable.arrow_right, Modifier.padding(start = 10.dp).size(16.dp),
                            )
                        }
                    }
                }
                // The price is divided by 100f after the currency symbol, e.g. a price of 1990
                // shows 19.9. With no product the expression is 0 / 100f, so it shows 0.0.
                Text(
                    stringResource(Res.string.vip_present_card_submit) + " " +
                        stringResource(Res.string.common_currency_symbol) +
                        (selectedProduct?.price ?: 0) / 100f,
                    color = Color(0xFFF4CC84),
                    fontWeight = FontWeight.SemiBold, fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(vertical = 12.dp)
                        .alpha(if (selectedProduct != null && selectedFriendship != null) 1f else 0.5f)
                        .fillMaxWidth()
                        .noIndicationClickable {
                            if (selectedProduct != null && selectedFriendship != null) pay()
                        }
                        .background(darkTextColor, RoundedCornerShape(4.dp))
                        .padding(vertical = 15.dp),
                )
            }
        }
    }

    companion object {

        /**
         * The route string returned by the route getter.
         */
        const val ROUTE = "GiveVipPage"

    }
}
