/*
 * An enemy that chases the player across a horizontally wrapping 6400-wide level. It walks on
 * pixels of the level image that match the ground colour (34,177,76), jumps at ground edges or
 * when the player is above and near, and falls under gravity otherwise. setup restores the spawn
 * point and the level's health, which lets Level reuse the same objects each round. Each tick also
 * resolves contact with the player: touching while falling (positive yspeed) kills the enemy for
 * 50 points, and any other contact kills the player. Health at or below zero ends it for 60
 * points.
 */
package ajay.ld30.main;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Random;

public class Enemy {

	/**
	 * ox/oy keep the spawn point that setup copies back into x/y; yspeed is vertical velocity,
	 * applied times 3 per tick; counter throttles gravity.
	 */
	int x,y,count,yspeed,counter,dcounter,ox,oy;
	/**
	 * lastm records whether the previous tick moved right (true) or left (false); lastm0 and
	 * lastm2 latch the extra double-speed steps taken near the wrap edges.
	 */
	boolean alive=false,lastm,lastm2,lastm0,jump;
	int  health;
	BufferedImage image;
	int speed;
	public Enemy(int x,int y,boolean alive,BufferedImage image,Level level){
		this.ox=x;
		this.oy=y;
		setup(level);
		this.image=image;
		this.alive = alive;
		speed=level.speed;
		// nextInt(1) returns only 0, so this lowers speed by exactly 1 from the level's speed.
		speed+=new Random().nextInt(1)-1;
		jump=false;
	}
	public void setup(Level level){
		this.x=ox;
		this.y=oy;
		count=0;
		counter=0;
		yspeed=0;
		alive=true;
		dcounter=1000;
		health=level.health;
	}
	public void tick(Logic logic){
		if(!alive)return;
		if(health<=0){
			logic.level.points+=60;
			alive=false;
			return;
		}
		jump=false;
		if(logic.player.x>x){
			
			this.x+=speed;
		if(logic.player.y<y&&logic.player.x-this.x<=logic.player.speed*5 &&logic.player.yspeed ==0 &&(logic.level.level.getRGB(this.x, y+image.getHeight())== new Color(34,177,76).getRGB()))
			jump = true;
		if(!lastm&&lastm2)
			lastm2=false;
		if(!lastm&&lastm0)
			lastm0=false;
		// When the gap to the player going right is longer than the way round through the wrap,
		// stepping back double speed makes the net move leftward by speed.
		if(logic.player.x-this.x>6400 -image.getWidth()-logic.player.x+this.x)
			this.x-=speed*2;
		lastm2=true;
		if((logic.player.x<=logic.player.speed&&!lastm)||lastm0){
			this.x+=speed*2;
			lastm0=true;
		}
		lastm=true;
		}
		else{
			this.x-=speed;
			if(logic.player.y<y&&this.x-logic.player.x<=logic.player.speed*5&&logic.player.yspeed ==0&&this.x>=0&&(logic.level.level.getRGB(this.x, y+image.getHeight())== new Color(34,177,76).getRGB()))
				jump = true;
			if(lastm&&lastm2)
				lastm2=false;
			if(lastm&&lastm0)
				lastm0=false;
			if((logic.player.x>=6400-image.getWidth()-logic.player.speed&&lastm)||lastm2)
			{
				this.x+=speed*2;
				lastm2=true;
			}
			if(this.x-logic.player.x>logic.player.x+(6400-image.getWidth()-this.x))
				this.x+=speed*2;
			lastm0=true;
			lastm=false;
		}
		
		
		
		// Wraps both ways, keeping the whole sprite inside 0..6400.
		if(this.x<0){
			this.x=6400-image.getWidth();
		}
		if(this.x+image.getWidth()>6400)
			this.x=0;
		if (checkcollition(this.x,y,logic.player.x,logic.player.y)&&alive){
			if(logic.player.yspeed>0){ 
				logic.level.points+=50;
				alive=false;
			}
			else
			logic.player.alive=false;
		}
		if(this.x<0||y>=logic.screen.getHeight()-image.getHeight()){
			alive=false;return;
		}
		
		// On ground, the next step is predicted into a local x so the pixel under the coming
		// position can be checked. If that pixel is not ground or a jump was requested, yspeed
		// becomes -4 and the enemy rises 12 px at once.
		if((logic.level.level.getRGB(this.x, y+image.getHeight())== new Color(34,177,76).getRGB())){
			yspeed=0;
			int x =this.x;
			
			
			
			
			
			if(logic.player.x>x){
				x+=speed;
				
			if(!lastm&&lastm2)
				lastm2=false;
			if(((logic.player.x>=6400-image.getWidth()-logic.player.speed&&!lastm)||lastm2)&&logic.player.x-x>6400-image.getWidth()-logic.player.x+x)
				x-=speed*2;
			if((logic.player.x<=logic.player.speed&&!lastm)||lastm0)
				x+=speed*2;
			}
			else{
				x-=speed;
				if((logic.player.x>=6400-image.getWidth()-logic.player.speed&&lastm)||lastm2)
					x+=speed*2;
				if(((logic.player.x<=logic.player.speed&&lastm)||lastm0)&&x-logic.player.x>logic.player.x+(6400-image.getWidth()-x))
					x+=speed*2;
			}
			
			if((x>0&&(logic.level.level.getRGB(x, y+image.getHeight())!= new Color(34,177,76).getRGB()))||jump)
					{
												
						yspeed=-4;
						y+=yspeed*3;	
						jump=false;					
					}
		}
		else{
			if(((logic.level.level.getRGB(this.x, logic.screen.getHeight()-image.getHeight()))!= new Color(34,177,76).getRGB())){
				// With no ground in this column at the screen's bottom row, speed alternates as
				// 3-speed (2 becomes 1, then 1 becomes 2) on each such airborne tick before the
				// horizontal step.
				speed=3-speed;
				
				if(logic.player.x>this.x){
					
				this.x+=speed;
				
				if(((logic.player.x>=6400-image.getWidth()-logic.player.speed&&!lastm)||lastm2)&&logic.player.x-this.x>6400-image.getWidth()-logic.player.x+this.x)
					this.x-=speed*2;
				if((logic.player.x<=logic.player.speed&&!lastm)||lastm0)
					this.x+=speed*2;
				}
				else{
					this.x-=speed;
					if((logic.player.x>=6400-image.getWidth()-logic.player.speed&&lastm)||lastm2)
					{
						this.x+=speed*2;	
					
						
					}
					if(((logic.player.x<=logic.player.speed&&lastm)||lastm0)&&this.x-logic.player.x>logic.player.x+(6400-image.getWidth()-this.x))
						this.x+=speed*2;
				
				}
				
			}
			
			y+=yspeed*3;
			// yspeed grows by 1 every fourth airborne tick (counter 3, 2, 1, 0), so falling
			// distance per tick is 3*yspeed px.
			if(counter==0){
				yspeed++;
				counter=3;
			}
			else
				counter--;
		}
		if(alive)this.draw(logic);
	}
	public void draw(Logic logic){
		Graphics g = logic.level.screen.getGraphics();
		g.setColor(Color.blue);
		
		g.drawImage(image,x,y,null);
		g.dispose();
	}
	public boolean checkcollition(int x,int y,int px,int py){
		// Overlap holds when neither axis gap exceeds this enemy's image size; the player's own
		// size is not used, and | evaluates both sides.
		if(!(Math.abs(x-px)>image.getWidth()|Math.abs(y-py)>image.getHeight()))
			return true;
		else
			return false;
	}
}
