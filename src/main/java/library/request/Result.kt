/*
 * Holds a response payload with a numeric code and an optional message. create builds a new
 * instance and fills it through apply. createListPage wraps the items, token and flag in a
 * ListPage and passes it through create. Both factories default to code 0 and a null message.
 */
package library.request

/**
 * 客户端可识别的最外层结构
 * @property data 真实的请求数据可以被识别的结构
 */
open class Result<T> {
    /**
     * Starts at 0, the same value both factories use when no code is given.
     */
    var code = 0
    var message: String? = null
    var data : T? = null

    override fun toString(): String {
        return "Result(code=$code, message=$message, data=$data)"
    }

    companion object {
        fun <T> create(data: T?,
                             code : Int = 0,
                             message : String? = null): Result<T> {
            return Result<T>().apply {
                this.code = code
                this.message = message
                this.data = data
            }
        }

        fun <T> createListPage(items: List<T>,
                           nexPageToken: String? = null,
                           pageMore: Boolean = false,
                           code : Int = 0,
                           message : String? = null)
                : Result<ListPage<T>> {
            return create(
                data = ListPage.create(items, nexPageToken, pageMore),
                code = code,
                message = message
            )
        }
    }
}
