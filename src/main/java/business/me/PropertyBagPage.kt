/*
 * Shows the user's prop bag as a paged grid of product cards, each with an icon, a count badge and
 * an optional expiry countdown. Tapping a card dispatches on its subType: cards with a positive
 * count go to a "use" action, and the rest go to a hint on how to get the prop. Content creates a
 * HomePageModel keyed by ROUTE and a polymer state, then starts the first refresh. The Polymer
 * list fetches pages through loadPropertyBagGrid and renders each ProductModel. Party-room top
 * cards run a dialog flow that finds an open room, asks for confirmation and then uses the card.
 * Companion helpers merge bag data into the products and split top cards into one entry per bag
 * stack.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.me_porpbag_cannt_buy
import and.composeapp.generated.resources.me_porpbag_get_by_limited_gift_or_active
import and.composeapp.generated.resources.me_porpbag_in_using_limited_friend_card
import and.composeapp.generated.resources.me_porpbag_left_time
import and.composeapp.generated.resources.me_porpbag_left_time_format
import and.composeapp.generated.resources.me_porpbag_my_props
import and.composeapp.generated.resources.me_porpbag_tip
import and.composeapp.generated.resources.me_porpbag_title
import and.composeapp.generated.resources.me_porpbag_top_card_confirm_message
import and.composeapp.generated.resources.me_porpbag_top_card_confirm_title
import and.composeapp.generated.resources.me_porpbag_top_card_get_hint
import and.composeapp.generated.resources.me_porpbag_top_card_go_open
import and.composeapp.generated.resources.me_porpbag_top_card_no_open_room
import and.composeapp.generated.resources.me_porpbag_top_card_using
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.notification_friendship_ok_text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.account.model.singleton.AccountManager
import business.community.widget.getTimeCountdownCompose
import business.find.openVoicePage
import business.game.dollMachine.DollMachinePage
import business.home.HomePageModel
import business.meet.MeetBellPage
import business.message.conversation.tavern.TavernPage
import business.message.room.voice.MyVoiceRoomPage
import business.message.room.voice.model.bean.MyVoiceRooms
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.soulmatch.SoulMatchPage
import business.model.api.BaseAPI
import business.model.bean.BagGiftModel
import business.model.bean.ChatRoom
import business.model.bean.DisposablePropertyBean
import business.model.bean.ProductModel
import business.vip.VipDetailPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.requestAsObjectResultSafe
import library.polymer.Polymer
import library.polymer.PolymerState
import library.polymer.rememberPolymerState
import library.widget.dialog.showAlertDialogAsync
import library.widget.dialog.showProgressDialog
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorCyan
import library.widget.image.ResImage
import library.widget.theme.LocalTheme

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.toast
import platform.widget.NetImage
import platform.pop

class PropertyBagPage : RouteScreen() {
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        val theme = LocalTheme.current
        // The view model is keyed by ROUTE, so the same HomePageModel instance is returned for
        // this route within its owner instead of being rebuilt on recomposition. Its
        // viewModelScope is the coroutine scope that every click handler on this page launches
        // into.
        val vm = viewModel<HomePageModel>(key = ROUTE, initializer = { HomePageModel(theme, true) })
        val polymerState = rememberPolymerState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorA(0xF6F6F6)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //顶部栏
            TopBar()
            //头部
            Header(vm)
            //道具列表
            PropertyList(polymerState, vm)
            // This runs inside OnFirstLaunch so that the refresh is requested when the page first
            // appears rather than on every recomposition of the column.
            OnFirstLaunch { polymerState.startRefreshing() }
        }
    }

    @Composable
    private fun TopBar() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .statusBarsPadding().height(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            //返回
            ResImage(
                Res.drawable.navigate_back,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(12.dp)
                    .size(20.dp)
                    .noIndicationClickable {
                        // Pops this route off the navigation stack. No other exit control is drawn
                        // on the page.
                        pop()
                    })
            //标题
            Text(
                text = stringResource(Res.string.me_porpbag_title),
                modifier = Modifier.align(Alignment.Center),
                color = darkTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    @Composable
    private fun Header(vm: HomePageModel) {
        Box(
            modifier = Modifier.fillMaxWidth().height(74.dp).background(
                Color.White,
                RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)
            ),
            contentAlignment = Alignment.TopStart
        ) {
            //我的道具
            Text(
                text = stringResource(Res.string.me_porpbag_my_props),
                modifier = Modifier.padding(start = 14.dp, top = 24.dp),
                color = darkTextColor,
                fontSize = 14.sp
            )
            Text(
                text = stringResource(Res.string.me_porpbag_tip),
                modifier = Modifier.padding(start = 14.dp, top = 50.dp)
                    .noIndicationClickable {
                        // Tapping the tip line repeats the same tip string as a toast, launched on
                        // the main dispatcher in the view model's scope.
                        vm.viewModelScope.launch(Dispatchers.Main) {
                            toast(Res.string.me_porpbag_tip)
                        }
                    },
                color = lightTextColor,
                fontSize = 12.sp,
            )
        }
    }

    @Composable
    private fun PropertyList(polymerState: PolymerState, vm: HomePageModel) {
        // Only ProductModel is registered, so only those items are rendered. The empty layout
        // draws nothing, which leaves a blank white panel when the bag is empty. Each page request
        // forwards Polymer's page number and anchor unchanged to loadPropertyBagGrid.
        Polymer(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxSize()
                .background(
                    Color.White, RoundedCornerShape(
                        topEnd = 12.dp,
                        topStart = 12.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .padding(10.5.dp),
            polymerState = polymerState,
            polymeeBuilder = {
                register(ProductModel::class) { product ->
                    PropertyItem(product, vm, polymerState)
                }
            },
            emptyLayout = { },
            onRequest = { page, anchor ->
                loadPropertyBagGrid(page, anchor)
            })
    }

    @Composable
    private fun PropertyItem(item: ProductModel, vm: HomePageModel, polymerState: PolymerState) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 3.5.dp, vertical = 6.dp)
                    .fillMaxWidth()
                    .noIndicationClickable {
                        // The whole cell, including the image, the name and the expiry text, is a
                        // single click target.
                        handlePropertyClick(item, vm, polymerState)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //图片
                PropertyItemImage(item)
                //标题
                Text(
                    text = item.name,
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                PropertyItemExpireText(item)
            }
    }

    @Composable
    private fun PropertyItemExpireText(item: ProductModel) {
        /**
         * expire_at :大于0，且剩余时间大于0，才会显示
         */
        val rightTime = item.expireAt - currentTimeMillis()
        // Both checks are needed. An expireAt of 0 or less means the item has no expiry. A past
        // expireAt gives a negative rightTime, so nothing is shown for it. For example, expireAt =
        // now + 90_000 gives rightTime 90_000, and that value is formatted by
        // getTimeCountdownCompose.
        if (item.expireAt > 0 && rightTime > 0) {
            Text(
                text = stringResource(
                    Res.string.me_porpbag_left_time,
                    getTimeCountdownCompose(
                        rightTime,
                        stringResource(Res.string.me_porpbag_left_time_format)
                    )
                ),
                modifier = Modifier.padding(top = 2.dp),
                color = lightTextColor,
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    @Composable
    private fun PropertyItemImage(item: ProductModel) {
        Box(
            modifier = Modifier
                .padding(bottom = 6.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(ColorA(0xF6F6F6), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            NetImage(
                url = item.icon,
                modifier = Modifier
                    .padding(18.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The badge is drawn whatever the count is, so an item the user does not own shows
            // "x0".
            Text(
                text = "x${item.count}",
                Modifier.background(
                    themeColorCyan,
                    RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp)
                ).padding(horizontal = 10.dp, vertical = 4.dp).align(Alignment.BottomEnd),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    private fun handlePropertyClick(item: ProductModel, vm: HomePageModel, polymerState: PolymerState) {
        // The choice rests only on count. For example, a top card with count 2 takes the use path,
        // while the same card with count 0 only shows the hint toast.
        vm.viewModelScope.launch(Dispatchers.Main) {
            if (item.count > 0) {
                handleUsedProperty(item, vm, polymerState)
            } else {
                handleUnusedProperty(item, vm)
            }
        }
    }

    /**
     * A subType with no branch here does nothing. Subtypes 2, 18 and 19 are launched in the view
     * model's scope on Main because they call suspending code. The other subtypes navigate or
     * toast directly.
     */
    internal fun handleUsedProperty(product: ProductModel, model: HomePageModel, polymerState: PolymerState) {
        when (product.subType) {
            2 -> model.viewModelScope.launch(Dispatchers.Main) {
                MyVoiceRoomPage.navigateEntry()
            }
            // Subtype 13 cannot be actively used from the bag and only reports that it is in use.
            13 -> toast(Res.string.me_porpbag_in_using_limited_friend_card)
            14 -> navigate(DollMachinePage())
            18, 19 -> model.viewModelScope.launch(Dispatchers.Main) {
                usePartyRoomTopCardFromBag(product, polymerState)
            }
            // Subtypes 6 and 7 both open the name editor, pre-filled with the current account
            // name.
            6, 7 -> navigate(EditNamePage(AccountManager.account.name))
            8 -> navigate(TavernPage())
            9 -> navigate(SoulMatchPage())
            10 -> navigate(MeetBellPage())
            11 -> openVoicePage()
        }
    }

    private suspend fun usePartyRoomTopCardFromBag(product: ProductModel, polymerState: PolymerState) {
        // If no room is found, the flow stops after the prompt. The only option it offers is to
        // open the user's room page.
        val room = findOpenPartyRoomForTopCard()
        if (room == null) {
            // 没有开启中的派对房，引导去开房
            val (goOpen) = showAlertDialogAsync(
                getString(Res.string.common_prompt),
                getString(Res.string.me_porpbag_top_card_no_open_room),
                getString(Res.string.me_porpbag_top_card_go_open),
                getString(Res.string.common_cancel)
            )
            if (goOpen) {
                MyVoiceRoomPage.navigateEntry()
            }
            // Returns even when the user chooses to open a room, so the card is not used in this
            // pass.
            return
        }
        // The room is named by its name, or by its number when the name is empty. The dialog
        // result is destructured, and its first component is whether the user confirmed.
        val (confirmed) = showAlertDialogAsync(
            getString(Res.string.me_porpbag_top_card_confirm_title),
            getString(
                Res.string.me_porpbag_top_card_confirm_message,
                room.name.ifEmpty { room.number.toString() },
                product.name
            ),
            getString(Res.string.notification_friendship_ok_text),
            getString(Res.string.common_cancel)
        )
        if (!confirmed) {
            return
        }
        // The card is used on the room (v1/chat_room/use_top_card) behind the progress dialog; a
        // success toasts and reloads the list, so counts reflect the bag after confirmation.
        showProgressDialog(getString(Res.string.me_porpbag_top_card_using)) {
            // The package qualifier calls the top-level function with this same name, which takes
            // the room as an extra first argument, instead of this private member.
            business.me.usePartyRoomTopCardFromBag(room, product, polymerState)
        }
    }

    /**
     * Returns null when the request fails, yields no data, or has no matching room.
     */
    private suspend fun findOpenPartyRoomForTopCard(): ChatRoom? {
        // 优先使用当前所在且自己开启的房间
        val chatRoom = VoiceRoomManager.chatRoom
        // The current room is taken first, but only if it is the user's own room, open, and has a
        // non-empty id. This avoids a network call.
        if (chatRoom != null && chatRoom.mine && chatRoom.status == ChatRoom.STATUS_OPEN && chatRoom.id.isNotEmpty()) {
            return chatRoom
        }
        val result = BaseAPI.path("v1/chat_room/my_rooms").requestAsObjectResultSafe<MyVoiceRooms>()
        // The fallback picks the first of the user's rooms that has a non-empty id and a status
        // equal to 1.
        return result?.data?.items?.firstOrNull { it.id.isNotEmpty() && it.status == 1 }
    }

    /**
     * This is the path for props the user does not own. A subType with no branch here does
     * nothing.
     */
    internal fun handleUnusedProperty(product: ProductModel, model: HomePageModel) {
        when (product.subType) {
            // Subtypes 13, 14 and 18/19 only explain how to obtain the prop. Subtype 6 opens the
            // VIP page, and the remaining listed subtypes open the doll machine page.
            13 -> toast(Res.string.me_porpbag_cannt_buy)
            14 -> toast(Res.string.me_porpbag_get_by_limited_gift_or_active)
            18, 19 -> toast(Res.string.me_porpbag_top_card_get_hint)
            6 -> navigate(VipDetailPage())
            2, 7, 8, 9, 10, 11 -> navigate(DollMachinePage())
        }
    }

    companion object {
        const val ROUTE = "PropertyBagPage"

        // 合并背包堆叠的数量，到期时间取最早的有效值
        internal fun applyDisposableBagData(data: DisposablePropertyBean, props: List<ProductModel>) {
            // Mutates each product in place. Detailed stacks in propBagItemsMap take priority over
            // the single prop_bags_map entry, and a product found in neither ends with count 0 and
            // expireAt 0.
            for (product in props) {
                val stacks = data.propBagItemsMap?.get(product.id)
                if (!stacks.isNullOrEmpty()) {
                    // The count is the sum over all stacks. For example, stacks with counts 2 and
                    // 3 give 5.
                    product.count = stacks.sumOf { it.count }
                    // expireAt is the earliest positive expiry, falling back to the first stack's
                    // value when none is positive. For example, expiries 0, 5000 and 3000 give
                    // 3000, and expiries 0 and 0 give 0. The isNullOrEmpty check above guarantees
                    // that first() has an element.
                    product.expireAt = stacks.filter { it.expireAt > 0L }.minOfOrNull { it.expireAt }
                        ?: stacks.first().expireAt
                    // toMutableList makes a new list, so later changes to the product's stacks do
                    // not touch the source map's list.
                    product.bagStacks = stacks.toMutableList()
                    continue
                }
                product.count = data.prop_bags_map?.get(product.id)?.count ?: 0
                product.expireAt = data.prop_bags_map?.get(product.id)?.expireAt.orZero()
                // Clearing bagStacks drops any stacks left over from an earlier merge. Without
                // this, expandPropertyBagList could split a product using stale stacks.
                product.bagStacks = null
            }
        }

        // 派对房置顶卡按背包堆叠拆成多项展示
        internal fun expandPropertyBagList(props: List<ProductModel>): List<ProductModel> {
            // The output order follows the input order, with a split product's entries placed
            // where the product was.
            return props.flatMap { product ->
                val stacks = product.bagStacks?.filter { it.count > 0 }
                // Only party-room top cards are split, and stacks with zero count are dropped
                // first. If every stack is zero, the merged product is kept as a single entry.
                if (isPartyRoomTopCard(product.subType) && !stacks.isNullOrEmpty()) {
                    // For example, a top card with stacks counted 2 and 1 becomes two cells, "x2"
                    // and "x1", each with its own expiry and bagId.
                    stacks.map { product.copyForBagStack(it) }
                } else {
                    listOf(product)
                }
            }
        }

        /**
         * Copies the catalogue fields and takes count, expiry and bag id from the stack. bagStacks
         * is left unset on the copy, so a copy is never split again.
         */
        private fun ProductModel.copyForBagStack(stack: BagGiftModel<ProductModel>): ProductModel {
            val copy = ProductModel()
            copy.id = id
            copy.name = name
            copy.code = code
            copy.describe = describe
            copy.icon = icon
            copy.subType = subType
            copy.type = type
            copy.price = price
            copy.sourceUrl = sourceUrl
            copy.sourceType = sourceType
            copy.count = stack.count
            copy.expireAt = stack.expireAt
            // bagId holds the id of the specific stack, which the product-level merge does not
            // set.
            copy.bagId = stack.id
            return copy
        }

        /**
         * Subtypes 18 and 19 are the same pair that both click dispatches route to the top-card
         * flow and the top-card hint.
         */
        private fun isPartyRoomTopCard(subType: Int): Boolean {
            return subType == 18 || subType == 19
        }
    }
}
