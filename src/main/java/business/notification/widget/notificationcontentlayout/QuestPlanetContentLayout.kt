/*
 * Renders a planet Q&A notification by reusing YuanFenSuDaContentLayout, passing false as its
 * third argument.
 */
package business.notification.widget.notificationcontentlayout

import androidx.compose.runtime.Composable

import imlib.model.content.notification.QuestPlanetContent

/**
 * 类型：星球问答相关界面
 */
@Composable
fun QuestPlanetContentLayout(content: QuestPlanetContent, time: Long){
   YuanFenSuDaContentLayout(content, time, false)
}
