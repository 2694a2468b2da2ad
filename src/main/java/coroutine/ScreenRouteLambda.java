package coroutine;

import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState;
import co.brivedex.imis.feature.addresses.ui.AddressFormScreenKt;
import co.brivedex.imis.feature.blog.domain.model.BlogCategory;
import co.brivedex.imis.feature.blog.domain.model.BlogPost;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.cart.presentation.CartUiState;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.favorites.ui.FavoritesScreenKt;
import co.brivedex.imis.feature.home.domain.model.HomeBrand;
import co.brivedex.imis.feature.home.domain.model.HomeMarket;
import co.brivedex.imis.feature.home.ui.HomeScreenKt;
import co.brivedex.imis.feature.notifications.domain.model.AppNotification;
import co.brivedex.imis.feature.notifications.ui.NotificationsScreenKt;
import co.brivedex.imis.feature.orders.domain.model.Order;
import co.brivedex.imis.feature.orders.domain.model.OrderItem;
import co.brivedex.imis.feature.orders.ui.OrderDetailScreenKt;
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq;
import co.brivedex.imis.feature.productdetail.ui.ProductQuestionsScreenKt;
import co.brivedex.imis.feature.support.domain.model.Faq;
import co.brivedex.imis.feature.support.ui.FaqsScreenKt;
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory;
import co.brivedex.imis.feature.survey.ui.SurveyListScreenKt;
import co.brivedex.imis.navigation.MainShellKt;
import co.brivedex.imis.navigation.graph.HomeCatalogNavGraphKt;

import androidx.compose.animation.AnimatedVisibilityScope;
import java.util.Collections;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.navigation.NavController;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.unit.Constraints;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.sync.Semaphore;
import androidx.compose.ui.unit.IntSize;

import java.util.List;

// Three-argument lambda whose behaviour is selected by switchId.
public final class ScreenRouteLambda implements Function3 {
    /**
     * Picks the branch in invoke. Values above 19 fall through to the text-selection branch.
     */
    public final int switchId;
    public final Object receiver;

    public ScreenRouteLambda(int switchId, Object receiver) {
        this.switchId = switchId;
        this.receiver = receiver;
    }

    /**
     * Always selects the lock-release branch. Only the lock is kept as the receiver.
     */
    public ScreenRouteLambda(Mutex lock, CancellableContinuation waiter) {
        this.switchId = 15;
        this.receiver = lock;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int switchId = this.switchId;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (switchId) {
            case 0: {
                Function1 onDragStart = (Function1) receiver;
                // Only the pointer position from the second argument is used; the first and third
                // arguments are ignored.
                PointerInputChange change = (PointerInputChange) second;
                Object position = ComposeValueCalls.position(change);
                onDragStart.invoke(position);
                return unit;
            }
            case 1:
                // Cases 1 to 14 forward to screen content. The receiver and arguments must match
                // the types each branch casts to, or a ClassCastException follows.
                return AddressFormScreenKt.addressFormRow((AddressFormUiState) receiver, (RowScope) first, (Composer) second, (Integer) third);
            case 2:
                return BlogScreenKt.blogPostItem((BlogPost) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 3:
                return BlogScreenKt.blogCategoryItem((BlogCategory) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 4:
                return CartScreenKt.cartSummaryItem((CartUiState) receiver, (LazyItemScope) first, (Composer) second, (Integer) third);
            case 5:
                return FavoritesScreenKt.favoritesItems((List) receiver, (LazyItemScope) first, (Composer) second, (Integer) third);
            case 6:
                return HomeScreenKt.homeBrandItem((HomeBrand) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 7:
                return HomeScreenKt.homeMarketItem((HomeMarket) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 8:
                return NotificationsScreenKt.notificationItem((AppNotification) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 9:
                return OrderDetailScreenKt.orderItemRow((OrderItem) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 10:
                return OrderDetailScreenKt.orderSummary((Order) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 11:
                return ProductQuestionsScreenKt.productFaqAnswer((ProductFaq) receiver, (AnimatedVisibilityScope) first, (Composer) second, (Integer) third);
            case 12:
                return FaqsScreenKt.faqAnswer((Faq) receiver, (AnimatedVisibilityScope) first, (Composer) second, (Integer) third);
            case 13:
                return SurveyListScreenKt.surveyCategoryItem((SurveyCategory) receiver, (ColumnScope) first, (Composer) second, (Integer) third);
            case 14:
                return MainShellKt.shellContent((State) receiver, (PaddingValues) first, (Composer) second, (Integer) third);
            case 15: {
                Mutex lock = (Mutex) receiver;
                // Unlocks without naming an owner, so no owner check is made.
                lock.unlock(null);
                return unit;
            }
            case 16:
                ((Semaphore) receiver).release();
                return unit;
            case 17: {
                // Coerces the stored minimum size into the incoming bounds, then measures and places.
                IntSize bounds = (IntSize) receiver;
                MeasureScope scope = (MeasureScope) first;
                Measurable measurable = (Measurable) second;
                Constraints constraints = (Constraints) third;
                // minSize packs the width in the high 32 bits and the height in the low 32 bits.
                long minSize = bounds.getPackedValue();
                // Example: a stored width of 100 with incoming width bounds of 0 to 80 becomes 80.
                // A stored height of 40 within bounds of 0 to 200 stays 40.
                Placeable placed = ComposeValueCalls.measureWithin(measurable, constraints,
                        (int) (minSize >> 32),
                        (int) (minSize & 0xffffffffL));
                int width = placed.getWidth();
                int height = placed.getHeight();
                Function1<Placeable.PlacementScope, Unit> placeBlock = placementScope -> { placementScope.place(placed, 0, 0, 0f); return Unit.INSTANCE; };
                return scope.layout(width, height, Collections.EMPTY_MAP, placeBlock);
            }
            case 18:
                return HomeCatalogNavGraphKt.openDestination((NavController) receiver, (String) first, (String) second, (String) third);
            case 19:
                ((Function1) receiver).invoke((Throwable) first);
                return unit;
            default: {
                // Applies a new selection; offsets are mapped back unless already original.
                AccessibilityAction setSelection = (AccessibilityAction) receiver;
                // The text field's own SetSelection semantics action does these steps:
                // When the third argument is true, the offsets are already in original text
                // coordinates. When it is false, each offset is mapped through offsetMapping.
                int start = (Integer) first;
                int end = (Integer) second;
                boolean relativeToOriginalText = (Boolean) third;
                // When the field is not editable, nothing changes and false is returned.
                // The current selection packs the start in the high 32 bits and the end in the
                // low 32 bits. An unchanged selection is a no-op that returns false.
                // Both offsets must lie between 0 and the text length, inclusive. Example:
                // with five characters, a selection from 2 to 7 is rejected. It only hides
                // the toolbar and handles, and returns false.
                // Selection mode is entered only for mapped offsets that span a
                // non-empty range. A collapsed selection, or one given in original
                // coordinates, hides the toolbar and handles instead.
                // Publishes a value with the same text and the new selection. The
                // change reaches the field only through onValueChange.
                return ((Function3) setSelection.getAction()).invoke(start, end, relativeToOriginalText);
            }
        }
    }
}
