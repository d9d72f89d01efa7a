/*
 * Draws the controls for a pending family application: a purple pass button whose label approves
 * at once and whose arrow opens a dropdown holding reject and ignore. FamilyApplyPendingActions
 * owns the open or closed state of the menu. It wraps each caller callback so that choosing an
 * action first closes the menu and then forwards the call. The two previews show the button and
 * the menu items on their own, with the menu drawn inline.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_manage_apply_ignore
import and.composeapp.generated.resources.family_detail_manage_apply_pass
import and.composeapp.generated.resources.family_detail_manage_apply_reject
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

/**
 * Shared by the button, the dropdown and both menu items so they line up as one column, and
 * changing it resizes all four.
 */
private val FamilyApplyActionWidth = 72.dp

@Composable
fun FamilyApplyPendingActions(
    enabled: Boolean = true,
    onAgree: () -> Unit,
    onReject: () -> Unit,
    onIgnore: () -> Unit,
) {
    // Kept with remember, so the menu stays open or closed across recompositions and always starts
    // closed.
    var expanded by remember { mutableStateOf(false) }
    // The dropdown is placed relative to this Box, so it opens under the pass button, moved down
    // by its 4.dp offset.
    Box(contentAlignment = Alignment.TopCenter) {
        FamilyApplyPassButton(
            enabled = enabled,
            onToggleMenu = { if (enabled) expanded = !expanded },
            onPass = {
                expanded = false
                onAgree()
            }
        )

        // The zero tonal and shadow elevation, together with the white container, make the menu a
        // flat white card with 12.dp corners.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.width(FamilyApplyActionWidth),
            offset = DpOffset(x = 0.dp, y = 4.dp),
            shape = RoundedCornerShape(12.dp),
            containerColor = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            FamilyApplyActionMenuItems(
                enabled = enabled,
                onReject = {
                    expanded = false
                    onReject()
                },
                onIgnore = {
                    expanded = false
                    onIgnore()
                }
            )
        }
    }
}

/**
 * Holds no state and takes callbacks that are already wrapped, which lets the expanded preview
 * reuse it outside the dropdown. Reject has a purple outline, ignore has a solid fill, and the two
 * are 8.dp apart.
 */
@Composable
private fun FamilyApplyActionMenuItems(
    enabled: Boolean,
    onReject: () -> Unit,
    onIgnore: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(FamilyApplyActionWidth)
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.family_detail_manage_apply_reject),
            modifier = Modifier
                .width(FamilyApplyActionWidth)
                .border(1.dp, themeColorPurple, RoundedCornerShape(14.dp))
                .noIndicationClickable(enabled = enabled, onReject)
                .padding(vertical = 6.dp),
            color = themeColorPurple,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(Res.string.family_detail_manage_apply_ignore),
            modifier = Modifier
                .width(FamilyApplyActionWidth)
                .background(ColorA(0x7AA8FF), RoundedCornerShape(14.dp))
                .noIndicationClickable(enabled = enabled) { onIgnore() }
                .padding(vertical = 6.dp),
            color = Color.White,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The Row itself has no click handler. Only the label runs onPass and only the 12.dp arrow runs
 * onToggleMenu, so taps on the padding around them do nothing.
 */
@Composable
fun FamilyApplyPassButton(
    enabled: Boolean,
    onToggleMenu: () -> Unit,
    onPass: () -> Unit,
) {
    Row(
        modifier = Modifier
            .width(FamilyApplyActionWidth)
            .background(themeColorPurple, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.family_detail_manage_apply_pass),
            modifier = Modifier.noIndicationClickable(enabled = enabled) { onPass() },
            color = Color.White,
            fontSize = 13.sp
        )
        // Keeps a 2.dp gap between the label and the arrow inside the 72.dp width, after 8.dp of
        // padding on each side.
        WidthSpace(2.dp)
        ResImage(
            res = Res.drawable.ic_arrow_drawdown_black,
            modifier = Modifier
                .size(12.dp)
                .noIndicationClickable(enabled = enabled) { onToggleMenu() },
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

/**
 * Shows the closed button on black so its purple fill and white text and arrow can be checked.
 */
@Preview
@Composable
private fun PreviewFamilyApplyPassButton() {
    Box(Modifier.background(Color.Black), contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier.padding(24.dp)) {
            FamilyApplyPassButton(
                enabled = true,
                onToggleMenu = {},
                onPass = {}
            )
        }
    }
}

/**
 * Copies the real dropdown's 4.dp drop and its 12.dp rounded white container inline, so the open
 * layout can be viewed with no state or popup.
 */
@Preview
@Composable
private fun PreviewFamilyApplyPendingActionsExpanded() {
    Box(Modifier.background(Color.Black), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FamilyApplyPassButton(
                enabled = true,
                onToggleMenu = {},
                onPass = {}
            )
            HeightSpace(4.dp)
            Box(
                modifier = Modifier
                    .width(FamilyApplyActionWidth)
                    .background(Color.White, RoundedCornerShape(12.dp))
            ) {
                FamilyApplyActionMenuItems(
                    enabled = true,
                    onReject = {},
                    onIgnore = {}
                )
            }
        }
    }
}
