/*
 * Draws the soul match page and its settings page. The match page marks the view model as live
 * while it is on screen and starts it once. A button tap asks the view model to keep requesting a
 * match, and the page opens the private chat for the conversation id it hands back. The tip
 * carousel under the heart moves on its own timer. The settings page loads the saved config when
 * it first appears and lets the user pick a gender value and a purpose value through OptionRow.
 * Both back paths go through one handler that offers to save unsaved changes before popping.
 */
package business.message.soulmatch

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.do_not_save
import and.composeapp.generated.resources.ic_soul_match_heart
import and.composeapp.generated.resources.img_soul_match_bg
import and.composeapp.generated.resources.soul_match_gender_setting_hint
import and.composeapp.generated.resources.soul_match_unsave_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.RegisterBackPressed
import business.message.conversation.member.MemberIMPage
import kotlinx.coroutines.delay
import library.widget.button.LongButton
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop

/** 提示轮播的页数（[soulMatchTipItem] 画 0..3 页）。 */
private const val TIP_PAGE_COUNT = 4

/** 提示轮播的停留时间。 */
private const val TIP_PAGE_INTERVAL = 3_000L

/**
 * 灵犀匹配页：背景、心形图、提示轮播、匹配按钮与剩余次数/价格；右上角进入匹配设置。
 * 匹配成功后进入与对方的私聊。
 */
@Composable
fun SoulMatchPageContent(vm: SoulMatchViewModel) {
    // pageLive gates the jump to the conversation, so a match found after leaving is dropped.
    DisposableEffect(vm) {
        vm.pageLive = true
        onDispose {
            vm.pageLive = false
            // loopReq is cleared together with pageLive when the page leaves composition or vm
            // changes, so both are false after dispose.
            vm.loopReq = false
        }
    }
    // Keyed on vm, so onLaunch runs once per view model instance and again only if a different vm
    // is passed in.
    LaunchedEffect(vm) { vm.onLaunch() }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        ResImage(
            res = Res.drawable.img_soul_match_bg,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Scaffold(
            title = "灵犀匹配",
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
            actions = {
                Text(
                    text = "设置",
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(end = 16.dp).noIndicationClickable { navigate(SoulMatchSetPage()) },
                )
            },
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                ResImage(res = Res.drawable.ic_soul_match_heart, modifier = Modifier.size(160.dp))
                SoulMatchTips(Modifier.padding(top = 24.dp).fillMaxWidth().height(24.dp))
                // isRequesting drives the label, the busy state and the disabled state together,
                // so taps are not accepted while a request is running.
                val matching = vm.isRequesting
                LongButton(
                    text = if (matching) "匹配中…" else "开始匹配",
                    modifier = Modifier.padding(horizontal = 48.dp, vertical = 24.dp).fillMaxWidth(),
                    isBusy = matching,
                    enabled = !matching,
                ) {
                    // The callback receives the matched conversation id and opens the private chat
                    // for it.
                    vm.loopReqMatch { conversationId -> navigate(MemberIMPage(conversationId)) }
                }
                // Free uses first; once they run out each match costs payingPrice coins.
                val price = vm.matchCountCoins?.payingPrice ?: 0
                // With curFreeCount 2 this shows "今日剩余免费次数：2". With 0 free uses and payingPrice 10
                // it shows "10咩币/次". If matchCountCoins is null the price falls back to 0.
                Text(
                    text = if (vm.curFreeCount > 0) "今日剩余免费次数：${vm.curFreeCount}" else "${price}咩币/次",
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/** 提示轮播：每 [TIP_PAGE_INTERVAL] 毫秒翻到下一条。 */
@Composable
private fun SoulMatchTips(modifier: Modifier) {
    val pagerState = rememberPagerState(pageCount = { TIP_PAGE_COUNT })
    LaunchedEffect(pagerState) {
        while (true) {
            delay(TIP_PAGE_INTERVAL)
            // The modulo wraps the last page back to the first: page 3 gives (3 + 1) % 4 = 0. The
            // loop lives in the LaunchedEffect scope, so it is cancelled when SoulMatchTips leaves
            // composition.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % TIP_PAGE_COUNT)
        }
    }
    // User scrolling is off, so only the timer above moves the tips.
    VerticalPager(state = pagerState, modifier = modifier, userScrollEnabled = false) { page ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            soulMatchTipItem(page)
        }
    }
}

/**
 * 灵犀匹配设置页：匹配对象性别（1 男、2 女、3 不限）与匹配目的（[SoulMatchSetViewModel.targets]，值从 1 起）。
 * 有未保存的修改时，返回会先询问是否保存。
 */
@Composable
fun SoulMatchSetPageContent(vm: SoulMatchSetViewModel = viewModel { SoulMatchSetViewModel() }) {
    // isInit = true marks this as the first read when the page opens.
    LaunchedEffect(vm) { vm.readConfig(isInit = true) }
    // One handler serves both the title bar back button and system back, so either path checks for
    // unsaved changes.
    val onBack = {
        if (vm.checkUnSave()) {
            // "Save" pops only from saveConfig's completion callback. "Don't save" pops right away
            // and drops the changes.
            showAlertDialog(
                title = Res.string.common_prompt,
                message = Res.string.soul_match_unsave_hint,
                okText = Res.string.common_save,
                onOkClick = { vm.saveConfig { pop() } },
                cancelText = Res.string.do_not_save,
                onCancelClick = { pop() },
            )
        } else {
            pop()
        }
    }
    // System back runs the same onBack, and the lambda returns true after it.
    RegisterBackPressed { onBack(); true }
    Scaffold(
        title = "匹配设置",
        onNavigationClick = onBack,
        actions = {},
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(Res.string.soul_match_gender_setting_hint), color = lightTextColor, fontSize = 13.sp)
            // Gender values are 1, 2 and 3, matching the labels in order. Tapping one only updates
            // checkedGender until the user saves.
            OptionRow(
                options = listOf("男生" to 1, "女生" to 2, "不限" to 3),
                checked = vm.checkedGender,
                modifier = Modifier.padding(top = 12.dp, bottom = 24.dp),
            ) { vm.checkedGender = it }
            Text("匹配目的", color = lightTextColor, fontSize = 13.sp)
            // Purpose values start at 1: with targets ["a", "b"] the pairs are ("a", 1) and ("b",
            // 2), compared against checkedTarget.
            OptionRow(
                options = vm.targets.mapIndexed { index, name -> name to index + 1 },
                checked = vm.checkedTarget,
                modifier = Modifier.padding(top = 12.dp, bottom = 32.dp),
            ) { vm.checkedTarget = it }
            // Enabled only while checkUnSave() returns true. Saving pops the page once saveConfig
            // calls back.
            LongButton(text = "保存", modifier = Modifier.fillMaxWidth(), enabled = vm.checkUnSave()) {
                vm.saveConfig { pop() }
            }
        }
    }
}

/**
 * Single-choice row of pill labels. The option whose value equals checked is highlighted and not
 * clickable, so tapping the current choice never calls onCheck. Any other tap passes that option's
 * Int value to onCheck.
 */
@Composable
private fun OptionRow(
    options: List<Pair<String, Int>>,
    checked: Int,
    modifier: Modifier = Modifier,
    onCheck: (Int) -> Unit,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        options.forEach { (label, value) ->
            val selected = value == checked
            Text(
                text = label,
                color = if (selected) Color.White else Color(0xFF333333),
                fontSize = 14.sp,
                modifier = Modifier
                    .background(if (selected) ColorA(0x8C6BFF) else ColorA(0xF3F3F5), RoundedCornerShape(16.dp))
                    .noIndicationClickable(enabled = !selected) { onCheck(value) }
                    .padding(horizontal = 16.dp, vertical = 6.dp),
            )
        }
    }
}
