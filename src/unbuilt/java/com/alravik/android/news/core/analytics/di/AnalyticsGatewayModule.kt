/*
 * Dagger module that supplies single app-wide instances of the analytics gateway, backed by the
 * FirebaseAnalytics instance for the application context, and of the in-memory
 * GaAnalyticsEventLogger.
 */
package com.alravik.android.news.core.analytics.di

import android.content.Context
import com.alravik.android.news.core.analytics.AnalyticsGateway
import com.alravik.android.news.core.analytics.FirebaseAnalyticsGateway
import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Module
object AnalyticsGatewayModule {
    @Provides
    @Singleton
    fun bindAnalyticsGateway(
        @ApplicationContext context: Context,
        dataScope: @JvmSuppressWildcards CoroutineScope
    ): AnalyticsGateway {
        return FirebaseAnalytics.getInstance(context).let { FirebaseAnalyticsGateway(it) }
    }

    @Provides
    @Singleton
    fun provideGaAnalyticsEventLogger(): GaAnalyticsEventLogger {
        // Constructs the logger directly, so the @Singleton scope is what keeps one shared event
        // list for every injection site.
        return GaAnalyticsEventLogger()
    }
}
