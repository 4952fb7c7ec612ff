/*
 * Wraps an SLF4J Logger and chooses, per level, between its own output function and the delegate.
 * The choice depends on the LOG_LEVEL environment variable, which is read once when the object is
 * built. Debug, info and warn calls go to exactly one of the two sinks. Error calls go to both
 * every time. Marker and trace overloads, getName and isErrorEnabled only forward to the delegate.
 * Own output lines look like "[moduleName][LEVEL] message", and their stack traces go to
 * System.out.
 */
package ru.fenrador.map_improvements

import org.slf4j.Logger
import org.slf4j.helpers.MessageFormatter

/**
 * With the default output every own line goes through println. With the default empty moduleName
 * the prefix is "[]", as in "[][INFO] started".
 */
class CustomLogger(
    private val delegate: Logger,
    private val packageName: String = "",
    private val moduleName: String = "",
    private val output: (String) -> Unit = { message ->
        println("$message")
    }
) : Logger {
    // Each flag compares the uppercased variable, or "INFO" when it is unset, with one exact
    // level, so at most one flag is true. For example, "debug" sets only debugEnabled, so info and
    // warn then go to the delegate. An unset variable sets only infoEnabled. "ERROR" or any other
    // value sets none, so only error calls produce own output.
    private val debugEnabled: Boolean = (System.getenv("LOG_LEVEL")?.uppercase() ?: "INFO") == "DEBUG"
    private val infoEnabled: Boolean = (System.getenv("LOG_LEVEL")?.uppercase() ?: "INFO") == "INFO"
    private val warnEnabled: Boolean = (System.getenv("LOG_LEVEL")?.uppercase() ?: "INFO") == "WARN"

    // ORs the own flag with the delegate's answer, so it returns true when LOG_LEVEL is DEBUG even
    // if the delegate would drop debug messages.
    override fun isDebugEnabled(): Boolean {
        return debugEnabled || delegate.isDebugEnabled
    }

    override fun isInfoEnabled(): Boolean {
        return infoEnabled || delegate.isInfoEnabled
    }

    override fun isWarnEnabled(): Boolean {
        return warnEnabled || delegate.isWarnEnabled
    }

    // Both overloads end here, and every own line passes through the output function given to the
    // constructor.
    private fun logToCustom(level: String, message: String) {
        output("[$moduleName][$level] $message")
    }

    // Arguments fill the SLF4J {} placeholders, as the delegate does.
    private fun logToCustom(level: String, format: String, vararg args: Any) {
        // MessageFormatter returns a FormattingTuple, and only its text is kept. For example, "{}
        // of {}" with 3 and 7 gives "3 of 7", which is printed as "[MapImprovements][DEBUG] 3 of
        // 7".
        logToCustom(level, MessageFormatter.arrayFormat(format, args).message)
    }

    // When the flag is set, the delegate is never called. Otherwise the delegate applies its own
    // level settings.
    override fun debug(msg: String) {
        if (debugEnabled) {
            logToCustom("DEBUG", msg)
        } else {
            delegate.debug(msg)
        }
    }

    override fun debug(format: String, arg: Any) {
        if (debugEnabled) {
            logToCustom("DEBUG", format, arg)
        } else {
            delegate.debug(format, arg)
        }
    }

    override fun debug(format: String, arg1: Any, arg2: Any) {
        if (debugEnabled) {
            logToCustom("DEBUG", format, arg1, arg2)
        } else {
            delegate.debug(format, arg1, arg2)
        }
    }

    // The spread operator re-expands the array, so the vararg overload gets the individual values
    // rather than one nested array.
    override fun debug(format: String, vararg arguments: Any) {
        if (debugEnabled) {
            logToCustom("DEBUG", format, *arguments)
        } else {
            delegate.debug(format, *arguments)
        }
    }

    // The stack trace goes straight to System.out, not through the output function, so a custom
    // output lambda does not capture it.
    override fun debug(msg: String, t: Throwable) {
        if (debugEnabled) {
            logToCustom("DEBUG", msg)
            t.printStackTrace(System.out)
        } else {
            delegate.debug(msg, t)
        }
    }

    // Follows the debug pattern, but uses infoEnabled, which is the one flag set when LOG_LEVEL is
    // unset.
    override fun info(msg: String) {
        if (infoEnabled) {
            logToCustom("INFO", msg)
        } else {
            delegate.info(msg)
        }
    }

    override fun info(format: String, arg: Any) {
        if (infoEnabled) {
            logToCustom("INFO", format, arg)
        } else {
            delegate.info(format, arg)
        }
    }

    override fun info(format: String, arg1: Any, arg2: Any) {
        if (infoEnabled) {
            logToCustom("INFO", format, arg1, arg2)
        } else {
            delegate.info(format, arg1, arg2)
        }
    }

    override fun info(format: String, vararg arguments: Any) {
        if (infoEnabled) {
            logToCustom("INFO", format, *arguments)
        } else {
            delegate.info(format, *arguments)
        }
    }

    override fun info(msg: String, t: Throwable) {
        if (infoEnabled) {
            logToCustom("INFO", msg)
            t.printStackTrace(System.out)
        } else {
            delegate.info(msg, t)
        }
    }

    // Own output happens only when LOG_LEVEL is exactly WARN. In every other case the delegate
    // decides.
    override fun warn(msg: String) {
        if (warnEnabled) {
            logToCustom("WARN", msg)
        } else {
            delegate.warn(msg)
        }
    }

    override fun warn(format: String, arg: Any) {
        if (warnEnabled) {
            logToCustom("WARN", format, arg)
        } else {
            delegate.warn(format, arg)
        }
    }

    override fun warn(format: String, arg1: Any, arg2: Any) {
        if (warnEnabled) {
            logToCustom("WARN", format, arg1, arg2)
        } else {
            delegate.warn(format, arg1, arg2)
        }
    }

    override fun warn(format: String, vararg arguments: Any) {
        if (warnEnabled) {
            logToCustom("WARN", format, *arguments)
        } else {
            delegate.warn(format, *arguments)
        }
    }

    override fun warn(msg: String, t: Throwable) {
        if (warnEnabled) {
            logToCustom("WARN", msg)
            t.printStackTrace(System.out)
        } else {
            delegate.warn(msg, t)
        }
    }

    // Writes through both sinks, so with the default println output an error can appear twice:
    // once on the console and once from the delegate.
    override fun error(msg: String) {
        logToCustom("ERROR", msg)
        delegate.error(msg)
    }

    override fun error(format: String, arg: Any) {
        logToCustom("ERROR", format, arg)
        delegate.error(format, arg)
    }

    override fun error(format: String, arg1: Any, arg2: Any) {
        logToCustom("ERROR", format, arg1, arg2)
        delegate.error(format, arg1, arg2)
    }

    override fun error(format: String, vararg arguments: Any) {
        logToCustom("ERROR", format, *arguments)
        delegate.error(format, *arguments)
    }

    // Order is own line, then stack trace on System.out, then the delegate with the throwable
    // attached.
    override fun error(msg: String, t: Throwable) {
        logToCustom("ERROR", msg)
        t.printStackTrace(System.out)
        delegate.error(msg, t)
    }

    // Остальные методы с делегированием
    override fun getName(): String = delegate.name
    // Trace never consults LOG_LEVEL, and the delegate alone decides whether it is written.
    override fun isTraceEnabled(): Boolean = delegate.isTraceEnabled
    override fun isTraceEnabled(marker: org.slf4j.Marker?): Boolean = delegate.isTraceEnabled(marker)
    override fun trace(msg: String) = delegate.trace(msg)
    override fun trace(msg: String, arg: Any?) = delegate.trace(msg, arg)
    override fun trace(msg: String, arg1: Any?, arg2: Any?) = delegate.trace(msg, arg1, arg2)
    override fun trace(msg: String, vararg arguments: Any?) = delegate.trace(msg, *arguments)
    override fun trace(msg: String, t: Throwable?) = delegate.trace(msg, t)
    override fun trace(marker: org.slf4j.Marker, msg: String) = delegate.trace(marker, msg)
    override fun trace(marker: org.slf4j.Marker, msg: String, arg: Any?) = delegate.trace(marker, msg, arg)
    override fun trace(marker: org.slf4j.Marker, msg: String, arg1: Any?, arg2: Any?) =
        delegate.trace(marker, msg, arg1, arg2)

    override fun trace(marker: org.slf4j.Marker, msg: String, vararg argArray: Any?) =
        delegate.trace(marker, msg, *argArray)

    override fun trace(marker: org.slf4j.Marker, msg: String, t: Throwable?) = delegate.trace(marker, msg, t)

    // Unlike isDebugEnabled(), this ignores debugEnabled, so the two can disagree when LOG_LEVEL
    // is DEBUG.
    override fun isDebugEnabled(marker: org.slf4j.Marker?): Boolean = delegate.isDebugEnabled(marker)
    // Marker-taking variants always go to the delegate, even when the matching own flag is set.
    override fun debug(marker: org.slf4j.Marker, msg: String) = delegate.debug(marker, msg)
    override fun debug(marker: org.slf4j.Marker, msg: String, arg: Any?) = delegate.debug(marker, msg, arg)
    override fun debug(marker: org.slf4j.Marker, msg: String, arg1: Any?, arg2: Any?) =
        delegate.debug(marker, msg, arg1, arg2)

    override fun debug(marker: org.slf4j.Marker, msg: String, vararg argArray: Any?) =
        delegate.debug(marker, msg, *argArray)

    override fun debug(marker: org.slf4j.Marker, msg: String, t: Throwable?) = delegate.debug(marker, msg, t)

    override fun isInfoEnabled(marker: org.slf4j.Marker?): Boolean = delegate.isInfoEnabled(marker)
    override fun info(marker: org.slf4j.Marker, msg: String) = delegate.info(marker, msg)
    override fun info(marker: org.slf4j.Marker, msg: String, arg: Any?) = delegate.info(marker, msg, arg)
    override fun info(marker: org.slf4j.Marker, msg: String, arg1: Any?, arg2: Any?) =
        delegate.info(marker, msg, arg1, arg2)

    override fun info(marker: org.slf4j.Marker, msg: String, vararg argArray: Any?) =
        delegate.info(marker, msg, *argArray)

    override fun info(marker: org.slf4j.Marker, msg: String, t: Throwable?) = delegate.info(marker, msg, t)

    override fun isWarnEnabled(marker: org.slf4j.Marker?): Boolean = delegate.isWarnEnabled(marker)
    override fun warn(marker: org.slf4j.Marker, msg: String) = delegate.warn(marker, msg)
    override fun warn(marker: org.slf4j.Marker, msg: String, arg: Any?) = delegate.warn(marker, msg, arg)
    override fun warn(marker: org.slf4j.Marker, msg: String, arg1: Any?, arg2: Any?) =
        delegate.warn(marker, msg, arg1, arg2)

    override fun warn(marker: org.slf4j.Marker, msg: String, vararg argArray: Any?) =
        delegate.warn(marker, msg, *argArray)

    override fun warn(marker: org.slf4j.Marker, msg: String, t: Throwable?) = delegate.warn(marker, msg, t)

    // Reports only the delegate's setting, although the error methods always write own output.
    override fun isErrorEnabled(): Boolean = delegate.isErrorEnabled
    override fun isErrorEnabled(marker: org.slf4j.Marker?): Boolean = delegate.isErrorEnabled(marker)
    override fun error(marker: org.slf4j.Marker, msg: String) = delegate.error(marker, msg)
    override fun error(marker: org.slf4j.Marker, msg: String, arg: Any?) = delegate.error(marker, msg, arg)
    override fun error(marker: org.slf4j.Marker, msg: String, arg1: Any?, arg2: Any?) =
        delegate.error(marker, msg, arg1, arg2)

    override fun error(marker: org.slf4j.Marker, msg: String, vararg argArray: Any?) =
        delegate.error(marker, msg, *argArray)

    override fun error(marker: org.slf4j.Marker, msg: String, t: Throwable?) = delegate.error(marker, msg, t)
}
