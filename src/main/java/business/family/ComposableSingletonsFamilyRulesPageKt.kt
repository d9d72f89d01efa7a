package business.family

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import library.extension.HeightSpace

/**
 * Holds the family rules page content as one stored lambda, so the same instance is reused rather
 * than rebuilt on each composition.
 */
object `ComposableSingletons$FamilyRulesPageKt` {
  /**
   * Call order is the on-screen order inside the caller's Column. Sub-item bodies share a 22dp
   * indent, and every section title after the first gets 20dp of top space. Only the last body
   * adds 28dp of bottom space to pad the end. The rule figures (10 coins per point, 3 days, 24
   * hours, 7 days, level 2) are literal text, so any rule change must be edited here by hand.
   */
  internal val `lambda$-147682891`: @Composable ColumnScope.() -> Unit = { ->
    val bodyIndent: Float = 22f
    val sectionTopSpace: Float = 20f
    FamilyRuleSectionTitle(text = "一、什么是家族")
    FamilyRuleBody(text =
        "家族是由一群兴趣相投的伙伴组建的私密社群，拥有专属群聊。你可以邀约好友加入家族，随时聊天、组队游戏；最重要的是可以和家族成员共同完成任务，解锁家族专属奖励哦！")
    FamilyRuleBody(text = "快来加入家族，在这里找到能够长期相伴、随时相聚的同好吧～")
    FamilyRuleSubTitle(text = "💬 有人陪你聊")
    FamilyRuleBody(text = "不管是深夜碎碎念，还是突然想找个人唠两句，家族里总能找到同频的人。",
        indent = bodyIndent.dp)
    FamilyRuleSubTitle(text = "🎮 有人陪你玩")
    FamilyRuleBody(text = "约游戏、开黑、组队，一个人想玩没人理？不存在的。",
        indent = bodyIndent.dp)
    FamilyRuleSubTitle(text = "🔥 一起壮大家族")
    FamilyRuleBody(text =
        "聊天、送礼、玩游戏、邀请好友……各种互动都能为家族增加活跃值，解锁奖励！",
        indent = bodyIndent.dp)
    FamilyRuleSectionTitle(text = "二、家族成员以及对应权限", topSpace =
        sectionTopSpace.dp)
    FamilyRuleBody(text = "家族分为族长、长老、成员三类身份：")
    HeightSpace(height = 8.0f.dp)
    FamilyRolePermissionTable()
    FamilyRuleSectionTitle(text = "三、家族活跃值与家族等级", topSpace =
        sectionTopSpace.dp)
    FamilyRuleBody(text =
        "1. 家族活跃值=家族内所有成员活跃值相加。活跃值可通过1. 每日任务，2. 消耗咪币（每消耗10咪币增加1点活跃值）获得哦！")
    HeightSpace(height = 8.0f.dp)
    FamilyLevelTable()
    HeightSpace(height = 8.0f.dp)
    FamilyRuleBody(text =
        "总活跃值达标后需要 族长/长老 手动升级，达到等级最高活跃值后不主动升级将暂停活跃值增加。")
    FamilyRuleSubTitle(text = "2.家族周活跃奖励")
    FamilyRuleBody(text =
        "家族周活跃值每周日0:00重置，周活跃宝箱奖励以每周日0:00重置时的家族等级为准，本周内家族等级发生变化时，不影响本周宝箱奖励档位。")
    FamilyRuleBody(text =
        "家族周活跃奖励将按照家族成员本周贡献的活跃值进行差异发放，本周内贡献活跃值=0无法获得家族宝箱奖励。")
    HeightSpace(height = 8.0f.dp)
    FamilyWeeklyRewardTable()
    FamilyRuleSectionTitle(text = "四、退出家族、族长转让", topSpace =
        sectionTopSpace.dp)
    FamilyRuleSubTitle(text = "1.成员主动退出家族")
    FamilyRuleBody(text = "退出后 3 天内无法再次申请加入原家族；",
        indent = bodyIndent.dp)
    FamilyRuleBody(text = "退出 24 小时内不能申请加入其他任意家族。",
        indent = bodyIndent.dp)
    FamilyRuleBody(text =
        "*族长无法直接退出家族，必须先完成族长转让或发起家族解散，才能离开家族。",
        indent = bodyIndent.dp)
    FamilyRuleSubTitle(text = "2.族长转让规则", topSpace = 12.dp)
    FamilyRuleBody(text = "只有家族族长有权限转让，族长可选择符合条件的家族成员进行转让。",
        indent = bodyIndent.dp)
    FamilyRuleBody(text =
        "*转让条件：接收族长身份的族人，需满足入族满 7 天，且个人魅力等级≥2 级。",
        bottomSpace = 28.dp, indent = bodyIndent.dp)
  }
}
