package co.brivedex.imis.feature.cart.presentation

/** What the cart summary shows: how many items, and the prices in rials. */
data class CartUiState(
    val itemCount: Int = 0,
    val totalPrice: Long = 0,
    val discount: Long = 0,
) {
    val payable: Long get() = totalPrice - discount
}
