// Stand-in for Minecraft 1.20.1's Resource: opens the file's bytes.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final IoSupplier opener;

    public Resource(IoSupplier opener) { this.opener = opener; }

    public InputStream m_215507_() throws IOException { return opener.get(); }

    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8));
    }

    public interface IoSupplier {
        InputStream get() throws IOException;
    }
}
