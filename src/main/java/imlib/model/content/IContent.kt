package imlib.model.content

import androidx.annotation.Keep

/**
 * 内容标记接口
 * */
@Keep
interface IContent
