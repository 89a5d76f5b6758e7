// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.guidekit.android.model

data class Brand(val id: String, val subdomain: String, val hostMapping: String)
