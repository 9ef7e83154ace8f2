/*
 * Currency reply holding one non-null rates object of type Rates.
 */
package org.lorrario.photoideas.net.response

class Currency(val rates: Rates)
