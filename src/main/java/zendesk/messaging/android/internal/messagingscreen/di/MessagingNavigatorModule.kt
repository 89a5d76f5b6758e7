/*
 * Dagger module that takes the fragment manager from the injected AppCompatActivity and supplies
 * the layout id of the fragment container.
 */
package zendesk.messaging.android.internal.messagingscreen.di

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import dagger.Module
import dagger.Provides
import zendesk.messaging.R

@Module
internal class MessagingNavigatorModule {

    @Provides
    fun provideFragmentManager(activity: AppCompatActivity): FragmentManager =
        activity.supportFragmentManager

    @Provides
    @IdRes
    fun provideFragmentContainerId(): Int =
        R.id.zma_fragment_container
}
