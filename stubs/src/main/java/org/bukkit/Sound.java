// Stand-in for the Bukkit API (no registry here serves it): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP
}
