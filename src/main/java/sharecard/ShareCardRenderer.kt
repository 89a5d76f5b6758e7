package sharecard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

/**
 * Draws a share card: the text, bold and centred horizontally, on a copy of the background.
 */
object ShareCardRenderer {

    /**
     * [proportion] places the text baseline as a fraction of the card height, e.g. 0.535 on a
     * 1900 px card gives 1016.5. The background itself is left unchanged.
     */
    @JvmStatic
    fun render(background: Bitmap, text: String, context: Context, proportion: Float, color: Int): Bitmap {
        // Canvas can only draw into a mutable bitmap.
        val bitmap = background.copy(background.config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        // The size scales with screen density, e.g. density 2.0 gives 110 px text.
        paint.textSize = 55 * context.resources.displayMetrics.density
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)
        val textX = bitmap.width / 2f - textBounds.width() / 2f
        val textY = bitmap.height * proportion

        canvas.drawText(text, textX, textY, paint)
        return bitmap
    }
}
