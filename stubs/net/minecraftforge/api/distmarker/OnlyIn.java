// Stand-in for Forge 1.20.1's OnlyIn (a marker here; the one JVM is the client with its integrated server).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
