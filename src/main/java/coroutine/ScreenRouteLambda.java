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

import animation.VisibilityArea;
import collections.NoEntriesMap;
import composition.ComposeSession;
import composition.StateValue;
import core.UnitValue;
import function.ThreeArgFunction;
import input.FieldValue;
import layout.ColumnArea;
import layout.ContentArea;
import layout.RowArea;
import lazylist.ItemArea;
import mathutil.Ranges;
import measure.MeasurableItem;
import measure.MeasureArea;
import measure.PlacedItem;
import nav.RouteController;
import placement.PlaceBlock;
import pointer.PointerChange;
import selection.SelectionManager;
import sizing.SizeConstraints;
import sync.Lock;
import sync.LockWaiter;
import sync.Permits;
import textfield.CursorDragState;
import textfield.HandleState;
import textfield.SizeBounds;
import textinput.TextEditState;
import textspan.TextSpans;

import java.util.List;

// Three-argument lambda whose behaviour is selected by switchId.
public final class ScreenRouteLambda implements ThreeArgFunction {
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
    public ScreenRouteLambda(Lock lock, LockWaiter waiter) {
        this.switchId = 15;
        this.receiver = lock;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int switchId = this.switchId;
        UnitValue unit = UnitValue.INSTANCE;
        Object receiver = this.receiver;
        switch (switchId) {
            case 0: {
                CursorDragState dragState = (CursorDragState) receiver;
                // Only the pointer position from the second argument is used; the first and third
                // arguments are ignored.
                PointerChange change = (PointerChange) second;
                long position = change.position;
                dragState.dragHandler.onDrag(position);
                return unit;
            }
            case 1:
                // Cases 1 to 14 forward to screen content. The receiver and arguments must match
                // the types each branch casts to, or a ClassCastException follows.
                return AddressFormScreenKt.addressFormRow((AddressFormUiState) receiver, (RowArea) first, (ComposeSession) second, (Integer) third);
            case 2:
                return BlogScreenKt.blogPostItem((BlogPost) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 3:
                return BlogScreenKt.blogCategoryItem((BlogCategory) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 4:
                return CartScreenKt.cartSummaryItem((CartUiState) receiver, (ItemArea) first, (ComposeSession) second, (Integer) third);
            case 5:
                return FavoritesScreenKt.favoritesItems((List) receiver, (ItemArea) first, (ComposeSession) second, (Integer) third);
            case 6:
                return HomeScreenKt.homeBrandItem((HomeBrand) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 7:
                return HomeScreenKt.homeMarketItem((HomeMarket) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 8:
                return NotificationsScreenKt.notificationItem((AppNotification) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 9:
                return OrderDetailScreenKt.orderItemRow((OrderItem) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 10:
                return OrderDetailScreenKt.orderSummary((Order) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 11:
                return ProductQuestionsScreenKt.productFaqAnswer((ProductFaq) receiver, (VisibilityArea) first, (ComposeSession) second, (Integer) third);
            case 12:
                return FaqsScreenKt.faqAnswer((Faq) receiver, (VisibilityArea) first, (ComposeSession) second, (Integer) third);
            case 13:
                return SurveyListScreenKt.surveyCategoryItem((SurveyCategory) receiver, (ColumnArea) first, (ComposeSession) second, (Integer) third);
            case 14:
                return MainShellKt.shellContent((StateValue) receiver, (ContentArea) first, (ComposeSession) second, (Integer) third);
            case 15: {
                Lock lock = (Lock) receiver;
                // The owner is cleared before unlocking, so the lock is never released while it
                // still names an owner.
                Lock.OWNER.set(lock, null);
                lock.unlock(null);
                return unit;
            }
            case 16:
                ((Permits) receiver).release();
                return unit;
            case 17: {
                // Coerces the stored minimum size into the incoming bounds, then measures and places.
                SizeBounds bounds = (SizeBounds) receiver;
                MeasureArea scope = (MeasureArea) first;
                MeasurableItem measurable = (MeasurableItem) second;
                SizeConstraints constraints = (SizeConstraints) third;
                // minSize packs the width in the high 32 bits and the height in the low 32 bits.
                long minSize = bounds.minSize;
                long packed = constraints.packed;
                int minWidth = SizeConstraints.minWidth(packed);
                // Example: a stored width of 100 with incoming width bounds of 0 to 80 becomes 80.
                // A stored height of 40 within bounds of 0 to 200 stays 40.
                PlacedItem placed = measurable.measure(SizeConstraints.copyWith(packed,
                        Ranges.clamp((int) (minSize >> 32), minWidth, SizeConstraints.maxWidth(packed)), 0,
                        Ranges.clamp((int) (minSize & 0xffffffffL), SizeConstraints.minHeight(packed), SizeConstraints.maxHeight(packed)), 0, 10));
                int width = placed.width;
                int height = placed.height;
                PlaceBlock placeBlock = new PlaceBlock(placed, 11);
                return scope.layoutResult(width, height, NoEntriesMap.INSTANCE, placeBlock);
            }
            case 18:
                return HomeCatalogNavGraphKt.openDestination((RouteController) receiver, (String) first, (String) second, (String) third);
            case 19:
                ((ErrorHandler) receiver).invoke((Throwable) first);
                return unit;
            default: {
                // Applies a new selection; offsets are mapped back unless already original.
                TextEditState state = (TextEditState) receiver;
                // When the third argument is true, the offsets are already in original text
                // coordinates. When it is false, each offset is mapped through offsetMapping.
                int start = (Integer) first;
                int end = (Integer) second;
                boolean booleanValue = (Boolean) third;
                if (!booleanValue) {
                    start = state.offsetMapping.toOriginal(start);
                }
                if (!booleanValue) {
                    end = state.offsetMapping.toOriginal(end);
                }
                // When the field is not editable, nothing changes and false is returned.
                boolean editable = state.editable;
                boolean changed = false;
                if (editable) {
                    long selection = state.value.selection;
                    // The current selection packs the start in the high 32 bits and the end in the
                    // low 32 bits. An unchanged selection is a no-op that returns false.
                    if (start != (int) (selection >> 32) || end != (int) (0xffffffffL & selection)) {
                        // Both offsets must lie between 0 and the text length, inclusive. Example:
                        // with five characters, a selection from 2 to 7 is rejected. It only hides
                        // the toolbar and handles, and returns false.
                        if (Math.min(start, end) >= 0
                                && Math.max(start, end) <= state.value.text.content.length()) {
                            // Selection mode is entered only for mapped offsets that span a
                            // non-empty range. A collapsed selection, or one given in original
                            // coordinates, hides the toolbar and handles instead.
                            if (!booleanValue && start != end) {
                                state.selectionManager.setSelectionMode(true);
                            } else {
                                SelectionManager manager = state.selectionManager;
                                manager.setToolbarVisible(false);
                                manager.setHandleState(HandleState.None);
                            }
                            // Publishes a value with the same text and the new selection. The
                            // change reaches the field only through onValueChange.
                            state.callbacks.onValueChange.invoke(new FieldValue(state.value.text, TextSpans.pack(start, end), null));
                            changed = true;
                        } else {
                            SelectionManager manager = state.selectionManager;
                            manager.setToolbarVisible(false);
                            manager.setHandleState(HandleState.None);
                        }
                    }
                }
                return changed;
            }
        }
    }
}
