/*
 * Implements Logger2 with methods that ignore both the message and its arguments, so passing an
 * instance wherever a Logger2 is expected discards all logging calls made through these methods.
 */
package unnamed;

public class NoOpLogger implements Logger2{

    /**
     * Nothing is formatted or inspected, so a null message or a null args array causes no error
     * here.
     */
    @Override
    public void verbose(String message, Object... args) {

    }

    @Override
    public void debug(String message, Object... args) {

    }

    @Override
    public void info(String message, Object... args) {

    }

    @Override
    public void warn(String message, Object... args) {

    }

    @Override
    public void error(String message, Object... args) {

    }

    @Override
    public void fatal(String message, Object... args) {

    }

    @Override
    public void trace(String message, Object... args) {

    }

    @Override
    public void notice(String message, Object... args) {

    }

    @Override
    public void critical(String message, Object... args) {

    }

    @Override
    public void alert(String message, Object... args) {

    }

    @Override
    public void emergency(String message, Object... args) {

    }

    @Override
    public void config(String message, Object... args) {

    }

    @Override
    public void fine(String message, Object... args) {

    }

    @Override
    public void finer(String message, Object... args) {

    }

    @Override
    public void finest(String message, Object... args) {

    }

    @Override
    public void severe(String message, Object... args) {

    }

    @Override
    public void success(String message, Object... args) {

    }

    @Override
    public void failure(String message, Object... args) {

    }

    @Override
    public void start(String message, Object... args) {

    }

    @Override
    public void finish(String message, Object... args) {

    }

    @Override
    public void progress(String message, Object... args) {

    }

    @Override
    public void detail(String message, Object... args) {

    }

    @Override
    public void summary(String message, Object... args) {

    }
}
