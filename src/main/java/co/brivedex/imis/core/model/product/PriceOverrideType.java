package co.brivedex.imis.core.model.product;

import gb.EnumEntriesSupport;

import ue.EnumEntries;

/**
 * ordinal() follows declaration order, so reordering or inserting constants changes ordinals and
 * the order of getEntries().
 */
public enum PriceOverrideType {
    ShowPrice,

    ShowText,

    SetProductLink,

    PreorderAvailable,

    Unknown;

    private static final EnumEntries $ENTRIES = EnumEntriesSupport.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
