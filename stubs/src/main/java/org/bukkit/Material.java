// Stand-in for the Bukkit API, not the real one: the materials that the plug-in names, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), GOLD_BLOCK(41), SIGN_POST(63), WALL_SIGN(68), FLOWER_POT(140),
	BOW(261), ARROW(262), IRON_SWORD(267), DIAMOND_SWORD(276),
	LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
	IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
	COMPASS(345), PUMPKIN_PIE(400);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
