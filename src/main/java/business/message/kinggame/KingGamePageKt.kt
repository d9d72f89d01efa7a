package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game_bg
import and.composeapp.generated.resources.ic_king_game_menu
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.TitleStyle
import platform.setStatusAndNavigationBar
import platform.util.syncCurrentTime

@Composable
fun KingGamePageContent(model: KingGamePageViewModel) {

LogCompositions("Compose::KingGamePage")

val scope = rememberCoroutineScope()



// Box stacks children in declaration order, so the drawer layer sits at the bottom and the IM
// dialog, hearts and loading panel draw over it, with LoadPanel on top.
Box(modifier =Modifier.fillMaxSize()){

// 1. 侧边抽屉层

DrawerContainer(

model = model,

drawerContent = {

// --- 侧边菜单 UI  ---

DrawerContent(model = model)

},

content = {

Box(modifier = Modifier.fillMaxSize()){

// The background is drawn first, and the title bar and Scaffold are transparent so it shows
// through behind the status panel and main content.
ResImage(

res= Res.drawable.ic_king_game_bg,

modifier = Modifier.fillMaxSize(),

contentScale = ContentScale.Crop,

)

GameStatusPanel(model)

// 2. 主内容层：将 Scaffold 包裹在内部

Scaffold(

title = getScreenTitle(model),

titleStyle = TitleStyle(

textStyle = TextStyle(

color = Color.White,

fontSize = 18.sp,

fontWeight = FontWeight.SemiBold

)

),

contentColor = Color.Transparent,      // Scaffold 自己不画背景

navigationIcon = {

NavigationIcon(

icon = Res.drawable.ic_king_game_menu,

onClick = {

scope.launch {

model.openDrawer()

}

}

)

},

titleBarColor = Color.Transparent,

statusBarPadding = false

) {

RenderMainContent(model = model)

}

}

}

)


// 3. 最外层：弹窗层（如 IM 对话框）

KingGameIMContainer(model)




// 自定义爱心

CountDownHearts(model)



// 加载层Loading Overlay

LoadPanel(model)

}




// The handler always returns true, whatever the drawer or dialog state.
RegisterBackPressed { true }

OnFirstLaunch {

initializeGame(model)

}

}

private fun initializeGame(model: KingGamePageViewModel) {

// The synced time is assigned before the data, message and countdown calls below.
model.currentInGameTime = syncCurrentTime()

model.getData()

model.sendInGameMessage()



setStatusAndNavigationBar(true)

model.countdown()

}
