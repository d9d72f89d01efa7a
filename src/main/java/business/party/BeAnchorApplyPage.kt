/*
 * Builds the screen where a user applies to become an anchor: a form for age, WeChat ID and phone
 * number, a face-scan capture box, a rule checkbox and a submit button, with back and share icons
 * over a gradient background. All input state lives in one BeAnchorApplyPageModel, which the
 * Content composable creates and hands to every section, so each field writes to and reads from
 * the same model. The face-scan box asks for camera permission, opens RecordVideoPage, and gets
 * the recorded path back through a navigation result that fills in the box. The submit image reads
 * the model's submitValid flag, and tapping it calls submitApply.
 */
package business.party

import androidx.compose.runtime.Composable
import business.model.bean.Account
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.apply_anchor_disable
import and.composeapp.generated.resources.apply_anchor_highlight
import and.composeapp.generated.resources.be_anchor_rule_check
import and.composeapp.generated.resources.be_anchor_rule_uncheck
import and.composeapp.generated.resources.bg_be_anchor_apply
import and.composeapp.generated.resources.gender_female
import and.composeapp.generated.resources.gender_male
import and.composeapp.generated.resources.guide_anchor_apply
import and.composeapp.generated.resources.ic_share
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.report_overflow_toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.report.InputTextField
import business.share.shareLink
import business.share.showShareDialog
import library.extension.ColorA
import library.extension.WeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.pop
import platform.util.requestCameraPermission
import platform.widget.NetImage


/**成为主播的申请单页面*/
class BeAnchorApplyPage: RouteScreen(){
    /**
     * Exposes the companion ROUTE constant so the route name can also be read without an instance.
     */
    override val route: String = ROUTE

    companion object{
        const val ROUTE = "beAnchorApplyPage"
    }

    @Composable
    override fun Content() {
        // Delegates to the top-level composable so the layout can also be called and previewed
        // without the RouteScreen wrapper.
        BeAnchorApplyPageContent()
    }
}

/**
 * The default model comes from viewModel, so the typed text, checkbox and face path survive
 * recomposition; callers such as the preview can pass their own instance instead.
 */
@Composable
fun BeAnchorApplyPageContent(
    model: BeAnchorApplyPageModel = viewModel {
        BeAnchorApplyPageModel()
    },
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    // Receives the result published under the "recordVideoPage" key when that screen returns. The
    // value is cast to String and stored as faceRecordPath, which switches the capture box from
    // its placeholder to the image.
    OnNavigationResult<Any?>("recordVideoPage") {
        model.faceRecordPath = it as String
    }

    // Tapping outside the inputs hides the soft keyboard
    Box(
        modifier = Modifier.fillMaxSize().background(listOf(ColorA(0x64248C, 0.7f), ColorA(0xF1C3BE, 0.7f))).noIndicationClickable {
            // The controller can be null when no soft keyboard is available, so the hide call is
            // skipped in that case.
            keyboardController?.hide()
        },
        contentAlignment = Alignment.TopStart,
    ) {


        // Box stacks its children in declaration order, so this full-size background is drawn
        // first and sits behind the scrolling form and the icons.
        ResImage(Res.drawable.bg_be_anchor_apply, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

        // The form scrolls so the lower fields and the submit button stay reachable on short
        // screens or when the keyboard is open.
        Column(modifier = Modifier.padding(horizontal = 20.dp).fillMaxSize().verticalScroll(rememberScrollState())) {

            ResImage(
                Res.drawable.guide_anchor_apply,
                modifier = Modifier.statusBarsPadding().padding(horizontal = 40.dp).fillMaxWidth().aspectRatio(1.7465754f),
            )

            Column(
                modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).border(2.5.dp, ColorA(0x6465C3), RoundedCornerShape(8.dp)).padding(15.dp)
            ) {


                PersonalInfoWidget()
                PersonalInfoForm(model)
                ScannerWidget()
                CertificationImageUploadBox(model)

                Text(
                    "以上信息仅对审核员可见，不对外展示",
                    modifier = Modifier.padding(top = 10.dp).fillMaxWidth(),
                    color = lightTextColor,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                )
            }

            // Sits outside the white card, below the privacy note, and toggles model.checkRule.
            RuleAgreementSection(model)

            // Only the drawable depends on submitValid. The click calls submitApply whether the
            // button shows as highlighted or disabled.
            ResImage(
                if (model.submitValid) Res.drawable.apply_anchor_highlight else Res.drawable.apply_anchor_disable,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 20.dp, bottom = 30.dp).size(width = 154.dp, height = 58.dp).noIndicationClickable {
                    model.submitApply()
                }
            )
        }


        // Declared after the Column, so it draws above the form. Because it is outside the
        // scrolling Column, it stays fixed while the form scrolls.
        ResImage(
            Res.drawable.navigate_back_white,
            modifier = Modifier.statusBarsPadding().padding(start = 15.dp, top = 10.dp).size(20.dp).noIndicationClickable {
                pop()
            }
        )


        // Aligned to the top end of the outer Box and tinted white to match the back arrow. The
        // tap opens the share dialog with the shared shareLink and fixed title, description and
        // tag arguments.
        ResImage(
            Res.drawable.ic_share,
            modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 10.dp, end = 15.dp).size(20.dp).noIndicationClickable {
                showShareDialog("达咩主播认证邀请计划", "语音直播，火热报名中", "", shareLink, "damie_invite_streamer", 8, 2)
            },
            colorFilter = ColorFilter.tint(Color.White)
        )


    }


}

/**
 * Reads the name, gender and number straight from AccountManager.account, not from the model. The
 * name sits at the start and the number at the end, with WeightSpace filling the gap between them.
 */
@Composable
private fun PersonalInfoWidget() {
    Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text("${AccountManager.account.name}", color = ColorA(0x252525), fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)
            // Any gender other than GENDER_MALE gets the female icon and the pink circle.
            val isMale = AccountManager.account.gender == Account.GENDER_MALE
            ResImage(
                if (isMale) Res.drawable.gender_male else Res.drawable.gender_female,
                modifier = Modifier.padding(start = 4.dp).size(15.dp).background(ColorA(if (isMale) 0x58BFFE else 0xFE72AF), CircleShape).padding(3.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
        WeightSpace(1f)
        Text("编号：${AccountManager.account.number}", color = lightTextColor, fontSize = 13.sp, textAlign = TextAlign.End)
    }
}

@Composable
private fun PersonalInfoForm(model: BeAnchorApplyPageModel) {
    Text("个人信息", modifier = Modifier.padding(top = 19.dp), color = ColorA(0x252525), fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Start)
    AgeInputField(model)
    WeChatInputField(model)
    PhoneInputField(model)
}

/**
 * Shows the label at start padding 10dp, with the input box inset 65dp so the text begins after
 * the label. WeChatInputField and PhoneInputField follow the same layout.
 */
@Composable
private fun AgeInputField(model: BeAnchorApplyPageModel) {
    Box(
        modifier = Modifier.padding(top = 10.dp).fillMaxWidth().height(38.dp).background(backgroundColor, RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(modifier = Modifier.align(Alignment.CenterStart).padding(start = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text("年龄", modifier = Modifier.padding(start = 4.dp), color = ColorA(0x252525), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        // Only the age field passes the report_overflow_toast text. The WeChat and phone fields
        // pass an empty string in the same position.
        val toast = stringResource(Res.string.report_overflow_toast)
        // KeyboardType.Number only picks the keyboard layout shown. It does not filter characters,
        // so ageText may still hold non-digits.
        val options = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
        // The value is hoisted: onValueChange writes model.ageText, and the same property is
        // passed back as the displayed text. The limit argument is 3 here, 50 for WeChat and 11
        // for phone.
        InputTextField(
            { },
            { model.ageText = it },
            model.ageText,
            "输入你的实际年龄",
            3,
            toast,
            keyboardOptions = options,
            boxModifier = Modifier.align(Alignment.CenterStart).padding(start = 65.dp, end = 10.dp).fillMaxWidth().height(24.dp),
        )
    }
}

@Composable
private fun WeChatInputField(model: BeAnchorApplyPageModel) {
    Box(
        modifier = Modifier.padding(top = 10.dp).fillMaxWidth().height(38.dp).background(backgroundColor, RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(modifier = Modifier.align(Alignment.CenterStart).padding(start = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text("微信号", modifier = Modifier.padding(start = 4.dp), color = ColorA(0x252525), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        // The Ascii keyboard fits WeChat IDs, which are typed in Latin characters.
        val options = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Ascii)
        InputTextField(
            { },
            { model.wechatText = it },
            model.wechatText,
            "输入你的微信号",
            50,
            "",
            keyboardOptions = options,
            boxModifier = Modifier.align(Alignment.CenterStart).padding(start = 65.dp, end = 10.dp).fillMaxWidth().height(24.dp),
        )
    }
}

@Composable
private fun PhoneInputField(model: BeAnchorApplyPageModel) {
    Box(
        modifier = Modifier.padding(top = 10.dp).fillMaxWidth().height(38.dp).background(backgroundColor, RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(modifier = Modifier.align(Alignment.CenterStart).padding(start = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text("手机号", modifier = Modifier.padding(start = 4.dp), color = ColorA(0x252525), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        // The Phone keyboard layout pairs with the 11 passed as this field's limit argument.
        val options = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone)
        InputTextField(
            { },
            { model.phoneText = it },
            model.phoneText,
            "输入你的手机号",
            11,
            "",
            keyboardOptions = options,
            boxModifier = Modifier.align(Alignment.CenterStart).padding(start = 65.dp, end = 10.dp).fillMaxWidth().height(24.dp),
        )
    }
}

/**
 * Section heading for the face scan. The red asterisk marks it as a required item.
 */
@Composable
private fun ScannerWidget() {
    Row(modifier = Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text("个人扫脸认证", color = ColorA(0x252525), fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Text("*", color = ColorA(0xFF2525), fontSize = 12.sp)
    }
}

/**
 * The whole 120x160dp box is the tap target. Each tap starts the permission-and-record flow again,
 * so a new recording replaces the earlier path when its result arrives.
 */
@Composable
private fun CertificationImageUploadBox(model: BeAnchorApplyPageModel) {
    Box(
        modifier = Modifier.padding(top = 10.dp).size(width = 120.dp, height = 160.dp).background(backgroundColor).noIndicationClickable {
            handleCameraPermission(model)
        },
        contentAlignment = Alignment.TopStart
    ) {
        // An empty faceRecordPath means nothing has been recorded yet, so the placeholder text is
        // shown instead of loading an image.
        if (model.faceRecordPath.isEmpty()) {
            Text("扫脸截屏", modifier = Modifier.align(Alignment.Center), color = middleTextColor, fontSize = 12.sp)
        } else {
            NetImage(model.faceRecordPath, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
        }
    }
}

private fun handleCameraPermission(model: BeAnchorApplyPageModel) {
    // The permission request runs in the model's viewModelScope, so it is tied to the model's
    // lifetime rather than the composition. Navigation happens only inside the callback.
    requestCameraPermission(model.viewModelScope) {
        // nav to camera page
        navigate(RecordVideoPage())
    }
}

@Composable
private fun RuleAgreementSection(model: BeAnchorApplyPageModel) {
    // The whole row, checkbox image and text alike, is clickable. Each tap flips checkRule, and
    // the image swaps between the checked and unchecked drawables.
    Row(
        modifier = Modifier.padding(top = 20.dp).noIndicationClickable { model.checkRule = !model.checkRule },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ResImage(if (model.checkRule) Res.drawable.be_anchor_rule_check else Res.drawable.be_anchor_rule_uncheck, modifier = Modifier.padding(top = 2.dp).size(20.dp))
        Text(
            "即可开启真人身份认证，上传清晰人脸，系统审核，保障你的社交安全。通过认证的用户将获得专属身份标识哦。",
            modifier = Modifier.padding(start = 5.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // Builds the model directly instead of through viewModel, so the preview has no
    // ViewModelStoreOwner dependency.
    BeAnchorApplyPageContent(BeAnchorApplyPageModel())
}
