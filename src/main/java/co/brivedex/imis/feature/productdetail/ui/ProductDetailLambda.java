package co.brivedex.imis.feature.productdetail.ui;

import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq;

import fb.l1_2;
import fb.s1_2;

import g2.b_2;
import g2.n_2;

import n4.j;

import ne.z_2;

import s2.r_2;

import y1.o0_2;

/**
 * Three constructors share these fields, and kind records which one ran. invoke casts primary and
 * secondary by kind, so the fields must match that constructor's types.
 */
public final class ProductDetailLambda implements cf.e_2 {

    public final boolean enabled;
    public final int kind;
    public final Object primary;
    public final int changed;
    public final Object secondary;

    public ProductDetailLambda(ProductFaq faq, boolean expanded, cf.a_2 onToggle, int changed) {
        this.kind = 0;
        this.primary = faq;
        this.enabled = expanded;
        this.secondary = onToggle;
        this.changed = changed;
    }

    public ProductDetailLambda(r_2 detailState, cf.a_2 onNavigateBack, boolean canGoBack, int changed) {
        this.kind = 1;
        this.primary = detailState;
        this.secondary = onNavigateBack;
        this.enabled = canGoBack;
        this.changed = changed;
    }

    public ProductDetailLambda(boolean enabled, j lazyListState, o0_2 paddingValues, int changed) {
        this.kind = 2;
        this.enabled = enabled;
        this.primary = lazyListState;
        this.secondary = paddingValues;
        this.changed = changed;
    }

    @Override
    // cf.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 returns renderFaqItem's result and passes changed as is. Kinds 1 and 2 return
        // unit and pass changed | 1 through b_2.D.
        z_2 unit = z_2.a;
        switch (this.kind) {
            case 0:
                n_2 composer = (n_2) composerArg;
                int intValue = (Integer) changedArg;
                return ProductQuestionsScreenKt.renderFaqItem((ProductFaq) this.primary, this.enabled, (cf.a_2) this.secondary, this.changed, composer, intValue);
            case 1:
                n_2 composer2 = (n_2) composerArg;
                ((Integer) changedArg).intValue();
                l1_2.c((r_2) this.primary, (cf.a_2) this.secondary, this.enabled, composer2, b_2.D(this.changed | 1));
                return unit;
            // Kind 2 lands here, and so would any other kind value.
            default:
                n_2 composer3 = (n_2) composerArg;
                ((Integer) changedArg).intValue();
                s1_2.a(this.enabled, (j) this.primary, (o0_2) this.secondary, composer3, b_2.D(this.changed | 1));
                return unit;
        }
    }
}
