/*
 * Builds, on first use, one shared OkHttp client, Gson instance and Retrofit instance, and from
 * them the Retrofit implementation of ZendeskApi. Each is lazy, so nothing is built until
 * zendeskApi or client is first read. At that moment AppConfig must already be resolvable from
 * Koin.
 */
package com.alsabex.selfcare.faq

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config.AppConfig
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object FAQApiProvider {

    val httpClient by lazy { provideOkHttpClient() }
    val gson by lazy { provideGson() }
    val client by lazy { provideRetrofit() }

    /**
     * ZenDesk API
     */
    val zendeskApi by lazy { client.create(ZendeskApi::class.java) }

    private fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    private fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .build()
    }

    private fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(HttpUrl.Builder()
                    .scheme("https").host(KoinJavaComponent.get<AppConfig>(AppConfig::class.java).zenAcctUri.replace("https://", ""))
                    .build())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

}
