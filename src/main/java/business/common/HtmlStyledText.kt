/*
 * Renders a small HTML-like markup string as styled, clickable Compose text. Escaped quotes and a
 * CDATA wrapper are stripped first, then a regex finds a fixed set of lowercase tags. Matches are
 * walked in order: the text between them is appended, and each tag pushes or pops a style on the
 * AnnotatedString builder. A link adds an "ACTION" string annotation plus a styled span, and the
 * finished string goes to ClickableText, whose click handler reads that annotation at the tapped
 * offset and passes its URL to onLinkClick.
 */
package business.common

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import business.community.widget.ClickableText
import library.extension.ColorA
import platform.util.log

/**
 * Parameters left at Unspecified or null keep the matching value from style when merged; linkColor
 * is used only for text inside a tags.
 */
@Composable
fun HtmlStyledText(
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Center,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    linkColor: Color = ColorA(0x516BA1),
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    fontStyle: FontStyle? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    onLinkClick: (String) -> Unit = {}
) {

    // Unescape quotes and remove CDATA wrapper if present
    var cleanedText = text.replace("\\'", "'").removePrefix("<![CDATA[").removeSuffix("]]>")

    // Define allowed HTML tags using a regex
    val allowedTags =
        Regex("<(/?)(b|i|u|h[1-6]|p|br|a\\s+href\\s*=\\s*[\\w\\u4e00-\\u9fa5\"'+=\\-_*/:.?&^%\$#@!~`()\\[\\]{};,]+|a)>")


    // theStyle is used both to render the text and as the base size for the heading and paragraph
    // sizes below.
    val theStyle = style.merge(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,

        )

    // Build the annotated string
    val annotatedString = buildAnnotatedString {
        // Offset of the first character not yet appended; text between lastIndex and the next tag
        // is copied before that tag is handled.
        var lastIndex = 0


        // A base span is pushed before any tag so all text carries the given color and merged font
        // settings; it is never explicitly popped.
        pushStyle(
            SpanStyle(
                color = color,
                fontSize = theStyle.fontSize,
                fontWeight = theStyle.fontWeight,
                fontStyle = theStyle.fontStyle,
                fontFamily = theStyle.fontFamily
            )
        )

        // Tags outside the regex, such as <div> or uppercase <B>, are not matched and stay in the
        // output as literal text.
        allowedTags.findAll(cleanedText).forEach { matchResult ->
            val startIndex = matchResult.range.first
            val endIndex = matchResult.range.last
            // Example: for "</p>\n<p>" the gap is a single newline, which is dropped so paragraphs
            // get no extra blank line; a lone space is still kept.
            val betweenText = cleanedText.substring(lastIndex, startIndex)

            // Append text between matches, skipping a lone whitespace character other than a space
            if (!(betweenText.length == 1 && betweenText[0].isWhitespace() && betweenText[0] != ' ')) {
                append(cleanedText.substring(lastIndex, startIndex))
            }
            val tag = matchResult.value
            when  {
                tag == "<b>" -> pushStyle(SpanStyle(fontWeight = FontWeight.Bold,))
                // pop removes whatever was pushed last, so a closing tag ends the right span only
                // when tags are properly nested; a failing pop is logged and building continues.
                tag == "</b>" -> {
                    try { pop() } catch (e: Exception) {
                        log("HtmlStyledText::</b>:${e.message}")
                    }
                }
                tag == "<i>" -> pushStyle(SpanStyle(fontStyle = FontStyle.Italic,))
                tag == "</i>" -> {
                    try {  pop() } catch (e: Exception) {
                        log("HtmlStyledText::</i>:${e.message}")
                    }
                }
                tag == "<u>" -> pushStyle(SpanStyle(textDecoration = TextDecoration.Underline,))
                tag == "</u>" -> {
                    try {  pop() }  catch (e: Exception) {
                        log("HtmlStyledText::</u>:${e.message}")
                    }
                }

                tag == "<p>" -> {
                    append("\n")
                    // Example: a 14.sp base size gives a 21.sp line height.
                    val lineHeight = theStyle.fontSize * 1.5f
                    pushStyle(
                        ParagraphStyle(
                                lineHeight = lineHeight
                        )
                    )
                }
                // The newline is appended after the pop so it falls outside the paragraph style.
                tag == "</p>" -> {
                    try { pop() }
                    catch (e: Exception) {
                        log("HtmlStyledText::</p>:${e.message}")
                    }
                    append("\n")
                }

                tag in listOf("<h1>", "<h2>", "<h3>", "<h4>", "<h5>", "<h6>") -> {
                    // Example with a 16.sp base: h1 is 32.sp and h3 is 20.sp; h6 keeps the base
                    // size and is only bolded.
                    val fontSize = when(tag){
                        "<h1>"  -> theStyle.fontSize * 2.0f
                        "<h2>"  -> theStyle.fontSize * 1.5f
                        "<h3>"  -> theStyle.fontSize * 1.25f
                        "<h4>"  -> theStyle.fontSize * 1.15f
                        "<h5>"  -> theStyle.fontSize * 1.05f
                        else -> theStyle.fontSize
                    }
                    pushStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = fontSize))
                }
                tag in listOf("</h1>", "</h2>", "</h3>", "</h4>", "</h5>", "</h6>") -> {
                    try { pop()  }
                    catch (e: Exception){
                        log("HtmlStyledText::</p>:${tag}::${e.message}")
                    }
                }
                tag == "<br>" -> {
                    append("\n")
                }

                // Start of the link tag
                tag.startsWith("<a ", ignoreCase = true) -> {
                    // Extract URL and remove quotes
                    var url: CharSequence = tag.subSequence(tag.indexOf("href") + 4, tag.length -1).trim()
                    // Trace for <a href = 'page.html'>: the slice after "href" up to the final '>'
                    // trims to "= 'page.html'"; here the "=" is dropped, then the quotes below,
                    // leaving page.html.
                    if (url.startsWith("=")) {
                        url = url.subSequence(1, url.length - 0).trim()
                    }
                    if (url.startsWith("'") || url.startsWith("\"")) {
                        url = url.subSequence(1, url.length - 0).toString()
                    }
                    if (url.endsWith("'") || url.endsWith("\"")) {
                        url = url.subSequence(0, url.length - 1).toString()
                    }

                    // The annotation stays open until the matching </a>, and its item is the URL
                    // reported when that range is tapped.
                    pushStringAnnotation(tag = "ACTION", url.trim().toString())
                    pushStyle(
                        SpanStyle(
                            color = linkColor,
                            fontWeight = FontWeight.Medium,
                            textDecoration = TextDecoration.Underline
                        )
                    )

                }
                tag == "</a>" -> {
                    // Two pops because the opening a tag pushed both an annotation and a style;
                    // only IllegalStateException is caught here.
                    try {  pop();  pop()  }
                    catch(e: IllegalStateException)
                    {  log("HtmlStyledText::</a> ${e.message}") }
                }
            }

            // range.last is inclusive, so the next slice of plain text starts one past the tag's
            // '>'.
            lastIndex = endIndex + 1
        }

        // Append any remaining text after the last match
        append(cleanedText.substring(lastIndex, cleanedText.length))
    }


    // Render the clickable annotated string
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = theStyle,
        onClick = { offset ->
            annotatedString.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let { result ->
                onLinkClick(result.item)
            }
        },

        )
}
