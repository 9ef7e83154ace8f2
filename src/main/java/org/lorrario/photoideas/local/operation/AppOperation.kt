package org.lorrario.photoideas.local.operation

import android.os.Bundle

/**
 * A pending operation handed to a screen through its view state; completed marks it handled.
 */
open class AppOperation {
    var completed: Boolean = false
    var bundle: Bundle? = null
}
