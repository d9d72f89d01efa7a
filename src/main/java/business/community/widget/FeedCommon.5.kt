package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.select_delete_reason
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.getColor333
import library.extension.getColor666
import library.extension.getColorBg
import library.extension.ColorA
import library.widget.appButtonColors
import library.widget.image.ResImage
import platform.util.getScreenSize
import platform.util.showComposeDialog

/**
 * 话题/动态管理员删除弹窗
 */
fun showAdminDeleteFeedDialog(
    menus: List<StringResource>,
    title: StringResource,
    onConfirm: (StringResource) -> Unit
) {
    // Back press and outside taps close the dialog without calling onConfirm. Only the OK button
    // reports a reason.
    showComposeDialog(
        dismissOnBackPress = { true },
        dismissOnClickOutside = { true },
    ) { dismiss ->
        var selectMenu by remember { mutableStateOf(menus[0]) }
        var expand by remember { mutableStateOf(false) }
        var renderWidth by remember { mutableStateOf(0.dp) }
        // renderWidth is reassigned on every composition, so the 0.dp seed is never drawn.
        // getScreenSize().width is treated as pixels: at 1080px and density 3, 1080 - 360 = 720px,
        // giving a 240dp menu.
        val density = LocalDensity.current
        // Screen width minus 120dp of margins
        renderWidth = with(density) {
            (getScreenSize().width - 120.dp.toPx()).toDp()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(title),
                color = getColor333(),
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
            )
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 12.dp)
                    .fillMaxWidth(),
                text = stringResource(Res.string.select_delete_reason),
                color = getColor666(),
                fontSize = 14.sp,
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .background(ColorA(0xf5f5f5), RoundedCornerShape(4.dp))
                    .noIndicationClickable {
                        // Tapping anywhere on the selector opens the menu. The menu's own dismiss
                        // request or a pick closes it again.
                        expand = true
                    },
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    modifier = Modifier.padding(start = 12.dp),
                    text = stringResource(selectMenu),
                    color = getColor333(),
                    fontSize = 14.sp,
                )
                ResImage(
                    res = Res.drawable.ic_arrow_drawdown_black,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(20.dp)
                        .align(Alignment.CenterEnd)
                        .graphicsLayer {
                            // The arrow flips upside down while the menu is open and returns when
                            // it closes.
                            rotationZ = if (expand) 180f else 0f
                        }
                )

                Column {
                    // The 19dp vertical offset is half of the 38dp selector height.
                    DropdownMenu(
                        expanded = expand,
                        onDismissRequest = { expand = false },
                        offset = DpOffset(0.dp, 19.dp),
                        modifier = Modifier
                            .width(renderWidth)
                            .background(Color(0xFFF5F5F5))
                    ) {
                        // The menu lists getAdminDeleteFeedMenu(), not menus, so a choice can be
                        // any entry from that list.
                        getAdminDeleteFeedMenu().forEach { menu ->
                            DropdownMenuItem(
                                text = {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(38.dp)
                                            .background(ColorA(0xf5f5f5)),
                                        contentAlignment = Alignment.CenterStart,
                                    ) {
                                        Text(
                                            modifier = Modifier.padding(start = 12.dp),
                                            text = stringResource(menu),
                                            color = if (menu == selectMenu) Color(0xFFFB9C21) else getColor333(),
                                            fontSize = 14.sp,
                                        )
                                    }
                                },
                                onClick = {
                                    selectMenu = menu
                                    expand = false
                                },
                                contentPadding = PaddingValues(0.dp),
                                modifier = Modifier.fillMaxWidth(),
                            )

                        }
                    }
                }

            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 10.dp)
                    .fillMaxWidth(),
            ) {
                // Both buttons use weight(1f), so they split the row equally after the 10dp gap.
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .weight(1f)
                        .background(
                            getColorBg(),
                            RoundedCornerShape(4.dp)
                        )
                        .noIndicationClickable {
                            // Cancel closes the dialog without calling onConfirm, so the selection
                            // is dropped.
                            dismiss()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(Res.string.common_cancel),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFF333333),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .weight(1f)
                        .background(appButtonColors, RoundedCornerShape(4.dp))
                        .noIndicationClickable {
                            // onConfirm runs before dismiss and receives the current selection,
                            // which is still menus[0] if the user never opened the menu.
                            onConfirm(selectMenu)
                            dismiss()
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(Res.string.common_ok),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
