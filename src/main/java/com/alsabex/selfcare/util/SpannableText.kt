/*
 * Builds styled text from string resources. createSpannableWithBold formats res1 with the string
 * of res2 as its argument, then makes that inserted text clickable and colored and bolds each
 * further resource string found in the result. createClickableText is the same call with no bold
 * strings. htmlToSpanned renders a plain string that contains newlines as HTML.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.alsabex.selfcare.R

fun createClickableText(
  context: Context?,
  res1: Int,
  res2: Int,
  clickAbleSpan: ClickableSpan
): SpannableString {
  return createSpannableWithBold(
    context,
    res1,
    listOf(),
    res2,
    clickAbleSpan
  )
}

fun createSpannableWithBold(
  context: Context?,
  res1: Int,
  boldTextResource: List<Int>,
  res2: Int,
  clickAbleSpan: ClickableSpan
): SpannableString {
  val message = context?.getString(res2) ?: ""
  // With a null context, text is null and the let block below is skipped, so no spans are set.
  val text = context?.getString(res1, message)
  val spannableString = (SpannableString(text))
  text?.let {
    // The link range is the first occurrence of the inserted message in the formatted text,
    // wherever the template places it.
    val startIndexOfLink = text.indexOf(message)
    val endIndexOfLink = startIndexOfLink + message.length

    // Each bold resource is located by its first occurrence in text.
    boldTextResource.forEach { res ->
      val text3 = context!!.getString(res)
      val boldSpan = StyleSpan(Typeface.BOLD)
      spannableString.setSpan(
        boldSpan,
        text.indexOf(text3),
        text3.length + text.indexOf(text3),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }
    spannableString.setSpan(
      clickAbleSpan,
      startIndexOfLink,
      endIndexOfLink,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
      ForegroundColorSpan(
        androidx.core.content.ContextCompat.getColor(context, R.color.circlesPrimary)
      ),
      startIndexOfLink,
      endIndexOfLink,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
  }
  return spannableString
}

fun String.htmlToSpanned(): Spanned {
  // Newlines become <br/> before parsing because HTML rendering collapses raw newlines into
  // spaces.
  val withBrElements = this.replace("\n", "<br/>")
  // API 24 and later use the compact-mode overload; older versions fall back to the
  // single-argument form.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(withBrElements, Html.FROM_HTML_MODE_COMPACT)
  } else {
    @Suppress("DEPRECATION")
    Html.fromHtml(withBrElements)
  }
}
