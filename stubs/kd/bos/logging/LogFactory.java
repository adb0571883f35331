// Stand-in for the host platform (kd.bos): gives a log, handed on to java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        Logger logger = Logger.getLogger(type.getName());
        return (message, error) -> logger.log(Level.WARNING, message, error);
    }
}
