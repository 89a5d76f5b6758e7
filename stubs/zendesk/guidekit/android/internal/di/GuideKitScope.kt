// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.guidekit.android.internal.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class GuideKitScope
