// Stand-in for the host platform (kd.bos): a log.
package kd.bos.logging;

public interface Log {

    void warn(String message, Throwable error);
}
