package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_me_privilege
import and.composeapp.generated.resources.ic_my_decoration
import and.composeapp.generated.resources.ic_my_relation
import and.composeapp.generated.resources.ic_my_vip
import and.composeapp.generated.resources.ic_property_bag
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.me_page_coins_market
import and.composeapp.generated.resources.me_page_my_coins
import and.composeapp.generated.resources.me_page_my_family
import and.composeapp.generated.resources.me_page_my_task
import and.composeapp.generated.resources.me_page_my_test
import and.composeapp.generated.resources.me_page_vip
import and.composeapp.generated.resources.me_person_message_board
import and.composeapp.generated.resources.me_rightdrawer_prop_backpack
import and.composeapp.generated.resources.me_tab_coin
import and.composeapp.generated.resources.me_tab_family
import and.composeapp.generated.resources.me_tab_task
import and.composeapp.generated.resources.me_tab_test
import and.composeapp.generated.resources.my_decoration
import and.composeapp.generated.resources.vector_message_contact
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.account.model.singleton.AccountManager
import business.community.AccountMsgBoardPage
import business.community.relation.MyRelationPage
import business.family.openMyFamilyEntry
import business.home.HomePageModel
import business.mall.MallPage
import business.mall.MyDecorationPage
import business.me.model.ProfileModel
import business.vip.MyCoinsPage
import business.vip.VipDetailPage
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate

// Builds the list of function icons (icon, label and click action) shown on the me page.

@Composable
private fun getFunctionIcons(
    profileModel: ProfileModel,
    homePageModel: HomePageModel,
    scope: CoroutineScope
): List<Triple<DrawableResource, String, () -> Unit>> {
    // These lookups stay outside remember because stringResource is composable and cannot run
    // inside remember's non-composable block.
    val myCoins = stringResource(Res.string.me_page_my_coins)
    val myFamily = stringResource(Res.string.me_page_my_family)
    val decorationTitle = stringResource(Res.string.mall_decoration_title)
    val vip = stringResource(Res.string.me_page_vip)
    val coinsMarket = stringResource(Res.string.me_page_coins_market)
    val myTask = stringResource(Res.string.me_page_my_task)
    val backpack = stringResource(Res.string.me_rightdrawer_prop_backpack)
    val myTest = stringResource(Res.string.me_page_my_test)
    val messageBoard = stringResource(Res.string.me_person_message_board)
    // The resolved labels are part of the keys, so when they resolve to new text (for example
    // after a locale change) the list is rebuilt instead of keeping the old labels.
    return remember(
        profileModel, homePageModel, scope, myCoins, myFamily, decorationTitle, vip,
        coinsMarket, myTask, backpack, myTest, messageBoard
    ) {
        // Each lambda runs only when its entry is clicked, so values read inside it, such as the
        // account id for the message board, are fetched at click time rather than fixed when the
        // list is remembered. The list order is the order callers receive the entries.
        listOf(
            Triple(Res.drawable.me_tab_coin, myCoins) { navigate(MyCoinsPage()) },
            Triple(Res.drawable.ic_my_relation, "我的关系") { navigate(MyRelationPage("profile")) },
            Triple(Res.drawable.me_tab_family, myFamily) {
                openMyFamilyEntry()
            },
            Triple(Res.drawable.me_tab_task, myTask) { navigate(UserTaskCenterPage()) } ,
            Triple(Res.drawable.my_decoration, coinsMarket) {
                // The mall and the decoration page below get the same entry tag, "home_entry".
                navigate(MallPage(entry = "home_entry"))
            },
            Triple(Res.drawable.ic_my_vip, vip) {
                navigate(VipDetailPage())
            },
            Triple(Res.drawable.ic_my_decoration, decorationTitle) {
                navigate(
                    MyDecorationPage(
                        entry = "home_entry"
                    )
                )
            },
            Triple(Res.drawable.ic_me_privilege,"等级特权") { navigate(LevelPrivilegePage()) },
            Triple(Res.drawable.ic_property_bag, backpack) { navigate(PropertyBagPage()) } ,
            Triple(Res.drawable.me_tab_test, myTest) { navigate(MyTestPage()) },
            Triple(Res.drawable.vector_message_contact, messageBoard) { navigate(
                AccountMsgBoardPage(
                    AccountManager.getAccountId()
                )
            ) },
        )
    }
}
