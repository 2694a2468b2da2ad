package co.brivedex.imis.feature.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.home.data.remote.HomeApi
import co.brivedex.imis.feature.home.domain.model.HomeContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Loading while both are null. */
data class HomeUiState(
    val content: HomeContent? = null,
    val error: String? = null,
)

class HomeViewModel(
    private val homeApi: HomeApi,
    private val safeApiCaller: SafeApiCaller,
) : ViewModel() {

    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        _state.value = HomeUiState()
        viewModelScope.launch {
            _state.value = when (val result = safeApiCaller.envelope { homeApi.getHome() }) {
                is AppResult.Success -> HomeUiState(content = result.data)
                is AppResult.Failure -> HomeUiState(error = result.error.message)
            }
        }
    }
}
