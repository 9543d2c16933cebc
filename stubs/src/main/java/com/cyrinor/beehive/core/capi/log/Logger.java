// Stand-in for the host's logging facade: static calls with '{}' placeholders; a trailing Throwable is printed.
package com.cyrinor.beehive.core.capi.log;

/**
 * Writes every log line to standard error as the level, the source's simple class name ("-" for
 * null) and the message with each '{}' filled from the arguments in order. Trace and debug lines
 * appear only when the standin.debug system property is true, and so do the stack traces of a
 * trailing Throwable.
 */
public final class Logger
{
    private static final boolean DEBUG = Boolean.getBoolean("standin.debug");

    private Logger()
    {
    }

    public static boolean isDebugEnabled()
    {
        return DEBUG;
    }

    public static boolean isDebugEnabled(Object source)
    {
        return DEBUG;
    }

    public static boolean isTraceEnabled(Object source)
    {
        return DEBUG;
    }

    public static boolean isErrorEnabled(Object source)
    {
        return true;
    }

    public static void trace(Object source, String message, Object... args)
    {
        if (DEBUG) log("TRACE", source, message, args);
    }

    public static void debug(Object source, String message, Object... args)
    {
        if (DEBUG) log("DEBUG", source, message, args);
    }

    public static void info(Object source, String message, Object... args)
    {
        log("INFO", source, message, args);
    }

    public static void warn(Object source, String message, Object... args)
    {
        log("WARN", source, message, args);
    }

    public static void error(Object source, String message, Object... args)
    {
        log("ERROR", source, message, args);
    }

    static String format(String message, Object... args)
    {
        StringBuilder out = new StringBuilder();
        String text = String.valueOf(message);
        int arg = 0;
        int from = 0;
        for (int at = text.indexOf("{}"); at >= 0 && arg < args.length; at = text.indexOf("{}", from))
        {
            out.append(text, from, at).append(args[arg++]);
            from = at + 2;
        }
        return out.append(text.substring(from)).toString();
    }

    private static void log(String level, Object source, String message, Object... args)
    {
        Object[] values = args == null ? new Object[0] : args;
        Throwable thrown = values.length > 0 && values[values.length - 1] instanceof Throwable
                        ? (Throwable)values[values.length - 1] : null;
        String name = source instanceof Class ? ((Class<?>)source).getSimpleName()
                        : source == null ? "-" : source.getClass().getSimpleName();
        System.err.println(level + " [" + name + "] " + format(message, values));
        if (thrown != null && DEBUG)
        {
            thrown.printStackTrace();
        }
    }
}
