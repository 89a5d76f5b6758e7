/*
 * Builds the open-source license screen. Each SoftwareLicense entry becomes an HTML block: one
 * anchor per library, then the full text of that license read from a raw resource. All blocks are
 * joined with blank lines, converted to spans and shown in a single TextView whose links respond
 * to taps.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.licenses.License
import com.alsabex.selfcare.util.htmlToSpanned
import app.licenses.Library
import app.licenses.SoftwareLicense
import java.io.BufferedReader
import java.io.InputStreamReader

class AboutSoftwareLicenseFragment : BaseFragment() {

    /**
     * Each entry pairs one license with the libraries it covers. The license's licenseResId names
     * the raw resource that buildLicense reads, and the order of this list is the order shown on
     * screen.
     */
    val licenses = listOf(
        SoftwareLicense(
            License.APACHE_LICENSE_V2_0, listOf(
                Library("Glide", "https://github.com/bumptech/glide"),
                Library("OkHttp", "https://github.com/square/okhttp"),
                Library("Gson", "https://github.com/google/gson"),
                Library("Retrofit", "https://github.com/square/retrofit"),
                Library("Koin", "https://github.com/InsertKoinIO/koin"),
                Library("Timber", "https://github.com/JakeWharton/timber"),
                Library("Android PdfViewer", "https://github.com/barteksc/AndroidPdfViewer"),
                Library("RxJava", "https://github.com/ReactiveX/RxJava"),
                Library("ZXing Android Embedded", "https://github.com/journeyapps/zxing-android-embedded")
            )
        ),
        SoftwareLicense(
            License.MIT_LICENSE_MOCKITO,
            listOf(
                Library("Mockito", "https://github.com/mockito/mockito")
            )
        ),
        SoftwareLicense(
            License.MIT_LICENSE_YOUTUBE_PLAYER, listOf(
                Library(
                    "Android Youtube Player",
                    "https://github.com/PierfrancescoSoffritti/android-youtube-player"
                )
            )
        ),
        SoftwareLicense(
            License.BSD_LICENSE_SHIMMER, listOf(
                Library("Shimmer", "https://github.com/facebook/shimmer-android")
            )
        )
    )

    override fun getToolbarTitle(): String =
        AmApplication.context.getString(R.string.screen_about_software_licenses)

    override fun getFragmentTag(): String =
        "AboutSoftwareLicenseFragment"

    override fun getScreenTitle(): String =
        "About - Software License"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about_softwarelicense, container, false)

        val sb = StringBuilder()
        for (softwareLicense in licenses) {
            // When the fragment has no context, this license is skipped without error and the loop
            // goes on, so the text can come out shorter instead of failing.
            context?.let {
                val licenseContent = buildLicense(it, softwareLicense)
                sb.append(licenseContent)
                // Two newlines separate one license block from the next; the text after the last
                // block also ends with them.
                sb.append("\n\n")
            }
        }
        // Both settings are needed for the anchors built in buildLicense to be tappable. Without
        // LinkMovementMethod the link spans would only be styled text.
        val licenseTextView = view.findViewById<TextView>(R.id.fragment_about_softwarelicense_text).apply {
            isClickable = true
            movementMethod = LinkMovementMethod.getInstance()
        }
        licenseTextView.text = sb.toString().htmlToSpanned()

        return view
    }

    // Library links followed by the raw license text
    private fun buildLicense(context: Context, softwareLicense: SoftwareLicense): String {
        val sb = StringBuilder()
        for (library in softwareLicense.libraries) {
            // The library name is the link text and its link is the href, followed by a blank line
            // before the next library.
            val libraryDescription =
                "<a href='${library.link}'>${library.name}</a>\n\n"
            sb.append(libraryDescription)
        }
        // Only the first line of the license text comes straight after the library anchors; the
        // rest follows line by line.
        val inputStream = context.resources.openRawResource(softwareLicense.license.licenseResId)
        val reader = BufferedReader(InputStreamReader(inputStream))
        var line: String? = reader.readLine()
        // readLine strips line terminators, so a '\n' is appended after each line to keep the
        // license's original line breaks.
        while (line != null) {
            sb.append(line)
            sb.append('\n')

            line = reader.readLine()
        }
        // Closing the BufferedReader also closes the InputStreamReader and the raw resource stream
        // it wraps.
        reader.close()
        return sb.toString()
    }
}
