/*
 * Mutable record of coordinates, a gift value and a touch flag, all filled in by setSweet.
 */
package PelvoTec;

public class Sweet {

	int x,y,gift;

	boolean tuch=false;

	
	void setSweet(int _x,int _y,int _gift,boolean _tuch){
		this.x=_x;
		this.y=_y;
		this.gift=_gift;
		this.tuch=_tuch;
	}

}
