/*
 * Dagger module that binds the module-config repository interface to its implementation and
 * supplies several utility services. The providers carry no scope annotation, so Dagger calls them
 * again for every injection and each consumer gets a fresh instance.
 */
package com.alravik.android.news.di

import android.content.Context
import com.alravik.android.news.features.base.news.modules.data.ModuleConfigRepository
import com.alravik.android.news.features.base.news.modules.data.ModuleConfigRepositoryImpl
import com.alravik.android.news.features.base.utils.WinbackUtils
import com.alravik.android.news.features.configuration.AppConfigRepository
import com.alravik.android.utils.IDeeplinking
import com.alravik.android.utils.INavModuleService
import com.alravik.android.utils.ISectionEnum
import com.alravik.android.utils.ReportingService
import com.alravik.android.utils.SubscriptionPreviewHandler
import com.alravik.android.utils.WebViewSubscriptionHeaderHandler
import com.alravik.android.weather.utils.IHideAdDialog
import com.alravik.android.weather.utils.IWeatherUrlProducer
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
interface ActivityScopedModule {
    /**
     * Lets Dagger hand out ModuleConfigRepositoryImpl wherever ModuleConfigRepository is
     * requested; the implementation must itself be injectable.
     */
    @Binds
    fun bindModuleConfigRepo(impl: ModuleConfigRepositoryImpl): ModuleConfigRepository

    companion object {
        @Provides
        fun provideReportingService(): ReportingService = ReportingServiceImpl()

        @Provides
        fun provideHideAdView(): IHideAdDialog = HideAdDialogImpl()

        @Provides
        fun provideSectionEnumService(): ISectionEnum = SectionEnumServiceImpl()

        @Provides
        fun provideDeeplinkingService(): IDeeplinking = DeeplinkingServiceImpl()

        @Provides
        fun provideNavModuleService(
            @ApplicationContext context: Context,
        ): INavModuleService = NavModuleServiceImpl(context)

        @Provides
        fun provideWeatherUrlProducer(): IWeatherUrlProducer = WeatherUrlProducerImpl()

        @Provides
        fun provideWebViewSubscriptionHeaderHandler(
            appConfigRepository: AppConfigRepository,
            subscriptionPreviewHandler: SubscriptionPreviewHandler,
            context: Context
        ): WebViewSubscriptionHeaderHandler {
            // Reads the current app config once at construction, so the hostname is fixed for that
            // handler instance; a null hostname becomes an empty string.
            return WebViewSubscriptionHeaderHandler(
                appConfigRepository.current.fireFlyConfig.hostname.orEmpty(),
                subscriptionPreviewHandler,
                WinbackUtils.winbackAdjustedEntryPoint(context, "toolbar"),
                context
            )
        }
    }
}
