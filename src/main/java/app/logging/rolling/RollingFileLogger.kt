/*
 * A named Logger with no resource bundle, built by RollingFileBuilder.
 */
package app.logging.rolling

import java.util.logging.Logger

class RollingFileLogger : Logger("RollingFileBuilder", null)
