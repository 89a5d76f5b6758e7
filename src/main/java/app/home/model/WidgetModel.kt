/*
 * Maps a widget's JSON for Gson: a type, a header typed by U, and components, each with a type,
 * data typed by T and an optional action.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class WidgetModel<U>(
        @field:SerializedName("type")
        val type: String,
        @field:SerializedName("header")
        val header: U,
        @field:SerializedName("components")
        val components: List<WidgetComponentModel<*>>) {

  data class WidgetComponentModel<T>(
          @field:SerializedName("type")
          val type: String,
          @field:SerializedName("data")
          val data: T,
          @field:SerializedName("action")
          val action: WidgetAction?
  )

}
