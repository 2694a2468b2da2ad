/*
 * Names six banner actions, from ShowDescription through None, and exposes them as a Kotlin
 * EnumEntries list built once from values().
 */
package co.brivedex.imis.feature.home.domain.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum HomeBannerAction {
    ShowDescription,
    OpenUrl,
    ProductGroup,
    Product,
    Tag,
    None;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
