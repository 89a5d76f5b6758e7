package app.home.model

import com.google.gson.annotations.SerializedName as JsonName

data class WidgetModel<U>(
        @field:JsonName("type")
        val type: String,
        @field:JsonName("header")
        val header: U,
        @field:JsonName("components")
        val components: List<WidgetComponentModel<*>>) {

  /**
   * T varies per component, so WidgetModel holds them as WidgetComponentModel<*>; action is
   * nullable.
   */
  data class WidgetComponentModel<T>(
          @field:JsonName("type")
          val type: String,
          @field:JsonName("data")
          val data: T,
          @field:JsonName("action")
          val action: WidgetAction?
  )

}
