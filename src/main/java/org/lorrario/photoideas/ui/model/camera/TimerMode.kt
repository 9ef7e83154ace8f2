/*
 * Lists the camera timer choices and maps each one to a delay in seconds.
 */
package org.lorrario.photoideas.ui.model.camera

enum class TimerMode {

    OFF, SECOND_5, SECOND_10, SECOND_15, SECOND_20;

    companion object {
        /**
         * Returns the delay in seconds: OFF falls to else and gives 0, and SECOND_10 gives 10.
         */
        fun getValue(mode: TimerMode): Int {
            return when (mode) {
                SECOND_5 -> 5
                SECOND_10 -> 10
                SECOND_15 -> 15
                SECOND_20 -> 20
                else -> 0
            }
        }

    }

}
