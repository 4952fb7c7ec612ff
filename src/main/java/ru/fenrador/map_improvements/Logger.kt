/*
 * Provides one shared CustomLogger, tagged "[MapImprovements]", for the whole package.
 */
package ru.fenrador.map_improvements

import org.slf4j.LoggerFactory

val logger: CustomLogger = CustomLogger(
    delegate = LoggerFactory.getLogger(MapImprovementsMod::class.java),
    packageName = "ru.fenrador",
    moduleName = "MapImprovements"
)
