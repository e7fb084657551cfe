package com.dravanor.stickynumbers;

/**
 * One stored game result: row id, player name and points.
 */
public class Result {

	private long id;
	public String player;
	public int points;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setResult(String player, int points) {
		this.player = player;
		this.points = points;
	}
}
