package business.home

/** 1 元 / 6 元新人礼包；页面不传时默认 [OneYuan]。 */
enum class NewUserDirectPackType {
    /**
     * Adding an entry needs new branches in the exhaustive whens.
     */
    OneYuan,
    SixYuan,
}
