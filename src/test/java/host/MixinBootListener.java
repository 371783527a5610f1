// Stand-in for the Forge mod loader's part: boots Mixin once per test JVM, before test classes are discovered.
package host;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinBootListener implements LauncherSessionListener {
    /**
     * Boot.boot runs again for each launcher session the JVM opens.
     */
    @Override public void launcherSessionOpened(LauncherSession session) { Boot.boot(); }
}
