// Stand-in for the Bukkit API: has event methods.
package org.bukkit.event;

public interface Listener {
}
