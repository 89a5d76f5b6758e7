/*
 * Provides a single BrandsApi per GuideKitScope to the Dagger graph, built from the injected
 * Retrofit instance.
 */
package zendesk.guidekit.android.internal.di.module

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import zendesk.guidekit.android.internal.di.GuideKitScope
import zendesk.guidekit.android.internal.rest.BrandsApi

@Module
internal class BrandsModule {

    @GuideKitScope
    @Provides
    fun providesBrandsApi(retrofit: Retrofit): BrandsApi {
        // Retrofit builds the implementation from the annotations on BrandsApi.
        return retrofit.create(BrandsApi::class.java)
    }
}
