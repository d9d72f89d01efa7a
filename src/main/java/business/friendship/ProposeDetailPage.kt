/*
 * Shows the detail of a proposal request and lets the user agree to it or refuse it. The data
 * comes from two places. ProposeDetailPageModel, built from notificationId, supplies the sender,
 * the target, the apply time, the reason and the status. Once that model exposes an applyId,
 * loadRelationDetail fills the local content with the intimacy detail and the ring props. Each
 * section reads from the model, from content, or from both, so some parts show empty text until
 * their source arrives. The bottom block changes with applyStatus, and the agree and refuse
 * actions run in the model's viewModelScope.
 */
package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.agreed
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.divorce_time_pattern
import and.composeapp.generated.resources.enter_refuse_reason
import and.composeapp.generated.resources.expired
import and.composeapp.generated.resources.ic_person_relation_bg
import and.composeapp.generated.resources.intimacy_base
import and.composeapp.generated.resources.known_for_days
import and.composeapp.generated.resources.lover
import and.composeapp.generated.resources.my_relation_page
import and.composeapp.generated.resources.propose
import and.composeapp.generated.resources.propose_announcement
import and.composeapp.generated.resources.propose_apply
import and.composeapp.generated.resources.propose_ring
import and.composeapp.generated.resources.refuse
import and.composeapp.generated.resources.refuse_apply
import and.composeapp.generated.resources.refused
import and.composeapp.generated.resources.relation_detail
import and.composeapp.generated.resources.relation_detail_implement
import and.composeapp.generated.resources.token_show

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.community.PersonMainPage
import business.message.model.bean.ApplyRelationDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showInputDialog
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.util.getScreenSizeDp
import platform.util.time2Date
import platform.widget.HeadNetImage
import platform.widget.NetImage
import platform.widget.ThumbnailNetImage

/**
 * Route screen for one proposal notification; notificationId is the only constructor value the
 * shown code passes on, and it goes to the view model factory.
 */
class ProposeDetailPage(val notificationId: ULong, val index: Int):RouteScreen(){
    companion object{
        /**
         * Route key; the route getter below returns this same constant, so every instance reports
         * the same route.
         */
        const val ROUTE = "ProposeDetailPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // Saved through JsonSaver, so a restored page already has a non-null content and the
        // effect below skips the network load.
        var content by rememberSaveableMutableStateOf<ApplyRelationDetail?>(null, saver = JsonSaver())

        // The viewModel factory runs only when no ProposeDetailPageModel exists yet, so the load
        // is keyed on the apply id the model reads, in this composition's own effect: a recreated
        // page whose content is still null loads it again.
        val model = viewModel { ProposeDetailPageModel(notificationId) }
        // Stays null until the model has its own content; the effect below is keyed on it, so it
        // runs once with null (doing nothing) and again when the id appears.
        val applyId = model.content?.applyId
        LaunchedEffect(applyId) {
            // The detail is fetched on Dispatchers.IO and written into content on Main. Leaving
            // the screen cancels this effect and drops the load.
            if (applyId != null && content == null) launch(Dispatchers.IO) {
                loadRelationDetail(id = applyId) { detail -> content = detail }
            }
        }

        // Layout is a scrolling stack of sections followed by the bottom status or action block,
        // both inside the scaffold body.
        Scaffold(
            title = stringResource(Res.string.propose_apply),
            contentBackgroundColor = backgroundColor
        ) {
            // weight(1f) gives this column the height left over in the scaffold body, which keeps
            // BottomStatusAction, emitted after it, visible at the bottom.
            Column(
                modifier = Modifier.fillMaxSize().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only this inner column scrolls; the 12dp top padding sits outside the white
                // background, so the page background shows as a gap above the first section.
                Column(
                    modifier    = Modifier
                        .padding(top          = 12.dp)
                        .fillMaxWidth()
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                ){
                    // 用户信息
                    UserInfoSection(model)
                    HorizontalDivider(
                        modifier  = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color     = dividerColor
                    )
                    // 关系详情
                    RelationDetailSection(model,content)
                    HorizontalDivider(
                        modifier  = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color     = dividerColor
                    )
                    // 密语证书
                    ProposeRingSection(content)
                    HorizontalDivider(
                        modifier  = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color     = dividerColor
                    )
                    // 公告
                    AnnouncementSection(model)
                    HorizontalDivider(
                        modifier  = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color     = dividerColor
                    )
                    // 爱情信物展示
                    TokenShowSection(model,content)
                }
            }
            // 底部状态或操作按钮
            BottomStatusAction(model)
        }
    }

    @Composable
    private fun UserInfoSection(model: ProposeDetailPageModel) {
        Row(
            modifier            = Modifier
                .fillMaxWidth().noIndicationClickable {
                    navigate(PersonMainPage(model.content?.sender?.id ?: ""))
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // The badge is aligned TopCenter with a 34dp top offset, so it overlaps the lower part
            // of the 48dp avatar instead of sitting below it.
            Box(
                modifier         = Modifier.padding(
                    start = 15.dp, top = 10.dp,
                    end = 10.dp, bottom = 6.dp
                ),
                contentAlignment = Alignment.TopStart
            ) {
                HeadNetImage(
                    model = model.content?.sender?.avatar.orEmpty(),
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                )
                Text(
                    text     = stringResource(Res.string.propose),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 34.dp)
                        .background(
                            Color(0xFFFF78A1),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color    = Color.White,
                    fontSize = 10.sp
                )
            }
            Text(
                text       = model.content?.sender?.name?:"",
                modifier   = Modifier.weight(1f),
                color      = darkTextColor,
                fontSize   = 16.sp
            )
            ResImage(
                modifier = Modifier
                    .padding(end = 15.dp)
                    .size(16.dp),
                res = Res.drawable.arrow_right
            )
        }
    }

    @Composable
    private fun RelationDetailSection(model: ProposeDetailPageModel, content: ApplyRelationDetail?) {
        // Heading plus one sentence built from loaded content and model data; until both arrive
        // the placeholders are filled with empty or default values.
        Text(
            text = stringResource(Res.string.relation_detail),
            modifier = Modifier.padding(start = 16.dp, top = 18.dp, bottom = 10.dp),
            color = darkTextColor,
            fontSize = 16.sp
        )

        // Format arguments are, in order, the days value from be_friend_at, the sender name and
        // the level text.
        Text(
            stringResource(Res.string.relation_detail_implement,
                getDaysSince(content?.friend_intimacy_detail?.be_friend_at),
                model.content?.sender?.name?:"",
                content?.friend_intimacy_detail?.let {
                    // friend_level is treated as 1-based: level 3 reads index 2, while level 0
                    // gives index -1, which getOrNull turns into null and so into an empty string.
                    it.friend_level_conf_list?.getOrNull(it.friend_level -1)?.level_text
                }?:""
            ),
            Modifier.padding(start = 16.dp, bottom = 18.dp),
            color = lightTextColor,
            fontSize = 14.sp
        )
    }

    @Composable
    private fun ProposeRingSection(content: ApplyRelationDetail?) {
        // Shows the ring item from the loaded relation_prop: a 40dp thumbnail beside its name and
        // a description cut to one line.
        Text(
            text = stringResource(Res.string.propose_ring),
            modifier = Modifier.padding(start = 16.dp, top = 18.dp, bottom = 10.dp),
            color = darkTextColor,
            fontSize = 16.sp
        )
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ThumbnailNetImage(
                content?.relation_prop?.ringSmallBgImg.orEmpty(),
                Modifier
                    .padding(end = 6.dp)
                    .size(40.dp)
                    .clip(RoundedCornerShape(4.dp))
            )
            Column {
                Text(
                    text     = content?.relation_prop?.name?:"",
                    modifier = Modifier.padding(bottom = 6.dp),
                    color    = lightTextColor,
                    fontSize = 13.sp
                )
                Text(
                    text = content?.relation_prop?.describe?:"",
                    color = lightTextColor,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    @Composable
    private fun AnnouncementSection(model: ProposeDetailPageModel) {
        // Heading with the apply time on the right, followed by the applicant's reason text; both
        // values come from the model, not from the loaded detail.
        Row(
            modifier          = Modifier.padding(
                start = 16.dp, end = 16.dp,
                top = 16.dp, bottom = 10.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            Text(
                text       = stringResource(Res.string.propose_announcement),
                modifier   = Modifier.weight(1f),
                color      = darkTextColor,
                fontSize   = 16.sp
            )
            // A missing applyTime goes through orZero before formatting with the
            // divorce_time_pattern string.
            Text(
                text = time2Date((model.content?.applyTime).orZero(), stringResource(Res.string.divorce_time_pattern)),
                color      = lightTextColor,
                fontSize   = 14.sp
            )
        }
        Text(
            text       = model.content?.applyReason?:"",
            modifier   = Modifier.padding(start = 16.dp, bottom = 16.dp),
            color      = lightTextColor,
            fontSize   = 14.sp
        )
    }

    @Composable
    private fun TokenShowSection(model: ProposeDetailPageModel, content: ApplyRelationDetail?) {
        // Title, caption, then the big ring image with the overlay drawn on top of it in the same
        // Box.
        Text(
            text = stringResource(Res.string.token_show),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 10.dp),
            color = darkTextColor,
            fontSize = 16.sp
        )
        Text(
            text = stringResource(Res.string.my_relation_page),
            modifier = Modifier.padding(start = 16.dp),
            color = lightTextColor,
            fontSize = 12.sp
        )
        // 信物展示
        Box(
            modifier          = Modifier.fillMaxWidth(),
            contentAlignment  = Alignment.TopStart
        ) {
            // The 351:155 aspect ratio fixes the image height from its width; the placeholder
            // drawable shows while the URL is null or still loading.
            NetImage(
                url               = content?.relation_prop?.ringBigBgImage,
                placeholder            = Res.drawable.ic_person_relation_bg,
                modifier               = Modifier
                    .padding(horizontal = 16.dp, vertical = 3.dp)
                    .fillMaxWidth()
                    .aspectRatio(351f / 155f),
                contentScale           = ContentScale.Crop,
            )
            // 上半部文本描述
            RingDisplayOverlay(model,content)
        }
    }

    /**
     * 展示 “牵念  初次相识已2018天” 以及 双方头像和昵称
     */
    @Composable
    private fun BoxScope.RingDisplayOverlay(model: ProposeDetailPageModel, content: ApplyRelationDetail?) {
        // “牵念” 那一小块
        Box(
            modifier         = Modifier
                .padding(top = 19.dp)
                .align(Alignment.TopCenter),
            contentAlignment = Alignment.Center
        ) {
            // The 83x22 base image and the label are both centered in this Box, so the text is
            // drawn over the image.
            ResImage(
                res = Res.drawable.intimacy_base,
                modifier = Modifier.size(83.dp, 22.dp)
            )
            // Label drawn in a fixed dark red over the intimacy badge.
            Text(
                text = stringResource(Res.string.lover),
                color = Color(0xFF701F1F),
                fontSize = 12.sp
            )
        }
        // 中间 “初次相识已xx天” + 两边头像 + 昵称
        Row(
            modifier              = Modifier
                .padding(top = (51f * (getScreenSizeDp().width.value - 24f) / 351f).dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // 自己头像 + 昵称
            UserAvatarWithName(model.content?.sender?.avatar,model.content?.sender?.name)
            // 中间文本区
            KnownDaysSection(content)
            // 对方头像 + 昵称
            UserAvatarWithName(model.content?.target?.avatar,model.content?.target?.name,false)
        }
    }

    /**
     * 某一方头像 + 昵称
     */
    @Composable
    private fun UserAvatarWithName(avatar: String?, name: String?, isLeft: Boolean = true) {
        // The padding comes before width, so it is outside the 60dp column: each side column takes
        // 59 + 60 = 119dp. With isLeft the gap is on the outer left edge, otherwise on the outer
        // right edge.
        Column(
            modifier = Modifier
                .padding(start = if (isLeft) 59.dp else 0.dp, end = if (isLeft) 0.dp else 59.dp,)
                .width(60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Avatar falls back to an empty URL when the model content or the user is missing.
            HeadNetImage(
                model = avatar.orEmpty(),
                modifier = Modifier
                    .size(54.dp)
                    .clip(CircleShape)
            )
            // basicMarquee lets a name wider than the 60dp column scroll instead of being cut off.
            Text(
                text = name?:"",
                modifier     = Modifier
                    .padding(top = 12.dp)
                    .basicMarquee(),
                color        = Color(0xFF674929)
            )
        }
    }

    /**
     * 中间 “初次相识已 xx 天” 区域
     */
    @Composable
    private fun RowScope.KnownDaysSection(content: ApplyRelationDetail?) {
        // weight(1f) gives this column whatever width the two 119dp side columns leave. For
        // example, on a 375dp-wide row the middle gets 375 - 238 = 137dp.
        Column(
            modifier             = Modifier
                .padding(top = 9.dp)
                .weight(1f),
            horizontalAlignment  = Alignment.CenterHorizontally
        ) {
            // Ring image from relation_prop, shown at 46dp above the days text; empty URL until
            // content loads.
            ThumbnailNetImage(
                content?.relation_prop?.ringImage.orEmpty(),
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .size(46.dp)
            )
            // Uses the same be_friend_at days value as the relation detail sentence, so both
            // places show the same number.
            Text(
                text = stringResource(Res.string.known_for_days, getDaysSince((content?.friend_intimacy_detail?.be_friend_at))),
                color = Color(0xFF674929)
            )
        }
    }

    @Composable
    private fun BottomStatusAction(model: ProposeDetailPageModel) {
        // Status 0 shows the refuse and agree buttons; 1, 2 and 3 show a fixed message; any other
        // value renders nothing at the bottom.
        when (model.applyStatus) {
            0 -> ActionButtonRow(model)
            1 -> StatusMessage(text = stringResource(Res.string.agreed), bottom = 15.dp)
            // The refused message gets 30dp of bottom padding, while the other two messages get
            // 15dp.
            2 -> StatusMessage(text = stringResource(Res.string.refused), bottom = 30.dp)
            3 -> StatusMessage(text = stringResource(Res.string.expired), bottom = 15.dp)
        }
    }

    @Composable
    private fun ActionButtonRow(model: ProposeDetailPageModel) {
        // Two equal-weight buttons split the row width, with 16dp between them.
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // 拒绝按钮
            RefuseButton(model)
            // 同意按钮
            AgreeButton(model)
        }
    }

    @Composable
    private fun RowScope.RefuseButton(model: ProposeDetailPageModel) {
        // Opens an input dialog; the typed reason (up to 100 characters) is passed to
        // submitRefusal together with the dialog's cancel callback.
        Box(
            modifier         = Modifier
                .weight(1f)
                .height(44.dp)
                .background(Color.White, RoundedCornerShape(4.dp))
                .noIndicationClickable {
                    // 拒绝操作
                    showInputDialog(
                        title       = Res.string.refuse_apply,
                        hint        = Res.string.enter_refuse_reason,
                        inputLimit  = 100,
                        okText      = Res.string.common_ok,
                        onOkClick   = { text, cancel ->
                            // 提交拒绝事件
                            model.viewModelScope.launch(Dispatchers.IO){
                                // Runs on Dispatchers.IO inside viewModelScope, so the refusal
                                // keeps going if this composable leaves the screen and stops only
                                // when the model is cleared. Because autoDismiss is false, closing
                                // the dialog depends on submitRefusal using the cancel callback.
                                submitRefusal(model,text, cancel)
                            }
                        },
                        cancelText  = Res.string.common_cancel,
                        autoDismiss = false
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.refuse),
                color = ColorA(0xEBA01E),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    private fun RowScope.AgreeButton(model: ProposeDetailPageModel) {
        // Purple rounded button; a tap starts agreeRequest in the model's viewModelScope.
        Box(
            modifier         = Modifier
                .weight(1f)
                .height(44.dp)
                .roundCornerShape(appButtonColorsPurple, 4.dp)
                .noIndicationClickable {
                    // 同意操作
                    model.viewModelScope.launch {
                        // Launched without a dispatcher, so it runs on viewModelScope's default
                        // dispatcher; switching threads is left to agreeRequest.
                        agreeRequest(model)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.common_agree),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * 显示文本信息的简单状态块
     */
    @Composable
    private fun StatusMessage(text: String, bottom: Dp) {
        // Full-width column that centers one line of status text, with the bottom gap chosen by
        // the caller.
        Column(
            modifier          = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text      = text,
                modifier  = Modifier.padding(bottom = bottom),
                color     = lightTextColor,
                fontSize  = 16.sp
            )
        }
    }

}
