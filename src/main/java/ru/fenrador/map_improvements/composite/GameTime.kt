/*
 * Maps the world's time value onto one phase of a 24000-unit cycle.
 */
package ru.fenrador.map_improvements.composite

import net.minecraft.class_1937

object GameTime {
    enum class TimeOfDay {
        DAY,
        NIGHT,
        SUNRISE,
        SUNSET
    }

    fun getTimeOfDay(world: class_1937): TimeOfDay {
        val time = world.method_8532()
        val timeOfDay = time % 24000

        // Ranges are tested in order, so 13000 gives SUNSET and 23000 gives NIGHT; 36500 % 24000 =
        // 12500 gives SUNSET, only 23001..23999 reach SUNRISE, and a negative remainder gives DAY.
        return when (timeOfDay) {
            in 0L..11999L -> TimeOfDay.DAY
            in 12000L..13000L -> TimeOfDay.SUNSET
            in 13000L..14000L -> TimeOfDay.NIGHT
            in 14000L..23000L -> TimeOfDay.NIGHT
            else -> {
                if (timeOfDay >= 23000L) TimeOfDay.SUNRISE
                else TimeOfDay.DAY
            }
        }
    }

}
