/*
 * Settings reply carrying one non-null flag, trials_enabled.
 */
package org.lorrario.photoideas.net.response

class AppSettings(val trials_enabled: Boolean)
