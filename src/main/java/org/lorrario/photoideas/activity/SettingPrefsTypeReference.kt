/*
 * Subclass capturing the SettingPrefs type so Kodein can resolve it by type.
 */
package org.lorrario.photoideas.activity

import org.lorrario.photoideas.util.SettingPrefs
import org.kodein.di.TypeReference

class SettingPrefsTypeReference : TypeReference<SettingPrefs>()
