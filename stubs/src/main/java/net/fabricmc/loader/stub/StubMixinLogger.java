/* Stand-in for the Fabric loader's Mixin logger: warnings and errors to stderr; errors count as mixin failures. */
package net.fabricmc.loader.stub;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

class StubMixinLogger extends LoggerAdapterAbstract {
    StubMixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        log(level, formatted.getMessage(), formatted.getThrowable());
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        // Info, debug and trace messages are dropped. Errors become mixin failures rather than
        // plain log lines, while the Fabric loader's adapter passes every level to its log.
        if (level == Level.FATAL || level == Level.ERROR) {
            MixinAgent.fail("[" + getId() + "] " + message, t);
        } else if (level == Level.WARN) {
            System.err.println("[" + getId() + "/WARN] " + message);
            if (t != null) t.printStackTrace(System.err);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        return t;
    }
}
