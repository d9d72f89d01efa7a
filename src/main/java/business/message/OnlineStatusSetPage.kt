/*
 * Shows a page where the user picks one of two presence options, online or invisible, and sends
 * the choice to a view model. The route screen builds the view model and hands it to the content
 * composable. Taps on either card write a local nullable flag, and an effect keyed on that flag
 * forwards each new non-null value to changeStatus. The highlighted card comes from the view
 * model's checkOnline rather than the local flag, and a loading overlay follows isRequesting; the
 * back press and the toolbar's back button both pop the route with a true result.
 */
package business.message

import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.img_account_set_offline
import and.composeapp.generated.resources.img_account_set_online
import and.composeapp.generated.resources.set_my_status
import and.composeapp.generated.resources.set_status_invisible
import and.composeapp.generated.resources.set_status_invisible_content
import and.composeapp.generated.resources.set_status_online
import and.composeapp.generated.resources.set_status_online_content

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.RegisterBackPressed
import business.community.widget.LoadingPanel

import library.extension.HeightSpace
import library.extension.LogCompositions
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.image.ResImage
import library.widget.orangeColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.setStatusAndNavigationBar

/** 在线状态设置页（Mediator 的 onlineStatusSetting 深链）。 */
class OnlineStatusSetPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when the current owner holds no such view model yet, so the
        // same instance survives recomposition.
        val model = viewModel { OnlineStatusSetPageViewModel() }
        OnlineStatusSetPageContent(model)
    }

    companion object {
        /**
         * The same literal is passed to popWithResult in the content below, so both must change
         * together.
         */
        const val ROUTE = "onlineStatusSetPage"
    }
}

@Composable
fun OnlineStatusSetPageContent(model: OnlineStatusSetPageViewModel) {
    setStatusAndNavigationBar(isDarkMode = false)

    LogCompositions("OnlineStatusSetPage")

    // Starts as null so nothing is sent until the user taps a card; true stands for online and
    // false for invisible, and the null check in the effect skips the first composition.
    var checkedOnline: Boolean? by remember { mutableStateOf(null) }

    // Keyed on checkedOnline, the effect restarts on each change and snapshotFlow first emits the
    // current value, so each new value leads to a changeStatus call; tapping the card that is
    // already set leaves the state unchanged and sends nothing.
    LaunchedEffect(checkedOnline) {
        snapshotFlow { checkedOnline }.collect {
            it ?: return@collect
            model.changeStatus(it)
        }
    }

    // Back press pops with a true result and the lambda returns true.
    RegisterBackPressed {
        platform.popWithResult("onlineStatusSetPage", true)
        true
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // onNavigationClick repeats the same pop, so both ways out report the same result.
        Scaffold(
            stringResource(Res.string.set_my_status),
            onNavigationClick = {
                platform.popWithResult("onlineStatusSetPage", true)
            },
        ) {
            Box(
                modifier = Modifier.fillMaxSize().then(Modifier.background(backgroundColor).padding(top = 12.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the padding is given, so CardPanel's default white rounded background
                // applies.
                CardPanel(
                    horizontalPadding = 14.dp,
                ) {
                    Column(
                        modifier = Modifier.padding(15.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            stringResource(Res.string.set_my_status),
                            color = color333,
                            fontSize = 16.sp
                        )

                        HeightSpace(15.dp)

                        // The row is fixed at 139dp high; weight(1f) on each card splits the width
                        // equally, with 15dp between them.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(139.dp),
                            horizontalArrangement = Arrangement.spacedBy(15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // isChecked comes from model.checkOnline, not checkedOnline, so the
                            // highlight moves only when the view model's value changes.
                            OnlineStatusCard(
                                modifier = Modifier.weight(1f).noIndicationClickable {
                                    checkedOnline = true
                                },
                                isOnline = true,
                                isChecked = model.checkOnline
                            )
                            OnlineStatusCard(
                                modifier = Modifier.weight(1f).noIndicationClickable {
                                    checkedOnline = false
                                },
                                isOnline = false,
                                isChecked = !model.checkOnline
                            )
                        }
                    }
                }
            }
        }

        // Declared after the Scaffold in the same Box, so it draws over the whole page while
        // model.isRequesting is true.
        LoadingPanel(
            visible = model.isRequesting
        ) {}
    }

    // 启动时执行
    LaunchedEffect(Unit) {
        // Keyed on Unit, it is not restarted by recomposition; it runs again only if the content
        // leaves and re-enters composition.
        model.onLaunch()
    }
}

/**
 * Draws one selectable card: isOnline picks the icon and both texts, and isChecked picks the
 * background and border. The caller's modifier, carrying weight and the click handler, is appended
 * after the card's own background, border, size and padding.
 */
@Composable
private fun OnlineStatusCard(
    modifier: Modifier,
    isOnline: Boolean,
    isChecked: Boolean,
) {
    Column(
        modifier = Modifier
            .background(
                color = if (isChecked) Color(0x0DFB9C21) else Color(0xFFF9F9F9),
                shape = RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                color = if (isChecked) orangeColor else Color.Transparent,
                shape = RoundedCornerShape(4.dp)
            )
            .fillMaxSize()
            .padding(start = 12.dp, top = 12.dp, end = 14.dp, bottom = 15.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ResImage(
            if (isOnline) Res.drawable.img_account_set_online else Res.drawable.img_account_set_offline,
            Modifier.size(44.dp),
        )

        Text(
            stringResource(if (isOnline) Res.string.set_status_online else Res.string.set_status_invisible),
            modifier = Modifier.padding(start = 3.dp, top = 10.dp),
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            stringResource(if (isOnline) Res.string.set_status_online_content else Res.string.set_status_invisible_content),
            modifier = Modifier.padding(start = 3.dp, top = 5.dp),
            color = color999,
            fontSize = 11.sp
        )
    }
}


/**
 * Wraps content in a full-width panel inset by horizontalPadding on each side and 12dp below,
 * clipped to 8dp rounded corners with a thin shadow. A caller-supplied modifier replaces the
 * default, so it must bring its own background if one is wanted.
 */
@Composable
fun CardPanel(
    modifier: Modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)),
    horizontalPadding: Dp = 14.dp,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        Modifier.fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .padding(bottom = 12.dp)
            .shadow(0.25.dp, RoundedCornerShape(8.dp), clip = true)
            .wrapContentSize()
    ) {
        // The caller's modifier is applied after fillMaxWidth and wrapContentSize, so it styles
        // the already-sized inner box.
        Box(
            Modifier.fillMaxWidth().wrapContentSize().then(modifier),
            content = content
        )
    }
}
