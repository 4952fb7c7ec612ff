/*
 * Gives CustomLogger a collecting sink and checks that an error line carries the module and level
 * prefix and fills each {} with its argument.
 */
package ru.fenrador.map_improvements

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.slf4j.LoggerFactory

class CustomLoggerTest {
    @Test
    fun `an error's own line fills the brace placeholders with the arguments`() {
        val lines = mutableListOf<String>()
        val log = CustomLogger(LoggerFactory.getLogger(CustomLoggerTest::class.java), moduleName = "MapImprovements") { lines += it }
        log.error("map {} has {} layers", 7, 2)
        assertEquals(listOf("[MapImprovements][ERROR] map 7 has 2 layers"), lines)
    }
}
