/*
 * Holds an optional last-updated string with image and category lists that default to empty.
 */
package org.lorrario.photoideas.net.response

data class Home(val lastUpdated:String?, val newIdeas: List<Image> = arrayListOf(), val categories: List<Category> = arrayListOf())
