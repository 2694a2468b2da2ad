/*
 * One Function2 object serves as the restart callback for two composables by keeping either
 * shape's arguments in a single shared set of fields. The constructor used fixes classId, and
 * invoke later casts each field back to the type that constructor stored, so what a field means
 * depends on classId. invoke receives a Composer and a boxed int. Branch 0 passes both to
 * HomeScreenKt.recomposeHomeProduct, and the other branch works out its own flag words and calls
 * HomeProductCard directly.
 */
package co.brivedex.imis.feature.home.ui;

import kotlinx.coroutines.CoroutineScope;

import co.brivedex.imis.feature.home.domain.model.HomeProduct;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import co.brivedex.imis.core.designsystem.theme.ImisColors;

import co.brivedex.imis.core.designsystem.theme.ImisDimens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.foundation.layout.ColumnScope;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.lazy.LazyListState;

import androidx.compose.material3.Typography;

/**
 * Recompose callback shared by two composables; classId 0 restarts the home product item,
 * any other value restarts the product card.
 */
public final class HomeProductLambda implements Function2 {
    public final int classId;
    /**
     * Each slot holds a product-item value when classId is 0 and a card value otherwise. For
     * example, productOrScope is the HomeProduct or the ColumnScope, and callbackOrTitle is
     * onAddToCart or the title.
     */
    public final Object productOrScope;
    public final boolean inCartOrCanScrollBack;
    public final Object callbackOrModifier;
    public final LazyListState listState;
    public final Object valueOrCallback;
    public final Object callbackOrTitle;
    public final Object callbackOrCoroutineScope;
    public final Object callbackOrTypography;
    public final Object callbackOrColors;
    public final Object callbackOrDimens;
    public final int changed;
    public final int changed1;

    /**
     * Product-item shape with classId 0: the nullable Integer quantity goes into valueOrCallback
     * and onClick into callbackOrModifier.
     */
    public HomeProductLambda(HomeProduct product, boolean inCart, Function0 onClick, LazyListState listState, Integer quantity, Function0 onAddToCart, Function0 onIncrement, Function0 onDecrement, Function0 onOpenLink, Function0 onPreorder, int changed, int changed1) {
        this.classId = 0;
        this.productOrScope = product;
        this.inCartOrCanScrollBack = inCart;
        this.callbackOrModifier = onClick;
        this.listState = listState;
        this.valueOrCallback = quantity;
        this.callbackOrTitle = onAddToCart;
        this.callbackOrCoroutineScope = onIncrement;
        this.callbackOrTypography = onDecrement;
        this.callbackOrColors = onOpenLink;
        this.callbackOrDimens = onPreorder;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Card shape with classId 1: content goes into valueOrCallback, and canScrollBack shares the
     * boolean slot with inCart.
     */
    public HomeProductLambda(LazyListState listState, ColumnScope columnScope, Modifier modifier, String title, CoroutineScope coroutineScope, boolean canScrollBack, Typography typography, ImisColors colors, ImisDimens dimens, Function1 content, int changed, int changed1) {
        this.classId = 1;
        this.listState = listState;
        this.productOrScope = columnScope;
        this.callbackOrModifier = modifier;
        this.callbackOrTitle = title;
        this.callbackOrCoroutineScope = coroutineScope;
        this.inCartOrCanScrollBack = canScrollBack;
        this.callbackOrTypography = typography;
        this.callbackOrColors = colors;
        this.callbackOrDimens = dimens;
        this.valueOrCallback = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        switch (this.classId) {
            case 0:
                // This branch passes the composer and flags argument on unchanged and returns the
                // callee's result; changed and changed1 are not read here.
                return HomeScreenKt.recomposeHomeProduct((HomeProduct) this.productOrScope, this.inCartOrCanScrollBack, (Function0) this.callbackOrModifier, this.listState, (Integer) this.valueOrCallback, (Function0) this.callbackOrTitle, (Function0) this.callbackOrCoroutineScope, (Function0) this.callbackOrTypography, (Function0) this.callbackOrColors, (Function0) this.callbackOrDimens, (Composer) composerObject, ((Integer) flagsObject).intValue());
            default:
                // The card branch ignores the flags argument and builds its flags from the stored
                // words.
                Composer composer = (Composer) composerObject;
                // Only the first word gets its low bit set before both words go through
                // updateChangedFlags. The call's result is not used, and Unit is returned to
                // satisfy Function2.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                HomeProductComposable.HomeProductCard(this.listState, (ColumnScope) this.productOrScope, (Modifier) this.callbackOrModifier, (String) this.callbackOrTitle, (CoroutineScope) this.callbackOrCoroutineScope, this.inCartOrCanScrollBack, (Typography) this.callbackOrTypography, (ImisColors) this.callbackOrColors, (ImisDimens) this.callbackOrDimens, (Function1) this.valueOrCallback, composer, updatedChanged, updatedChanged1);
                return Unit.INSTANCE;
        }
    }
}
