/*
 * Android wrappers that pass a character's unicode length to StringUtil and pass URL encoding and
 * decoding to java.net with a charset chosen by the caller.
 */
package platform.util

import com.welbelio.and.library.util.StringUtil

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

val Char.unicodeLength: Int
    get() {
        return StringUtil.getUnicodeLength(this)
    }

fun urlEncode(input: String, charset:String): String {
    return URLEncoder.encode(input, charset)
}

@Throws(UnsupportedEncodingException::class)
fun urlDecode(input: String, charset:String): String {
    return URLDecoder.decode(input,charset)
}
