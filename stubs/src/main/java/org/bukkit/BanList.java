// Stand-in for the Bukkit API (no registry here serves it): a server's list of banned names or addresses.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
    public enum Type { NAME, IP }

    private final Server server;
    private final Map<String, String> reasons = new HashMap<>();
    private final Map<String, Date> expirations = new HashMap<>();

    BanList(Server server) {
        this.server = server;
    }

    public void addBan(String target, String reason, Date expires, String source) {
        reasons.put(target, reason);
        expirations.put(target, expires);
        server.print("[ban] " + target + " " + describe(target));
    }

    /** A ban whose expiry has passed is lifted here. */
    public boolean isBanned(String target) {
        Date expires = expirations.get(target);
        if (expires != null && expires.before(new Date())) {
            reasons.remove(target);
            expirations.remove(target);
        }
        return reasons.containsKey(target);
    }

    public Date getExpiration(String target) {
        return expirations.get(target);
    }

    public String describe(String target) {
        Date expires = expirations.get(target);
        return "until " + (expires == null ? "forever" : expires) + ": " + reasons.get(target);
    }
}
