package business.home

enum class DialogType {
    CheckInDialogType,//每日签到
    RecommendVisitorsDialog,//推荐访客
    NotifyReqDialog,//通知权限申请
    UpgradeAppDialog,//app 更新
    AccountUnnormalDialog,//账号不正常弹窗
    CarouselDialog,//用户私信
    InviteAnchorDialog,//推荐主播
    NewUserPack,//新手礼包


    NewUserPackLastChance,//新手礼包挽留弹窗
    SelfSelectionAvatarsBox,//自选头像宝箱抽取入口弹窗
    SelfSelectionAvatarsBoxAlert,//自选头像宝箱抽取提醒弹窗
    SelfSelectAvatarsResult,//自选头像宝箱抽取结果弹窗

    /**
     * Marks that no dialog applies, not a dialog to show.
     */
    None,//无
}
