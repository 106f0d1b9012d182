/*
 * Holds one card's image view, name, resource id, sound id and display flags. Equality compares
 * only the name, so two cards with the same name are equal whatever their state or view.
 */
package com.valtatra.hry.pexesofree;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

public class Card {
	public ImageView imageView;
	public String name;
	public int state;
	public int idResource;
	public boolean clicked;
	public int soundId;
	public ViewFlipper flipper;
	public int zoomed;
	public RelativeLayout.LayoutParams layoutParams;
	
	public Card(ImageView imageView, String name,int idResource){
		this.imageView = imageView;
		this.name=name;
		this.idResource = idResource;
		state=0;
		clicked = false; 
		soundId = 0;
		zoomed=0;
	}
	
    @Override
    public boolean equals(Object o) {
        return o instanceof Card && name.equals(((Card) o).name);
    }
}
