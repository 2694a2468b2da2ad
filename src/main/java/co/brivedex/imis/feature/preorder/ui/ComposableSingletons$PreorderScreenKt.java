package co.brivedex.imis.feature.preorder.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import co.brivedex.imis.feature.orders.ui.OrderScreenContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both lambdas are built once when the class loads and then shared. The key passed with each
 * matches each field's name and must stay unique.
 */
public final class ComposableSingletons$PreorderScreenKt {
    public static final ComposableSingletons$PreorderScreenKt INSTANCE;
    private static Function2 lambda$302165838;
    private static Function2 lambda$944273390;

    static {
        INSTANCE = new ComposableSingletons$PreorderScreenKt();
        lambda$302165838 = ComposableLambdaKt.composableLambdaInstance(302165838, false, new OrderScreenContent(11));
        lambda$944273390 = ComposableLambdaKt.composableLambdaInstance(944273390, false, new OrderScreenContent(12));
    }

    public static Unit renderPreorderBackIcon(Composer composer, int $changed) {
        return backIconBody(composer, $changed);
    }

    public static Unit renderPreorderTitle(Composer composer, int $changed) {
        return titleBody(composer, $changed);
    }

    /**
     * For $changed 6, ($changed & 3) is 2, so the
     * check gets false; for 3 it gets true.
     */
    private static final Unit titleBody(Composer composer, int $changed) {
        if (!composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            PreorderScreenKt.PreorderTitleText(composer, 0);
        }
        return Unit.INSTANCE;
    }

    /**
     * The same $changed test as titleBody applies here. Only the else branch
     * emits Icon content.
     */
    private static final Unit backIconBody(Composer composer, int $changed) {
        if (!composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            PreorderScreenKt.PreorderBackIcon(composer, 0);
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda$302165838$preorder_release() {
        return lambda$302165838;
    }

    public final Function2 getLambda$944273390$preorder_release() {
        return lambda$944273390;
    }
}
