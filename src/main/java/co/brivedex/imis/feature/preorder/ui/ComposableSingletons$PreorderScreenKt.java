package co.brivedex.imis.feature.preorder.ui;

import c2.fc_2;
import c2.i4_2;

import cf.e_2;

import co.brivedex.imis.core.designsystem.R;
import co.brivedex.imis.feature.orders.ui.OrderScreenContent;

import fb.i2_2;
import fb.u0_2;

import g2.n_2;
import g2.s_2;

import ne.z_2;

import o2.c_2;

/**
 * Both lambdas are built once when the class loads and then shared. The number passed to c_2
 * matches each field's name and must stay unique.
 */
public final class ComposableSingletons$PreorderScreenKt {
    public static final ComposableSingletons$PreorderScreenKt INSTANCE;
    private static e_2 lambda$302165838;
    private static e_2 lambda$944273390;

    static {
        ComposableSingletons$PreorderScreenKt composableSingletons$PreorderScreenKt = new ComposableSingletons$PreorderScreenKt();
        INSTANCE = composableSingletons$PreorderScreenKt;
        lambda$302165838 = new c_2(new OrderScreenContent(11), false, 302165838);
        lambda$944273390 = new c_2(new OrderScreenContent(12), false, 944273390);
    }

    public static z_2 renderPreorderSection(n_2 composer, int $changed) {
        return sectionBody(composer, $changed);
    }

    public static z_2 renderPreorderTitle(n_2 composer, int $changed) {
        return titleBody(composer, $changed);
    }

    /**
     * The cast assumes every n_2 passed in is an s_2. For $changed 6, ($changed & 3) is 2, so the
     * check gets false; for 3 it gets true.
     */
    private static final z_2 titleBody(n_2 $composer, int $changed) {
        s_2 composer = (s_2) $composer;
        if (!composer.R($changed & 1, ($changed & 3) != 2)) {
            composer.U();
        } else {
            fc_2.b(u0_2.b(composer, R.string.preorder_title), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        return z_2.a;
    }

    /**
     * The same $changed test and the same s_2 cast as titleBody apply here. Only the else branch
     * emits i4_2 content.
     */
    private static final z_2 sectionBody(n_2 $composer, int $changed) {
        s_2 composer = (s_2) $composer;
        if (!composer.R($changed & 1, ($changed & 3) != 2)) {
            composer.U();
        } else {
            i4_2.b(i2_2.a(), null, null, 0L, composer, 48, 12);
        }
        return z_2.a;
    }

    public final e_2 getLambda$302165838$preorder_release() {
        return lambda$302165838;
    }

    public final e_2 getLambda$944273390$preorder_release() {
        return lambda$944273390;
    }
}
