// Stand-in for the Bukkit API, not the real one: a block of one material; a sign block keeps its four lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;
	String[] lines = { "", "", "", "" };

	public Block(Material type, String... lines) {
		this.type = type;
		System.arraycopy(lines, 0, this.lines, 0, Math.min(lines.length, 4));
	}

	public Material getType() {
		return type;
	}

	/** A snapshot of the block: a Sign for a sign block. */
	public BlockState getState() {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}

	/** The four lines as they stand in the world now. */
	public String[] getLines() {
		return lines.clone();
	}
}
