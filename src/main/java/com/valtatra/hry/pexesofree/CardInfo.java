/*
 * Plain holder that pairs a card resource id with a sound resource id and a description text.
 */
package com.valtatra.hry.pexesofree;

public class CardInfo {
	public CardInfo(int cardId, int soundId, String description) {
		this.cardId =  cardId;
		this.soundId = soundId;
		this.description = description;
	}
	
	public int cardId;
	public int soundId;
	public String description;
}
