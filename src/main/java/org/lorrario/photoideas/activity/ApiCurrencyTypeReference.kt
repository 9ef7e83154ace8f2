/*
 * Subclass that captures the full ApiCurrency type for a Kodein lookup.
 */
package org.lorrario.photoideas.activity

import org.lorrario.photoideas.net.ApiCurrency
import org.kodein.di.TypeReference

class ApiCurrencyTypeReference : TypeReference<ApiCurrency>()
