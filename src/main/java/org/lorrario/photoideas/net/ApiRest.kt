/*
 * Every client shares one OkHttpClient and the moshi instance. Building any client before context
 * is assigned throws UninitializedPropertyAccessException.
 */
package org.lorrario.photoideas.net

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.lorrario.photoideas.R
import org.lorrario.photoideas.net.base.BaseListJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The four Retrofit clients. Base URLs are string resources read through [context], which App
 * sets in onCreate; each client is built on first use.
 */
object ApiRest {

    lateinit var context: Context

    /**
     * addLast puts the reflective Kotlin factory after all others, so BaseListJsonAdapterFactory
     * and Moshi's built-in adapters are tried first.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(BaseListJsonAdapterFactory())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    private val client by lazy { OkHttpClient.Builder().build() }

    val api: Api by lazy { create(R.string.api_base_url) }
    val apiInstagramm: ApiIntagramm by lazy { create(R.string.instagram_base_url) }
    val apiGraph: ApiGraph by lazy { create(R.string.graph_base_url) }
    val apiCurrency: ApiCurrency by lazy { create(R.string.currency_base_url) }

    /**
     * reified T lets T::class.java name the interface. Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    private inline fun <reified T> create(baseUrl: Int): T = Retrofit.Builder()
        .baseUrl(context.getString(baseUrl))
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(T::class.java)
}
