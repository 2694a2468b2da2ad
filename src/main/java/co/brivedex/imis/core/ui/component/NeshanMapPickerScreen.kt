package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

import eb.s_2

import fb.i2_2
import fb.j1_2

/** Back icon of the map picker. */
private val mapPickerBackLambda: @Composable () -> Unit = {
    Icon(i2_2.a(), stringResource(R.string.common_back))
}

/** Confirm icon of the map picker. */
private val mapPickerConfirmLambda: @Composable () -> Unit = {
    Icon(s_2.a(), stringResource(R.string.map_picker_confirm))
}

/** "My location" icon of the map picker. */
private val mapPickerMyLocationLambda: @Composable () -> Unit = {
    Icon(j1_2.b(), stringResource(R.string.map_picker_my_location))
}

/** Title text of the map picker. */
private val mapPickerTitleLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.map_picker_title))
}

/**
 * Each getter below returns its own single lambda created at file load, so map picker content
 * references never change between recompositions.
 */
internal val mapPickerConfirmComposable get() = mapPickerConfirmLambda

/**
 * Uses the same back icon and label as the HTML content screen.
 */
internal val mapPickerBackComposable get() = mapPickerBackLambda

internal val mapPickerMyLocationComposable get() = mapPickerMyLocationLambda

internal val mapPickerTitleComposable get() = mapPickerTitleLambda
