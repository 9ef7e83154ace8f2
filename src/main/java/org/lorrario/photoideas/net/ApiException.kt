/*
 * IOException subtype carrying the error text that SafeApiRequest builds from failed responses.
 */
package org.lorrario.photoideas.net

import java.io.IOException

class ApiException(message: String) : IOException(message)
