package business.home

/**
 * 신규유저 기프트팩 상태 동기화
 *
 * 패키지 상세 정보를 조회하고, 결과가 있으면 handleNewUserGiftPackDetail로 반영한다.
 */
internal suspend fun HomePageModel.syncNewUserGiftPackState() {
    // A null detail returns early and leaves the current gift pack state untouched.
    val detail = NewUserGiftPackPromo.loadPackageDetail(true) ?: return
    handleNewUserGiftPackDetail(detail)
}
