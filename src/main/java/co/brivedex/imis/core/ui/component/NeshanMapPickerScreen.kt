/*
 * Four map-picker content lambdas: back, confirm, my-location icons and the title text. Each reads
 * its label from string resources and is kept private. Each is exposed through an internal getter
 * that returns that same instance, so a screen can pass them as slot content.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.LocationOn

/** Back icon of the map picker. */
private val mapPickerBackLambda: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
}

/** Confirm icon of the map picker. */
private val mapPickerConfirmLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Check, stringResource(R.string.map_picker_confirm))
}

/** "My location" icon of the map picker. */
private val mapPickerMyLocationLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.LocationOn, stringResource(R.string.map_picker_my_location))
}

/** Title text of the map picker. */
private val mapPickerTitleLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.map_picker_title))
}

/**
 * Confirm icon; its content description comes from map_picker_confirm.
 */
internal val mapPickerConfirmComposable get() = mapPickerConfirmLambda

/**
 * Auto-mirrored back arrow, which flips for right-to-left layouts.
 */
internal val mapPickerBackComposable get() = mapPickerBackLambda

/**
 * Location icon labelled by map_picker_my_location.
 */
internal val mapPickerMyLocationComposable get() = mapPickerMyLocationLambda

/**
 * Title text, read from resources each time it is composed.
 */
internal val mapPickerTitleComposable get() = mapPickerTitleLambda
