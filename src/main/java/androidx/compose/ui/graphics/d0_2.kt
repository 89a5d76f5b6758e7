/*
 * Creates and releases graphics layers for the view group a, with both steps locked on b. On API
 * 29+ a() reads the view's drawing id and uses e. On 23+, while the shared flag d holds, it tries
 * d_2. Otherwise, or if d_2 throws, it uses f_2 inside a LayerContainerView that is added to a
 * once and kept in c.
 */
package androidx.compose.ui.graphics

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.layer.GraphicsLayerImpl
import container.LayerContainerView
import drawing.DrawingState

class d0_2(@JvmField val a: ViewGroup) : l2_2 {
	@JvmField
	val b = Any()

	@JvmField
	var c: LayerContainerView? = null

	companion object {
		@JvmField
		var d = true
	}

	override fun a(): androidx.compose.ui.graphics.layer.b =
		synchronized(b) {
			val sdk = Build.VERSION.SDK_INT
			if (sdk >= 29) {
				a_2.a(a)
			}
			val layerImpl: GraphicsLayerImpl = when {
				sdk >= 29 -> androidx.compose.ui.graphics.layer.e()
				d && sdk >= 23 -> try {
					androidx.compose.ui.graphics.layer.d_2(a, z0_2(), DrawingState())
				} catch (e: Throwable) {
					// d lives in the companion, so one failure turns the d_2 path off for every
					// instance.
					d = false
					// Fall back to a layer hosted in a container view added to the view group
					var container = c
					if (container == null) {
						container = LayerContainerView(a.context)
						a.addView(container)
						c = container
					}
					androidx.compose.ui.graphics.layer.f_2(container)
				}
				else -> {
					var container = c
					if (container == null) {
						container = LayerContainerView(a.context)
						a.addView(container)
						c = container
					}
					androidx.compose.ui.graphics.layer.f_2(container)
				}
			}
			androidx.compose.ui.graphics.layer.b(layerImpl)
		}

	override fun b(b1: androidx.compose.ui.graphics.layer.b) =
		synchronized(b) {
			// r guards b1.b(), so repeated calls run it at most once per layer.
			if (!b1.r) {
				b1.r = true
				b1.b()
			}
		}

	@RequiresApi(Build.VERSION_CODES.Q)
	object a_2 {

		@JvmStatic
		fun a(view: View): Long = view.uniqueDrawingId
	}
}
