/*
 * An AppOperation that holds an optional IntentSender, null by default.
 */
package org.lorrario.photoideas.local.operation

import android.content.IntentSender

class RemoveImageOperation(var intentSender: IntentSender? = null) : AppOperation()
