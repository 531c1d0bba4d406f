/* Stand-in for the 2D engine's log levels, lowest first; NONE silences the log. */
package logging;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
