/*
 * Shows a dialog after a new-user pack purchase where the user picks one of the pack's avatars and
 * either just claims it or claims and wears it. showNewUserPackPurchaseSuccessDialog hosts
 * NewUserPackPurchaseSuccessContent in showComposeDialog. The content keeps the chosen avatar and
 * a submitting flag in state, and both buttons call submit, differing only in the wear flag.
 * submit calls receiveNewUserPackAvatar on the IO dispatcher, then switches to Main to clear the
 * flag, show a toast and, on success, close through onComplete.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.new_user_purchase_success

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.home.model.PackageDetailBean
import business.model.api.receiveNewUserPackAvatar
import business.model.bean.ProductModel
import business.splash.noIndicationClickable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.background
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage

import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

fun showNewUserPackPurchaseSuccessDialog(
    detail: PackageDetailBean,
    onComplete: () -> Unit = {}
) {
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 45.dp),
        onBackPressed = { false },
        onOutsideClick = { false },
        onDismiss = onComplete
    ) { dismiss ->
        NewUserPackPurchaseSuccessContent(
            bean = detail
        ) {
            // dismiss runs before the caller's callback, so every close path in the content,
            // whether a successful claim or the close icon, also tears down the dialog.
            dismiss()
            onComplete()
        }
    }
}

/**
 * Draws the banner image, overlays the avatar picker and the two claim buttons on its lower part,
 * and puts a close icon in the strip below it.
 */
@Composable
private fun NewUserPackPurchaseSuccessContent(
    bean: PackageDetailBean,
    onComplete: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // A null avatar list becomes empty. That hides the picker and the tip, but the buttons stay,
    // and tapping one then only toasts because nothing is selected.
    val avatars = bean.avatars.orEmpty()
    // Starts on the first avatar, so either button can claim without a tap first. It is null when
    // the list is empty.
    val selected = rememberSaveableMutableStateOf(avatars.firstOrNull())
    // Set by submit while a request is in flight so repeated taps send nothing. It is reset on
    // Main once the request returns.
    val submitting = rememberSaveableMutableStateOf(false)

    Box(modifier = Modifier.fillMaxWidth()) {
        // An aspect ratio of 0.739 makes the height about 1.35 times the width; for example, 300dp
        // wide gives about 406dp tall. The 56dp bottom padding leaves room for the close icon.
        ResImage(
            res = Res.drawable.new_user_purchase_success,
            modifier = Modifier
                .padding(bottom = 56.dp)
                .fillMaxWidth()
                .aspectRatio(0.7390181f)
        )

        // Anchored to the bottom with the same 56dp inset, so it sits over the image's lower edge.
        // The first padding is the outer margin and the second, after fillMaxWidth, is the inner
        // spacing.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 24.dp, end = 24.dp, bottom = 56.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 19.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (avatars.isNotEmpty()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    // Selection is matched by id, so items sharing an id highlight together. A tap
                    // replaces the current choice.
                    avatars.forEach { item ->
                        AvatarOptionItem(
                            item = item,
                            selected = selected.value?.id == item.id,
                            onClick = { selected.value = item }
                        )
                    }
                }

                Text(
                    text = "可在主页‘我的装扮’更换，并查看更多装扮",
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorA(0x666666),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = "仅获取",
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            listOf(
                                ColorA(0x7FD6FF),
                                ColorA(0x4CB4FF)
                            ),
                            RoundedCornerShape(24.dp),
                            orientation = 1
                        )
                        .noIndicationClickable {
                            // Claims without asking for the avatar to be worn.
                            submit(
                                scope = scope,
                                selected = selected,
                                submitting = submitting,
                                wearAfterGrant = false,
                                onComplete = onComplete
                            )
                        }
                        .padding(vertical = 8.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "获取并更换",
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            listOf(
                                ColorA(0xC8B5F6),
                                ColorA(0x8363E9)
                            ),
                            RoundedCornerShape(24.dp),
                            orientation = 0
                        )
                        .noIndicationClickable {
                            // Claims and asks for the avatar to be worn right away.
                            submit(
                                scope = scope,
                                selected = selected,
                                submitting = submitting,
                                wearAfterGrant = true,
                                onComplete = onComplete
                            )
                        }
                        .padding(vertical = 8.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Sits in the 56dp strip under the image and closes without claiming anything.
        ResImage(
            res = Res.drawable.ic_act_dialog_close,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(32.dp)
                .noIndicationClickable(onComplete)
        )
    }
}

// Claims the selected avatar on IO, then reports the outcome on Main.
private fun submit(
    scope: CoroutineScope,
    selected: MutableState<ProductModel?>,
    submitting: MutableState<Boolean>,
    wearAfterGrant: Boolean,
    onComplete: () -> Unit
) {
    // The selection is read at click time, so the avatar sent is whichever one is highlighted when
    // the button is tapped.
    val avatar = selected.value
    // A missing avatar or an empty code shows a prompt and sends no request.
    if (avatar == null || avatar.code.isEmpty()) {
        toast("请选择一个头像")
        return
    }
    // This check comes after validation, so a tap during a request with no selection still shows
    // the prompt.
    if (submitting.value) return

    // The flag is set on the calling thread before the coroutine starts, so a second tap that
    // arrives before the launch is already rejected.
    submitting.value = true
    scope.launch(Dispatchers.IO) {
        val result = receiveNewUserPackAvatar(
            avatarCode = avatar.code,
            autoWear = wearAfterGrant
        )
        // A null result, or a field that is not true, counts as false.
        val granted = result?.granted == true
        val pending = result?.pending == true

        // The scope comes from rememberCoroutineScope, so this update is cancelled if the content
        // has left composition.
        scope.launch(Dispatchers.Main) {
            submitting.value = false
            // Both granted and pending lead to the same deferred-delivery toast, and then the
            // dialog closes. On failure the dialog stays open with the flag cleared, so the user
            // can retry.
            if (granted || pending) {
                toast("道具稍后发放，可前往装扮查看")
                onComplete()
            } else {
                toast("领取失败，请稍后重试")
            }
        }
    }
}

/**
 * One avatar choice: a 56dp circular icon with the name below it on a single line, and the whole
 * column is tappable.
 */
@Composable
private fun AvatarOptionItem(
    item: ProductModel,
    selected: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetImage(
            url = item.icon,
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .then(
                    if (selected) {
                        // The ring is drawn on the already clipped circle. An unselected item gets
                        // the empty Modifier, so its size stays the same.
                        Modifier.border(2.dp, ColorA(0xFFD54F), CircleShape)
                    } else {
                        Modifier
                    }
                )
        )
        Text(
            text = item.name,
            modifier = Modifier.padding(top = 6.dp),
            color = ColorA(0x666666),
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}
