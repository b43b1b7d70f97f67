// Stand-in for the Bukkit API (no registry here serves it): a loaded plug-in.
package org.bukkit.plugin;

import java.io.InputStream;

public interface Plugin {
    InputStream getResource(String filename);
}
