/*
 * A PreferenceStore named "onboarding", built from a Context, passing false as its third argument.
 */
package onboarding

import android.content.Context
import preferences.PreferenceStore

class OnboardingPrefs(context: Context) : PreferenceStore(context, "onboarding", false)
