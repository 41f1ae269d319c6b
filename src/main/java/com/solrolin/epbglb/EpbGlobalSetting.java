/*
 * Supplies the fixed SEVERE level used when a detail-window failure is logged.
 */
package com.solrolin.epbglb;

import java.util.logging.Level;

public class EpbGlobalSetting {

    public static Level getLoggingLevel() {
        return Level.SEVERE;
    }
}
