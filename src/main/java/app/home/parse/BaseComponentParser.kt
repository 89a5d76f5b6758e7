/*
 * Abstract base that gives every component parser a shared Gson instance.
 */
package app.home.parse

import com.google.gson.Gson

abstract class BaseComponentParser(val gson: Gson) : ComponentParser
