/*
 * Draws one piece of a route on the street map. The four-int constructor makes a segment drawn as
 * a translucent red line from (x,y) to (x1,y1). The point constructors make a circle at (x,y): a
 * large translucent yellow one for a start point, a small solid red one otherwise. dibuja sets
 * stroke width, colour and alpha on the Paint it is given, so the caller's Paint is left changed.
 */
package com.elsario.barbastroturismo.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class RutaEnCallejero {

	int			x=0;
	int 		y=0;
	int			x1=0;
	int 		y1=0;
	boolean		principio;
	boolean     medio;
	
	public RutaEnCallejero(int x,int y, int x1,int y1) {
		this.x = x;
		this.y = y;
		this.x1 = x1;
		this.y1 = y1;
		this.principio=false;
		this.medio=true;
	}
	
	public RutaEnCallejero(int x,int y,boolean principio) {
		this.x = x;
		this.y = y;
		this.principio = principio;
		this.medio=false;
	}

	public RutaEnCallejero(int x,int y) {		
		this(x,y,false);
	}
	
    public void dibuja(Canvas c,Paint p) {
    	RectF placement;
    	int margenes;
    	
    	p.setStrokeWidth(10f);
    	if (this.medio)
    	{
    		p.setColor(Color.RED);
        	p.setAlpha(100);
    		c.drawLine(x,y,x1,y1,p);
    	}
    	else
    	{
	    	if (this.principio)
	    	{
	    		// Radius in pixels: 50 for the start marker and 10 for other points.
	    		margenes = 50;
	    		p.setColor(Color.YELLOW);
	        	p.setAlpha(100);
	    	}
	    	else
	    	{
	    		margenes = 10;
	    		p.setColor(Color.RED);
	        	p.setAlpha(255);
	    	}
	    	
	    	placement = new RectF(x - margenes, y - margenes, x + margenes, y + margenes);
	    	c.drawCircle(x,y,margenes, p);
    	}
    }

}
