/*
 * Subclass capturing the Api type so Kodein can resolve it by type.
 */
package org.lorrario.photoideas.activity

import org.lorrario.photoideas.net.Api
import org.kodein.di.TypeReference

class ApiTypeReference: TypeReference<Api>()
