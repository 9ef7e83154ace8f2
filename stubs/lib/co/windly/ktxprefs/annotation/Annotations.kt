// Stand-in for co.windly ktx-prefs annotations (not served by any registry here)
package co.windly.ktxprefs.annotation

@Target(AnnotationTarget.CLASS)
annotation class Prefs(val value: String)

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class DefaultInt(val value: Int)

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class DefaultLong(val value: Long)

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class DefaultString(val value: String)

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class DefaultBoolean(val value: Boolean)
