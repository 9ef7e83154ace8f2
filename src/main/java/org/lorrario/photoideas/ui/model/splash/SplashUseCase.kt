/*
 * Drives the splash screen as a channel of state actions. It starts the animation, refreshes the
 * trial flag from the options endpoint, and resets the rate counters when the stored app version
 * is older. After a fixed wait it stops the animation and sets openNext to the stored board. A
 * failed settings request does not stop this sequence.
 */
package org.lorrario.photoideas.ui.model.splash

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel

import org.lorrario.photoideas.net.response.AppSettings
import org.lorrario.photoideas.ui.Action
import org.lorrario.photoideas.ui.model.base.BaseApiUseCase
import org.lorrario.photoideas.util.getAuthToken
import org.lorrario.photoideas.util.getUuid
import org.lorrario.photoideas.util.appVersion
import org.lorrario.photoideas.util.board
import org.lorrario.photoideas.util.canShowRate
import org.lorrario.photoideas.util.makeBookmarks
import org.lorrario.photoideas.util.makePhotos
import org.lorrario.photoideas.util.makeShowsPhotos
import org.lorrario.photoideas.util.trialEnabled

class SplashUseCase : BaseApiUseCase() {

    fun startWork(): ReceiveChannel<Action<SplashViewState>> = produceActions<SplashViewState> {
        // Reset openNext to EMPTY (-1) while loading, so no stale board is read before settings
        // resolve.
        send { copy(startAnim = true, openNext = EMPTY) }
        checkSettings()
        updateRateCounts()
        delay(ANIM_LOAD)
        send { copy(startAnim = false, openNext = setting.board) }
    }

    // Resets the rate counters once after an update to this app version
    private fun updateRateCounts() {
        // A stored version below this constant triggers one reset, and storing the constant makes
        // later runs skip the block.
        if (2012222031 > setting.appVersion) {
            setting.apply {
                makeShowsPhotos = 0
                makeBookmarks = 0
                makePhotos = 0
                canShowRate = true
                appVersion = 2012222031
            }
        }
    }

    /**
     * Any exception is dropped, and null response data leaves trialEnabled at its stored value.
     */
    private suspend fun checkSettings() {
        try {
            getSettings().data?.let { setting.trialEnabled = it.trials_enabled }
        } catch (ignored: Exception) {
        }
    }

    /**
     * On success the Result holds the body data, otherwise the parsed error and HTTP code; the
     * request is awaited at once, so it runs in order.
     */
    private suspend fun getSettings(): BaseApiUseCase.Result<AppSettings> = coroutineScope {
        async {
            val appSettingResult = api.getOptions(
                "application/json",
                getAuthToken(setting),
                getUuid(setting),
                lang,
                "android"
            )
            if (appSettingResult.isSuccessful) {
                BaseApiUseCase.Result<AppSettings>(data = appSettingResult.body()?.data)
            } else {
                BaseApiUseCase.Result<AppSettings>(
                    error = getError(appSettingResult),
                    code = appSettingResult.code()
                )
            }
        }
    }.await()

    companion object {

        // The wait in milliseconds comes after the settings request, so the splash lasts request
        // time plus 2.5 seconds.
        private const val ANIM_LOAD = 2500L

        const val EMPTY = -1
        const val MAIN_PAY = 6
        const val PAY = 4
    }

}
