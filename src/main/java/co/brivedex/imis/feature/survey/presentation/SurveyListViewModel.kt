/*
 * Loads the survey category list into an observable state and turns survey clicks into one-shot
 * navigation effects. Loading starts once in init and runs again on each Load event. Every load
 * first marks the state as loading, then stores either the categories or the failure message.
 * Screen state is a StateFlow that always holds the latest value, while effects go through a
 * channel so each one is consumed once.
 */
package co.brivedex.imis.feature.survey.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.survey.domain.usecase.GetSurveyCategoriesUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MVI ViewModel for Survey Category List screen.
 */
class SurveyListViewModel(
    private val getSurveyCategoriesUseCase: GetSurveyCategoriesUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(SurveyListUiState())
    val state: StateFlow<SurveyListUiState> = _state.asStateFlow()

    /**
     * The buffered channel lets send return without waiting while no one is collecting, up to its
     * capacity. receiveAsFlow hands each effect to a single collector, so navigation happens once
     * instead of replaying the way state does.
     */
    private val _effect = Channel<SurveyListUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    init {
        load()
    }

    fun onEvent(event: SurveyListUiEvent) {
        when (event) {
            is SurveyListUiEvent.SurveyClicked -> viewModelScope.launch {
                _effect.send(SurveyListUiEffect.NavigateToSurveyDetail(event.surveyId))
            }
            // Each Load starts its own coroutine, so loads can overlap; whichever finishes last
            // sets the final state.
            SurveyListUiEvent.Load -> load()
        }
    }

    private fun load() {
        viewModelScope.launch {
            // The error is cleared before the request so a retry after a failure does not keep
            // showing the old message while it loads.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = getSurveyCategoriesUseCase()) {
                is AppResult.Success -> _state.update {
                    it.copy(categories = result.data.toImmutableList(), isLoading = false)
                }
                is AppResult.Failure -> _state.update {
                    // On failure, categories keep their previous value, so a list loaded earlier
                    // stays in state next to the error.
                    it.copy(isLoading = false, error = result.error.message)
                }
            }
        }
    }
}
