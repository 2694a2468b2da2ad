/*
 * Lists the price override kinds. getEntries() returns all five constants in declaration order, in
 * a list built once when the enum initializes.
 */
package co.brivedex.imis.core.model.product;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PriceOverrideType {
    ShowPrice,

    ShowText,

    SetProductLink,

    PreorderAvailable,

    Unknown;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
