/*
 * A Compose content lambda that, when invoked with a composer and change flags, forwards both to
 * one of two preorder-screen renderers. The renderer is picked by the id the object was built
 * with.
 */
package co.brivedex.imis.feature.orders.ui;

import androidx.compose.runtime.Composer;

import co.brivedex.imis.feature.preorder.ui.ComposableSingletons$PreorderScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Lambda group of the preorder screen's constant contents: id 11 the back icon, 12 the title. */
public final class OrderScreenContent implements Function2<Composer, Integer, Unit> {
    private final int id;

    public OrderScreenContent(int id) {
        this.id = id;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Any id other than 11 falls through to the title renderer, so both 12 and any unknown id
        // render the title.
        return id == 11
                ? ComposableSingletons$PreorderScreenKt.renderPreorderBackIcon(composer, changed)
                : ComposableSingletons$PreorderScreenKt.renderPreorderTitle(composer, changed);
    }
}
