// Stand-in for the Bukkit API, not the real one: a player or an arrow.
package org.bukkit.entity;

public interface Entity {
}
