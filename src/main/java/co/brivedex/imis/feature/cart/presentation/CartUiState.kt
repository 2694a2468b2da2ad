/*
 * Holds the cart summary figures, with the payable amount derived from them.
 */
package co.brivedex.imis.feature.cart.presentation

data class CartUiState(
    val itemCount: Int = 0,
    val totalPrice: Long = 0,
    val discount: Long = 0,
) {
    /**
     * Computed on each read rather than stored: a total of 1000 with a discount of 150 gives 850.
     */
    val payable: Long get() = totalPrice - discount
}
