/*
 * Holds three composable lambdas, each created once and stored in this object for reuse: one draws
 * a bold, centered, single-line label inside a row, and the other two run the category-item and
 * horoscope-list previews.
 */
package com.alravik.android.news.features.base.horoscopes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

object `ComposableSingletons$HoroscopesComposablesKt` {

    // Content of the "Done" text button
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1911651345, false, @Composable fun RowScope.() {
        // With wrapping off and one line allowed, a narrow row truncates the label instead of
        // moving it to a second line.
        Text(text = "Done", fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, softWrap = false, maxLines = 1)
    }) as Function3<RowScope, Composer, Int, Unit>
        /**
         * Only this object can reassign the lambda, so callers outside it always read the stored
         * instance.
         */
        private set

    @Suppress("UNCHECKED_CAST")
    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(994989371, false, @Composable {
        previewCategoryExpandableItem()
    }) as Function2<Composer, Int, Unit>
        private set

    @Suppress("UNCHECKED_CAST")
    internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(1615821309, false, @Composable {
        previewHoroscopeList()
    }) as Function2<Composer, Int, Unit>
        private set
}
