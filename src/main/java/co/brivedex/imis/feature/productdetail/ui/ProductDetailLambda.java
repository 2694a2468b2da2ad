/*
 * Packs the arguments for one of three composable calls into a single Function2, so the caller can
 * invoke it later with a Composer and a changed-flags integer. Each constructor stamps a kind and
 * stores its values in the shared generic fields. invoke then switches on that kind, casts the
 * fields back and calls the matching screen function.
 */
package co.brivedex.imis.feature.productdetail.ui;

import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;

import co.brivedex.imis.feature.productdetail.presentation.ProductDetailUiState;

import androidx.compose.foundation.layout.PaddingValues;

public final class ProductDetailLambda implements Function2 {

    /**
     * Holds expanded for kind 0, canGoBack for kind 1 and enabled for kind 2.
     */
    public final boolean enabled;
    /**
     * Set only by the constructors: 0 for the FAQ item, 1 for the top bar, 2 for the content. The
     * casts of primary and secondary in invoke rely on this pairing staying in step.
     */
    public final int kind;
    public final Object primary;
    /**
     * Flags captured at construction, separate from the changedArg that invoke receives.
     */
    public final int changed;
    public final Object secondary;

    public ProductDetailLambda(ProductFaq faq, boolean expanded, Function0 onToggle, int changed) {
        this.kind = 0;
        this.primary = faq;
        this.enabled = expanded;
        this.secondary = onToggle;
        this.changed = changed;
    }

    public ProductDetailLambda(ProductDetailUiState detailState, Function0 onNavigateBack, boolean canGoBack, int changed) {
        this.kind = 1;
        this.primary = detailState;
        this.secondary = onNavigateBack;
        this.enabled = canGoBack;
        this.changed = changed;
    }

    public ProductDetailLambda(boolean enabled, LazyListState lazyListState, PaddingValues paddingValues, int changed) {
        this.kind = 2;
        this.enabled = enabled;
        this.primary = lazyListState;
        this.secondary = paddingValues;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 returns renderFaqItem's result and passes changed as is. Kinds 1 and 2 return
        // unit and pass changed | 1 through RecomposeScopeImplKt.updateChangedFlags.
        Unit unit = Unit.INSTANCE;
        // Only 0 and 1 are matched explicitly, so kind 2 reaches default and is handled as the
        // content call.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return ProductQuestionsScreenKt.renderFaqItem((ProductFaq) this.primary, this.enabled, (Function0) this.secondary, this.changed, composer, intValue);
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // With changed 6, the expression 6 | 1 gives 7, and that value goes through
                // updateChangedFlags before reaching ProductDetailTopBar.
                ProductDetailScreenKt.ProductDetailTopBar((ProductDetailUiState) this.primary, (Function0) this.secondary, this.enabled, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProductDetailScreenKt.ProductDetailContent(this.enabled, (LazyListState) this.primary, (PaddingValues) this.secondary, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
