/*
 * Mutable record of coordinates, a pos value and a touch flag, all filled in by setNinja.
 */
package PelvoTec;

public class Ninja {

	int x,y,vy=1,vx=0,pos;
	
	boolean tuch=false;

	void setNinja(int _x,int _y,int vy,int _pos,boolean _tuch){
		this.x=_x;
		this.y=_y;
		this.pos=_pos;
		this.tuch=_tuch;
	}

}
