/*
 * Holds the level images and drives the enemy waves. setup loads the ground image, an enemy spawn
 * map, a second copy of the ground that everything draws onto, the enemy sprite and a 75-point
 * font, then places one enemy at a random blue spawn point. tick redraws the background, ticks
 * each enemy and counts left down once per second; at zero it appends amountatonce enemies and
 * uses up one wave. When all enemies are dead and no waves remain, the round advances, difficulty
 * rises and every existing enemy is reset.
 */
package ajay.ld30.main;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.imageio.ImageIO;

public class Level {

	BufferedImage level = null,enemy = null,screen =null,image;
	int x =0;
	int y =0;
	
	int round = 1;
	int spawns = 1;
	int speed =2;
	int wait=20;
	int amount=5;
	// oamount keeps the waves of a round, which amount counts down.
	int oamount=amount;
	int amountatonce = 1;
	/**
	 * Seconds until the next wave; refilled from wait after each spawn.
	 */
	int left =wait;
	int health=20;
	int points = 500;
	Enemy[]enemys = null;
	Font font;
	String[] roman = {"i","ii","iii","iv","v","vi","vii","viii","ix"};
	long last;
	Random random =  new Random();
	int[][]locations=null;
	public Level(){
		setup();
	}
	public void setup(){
		
		try (InputStream in = Level.class.getResourceAsStream("/res/font.otf")) {
			level=ImageIO.read(Level.class.getResource("/res/level.png"));
			enemy =ImageIO.read(Level.class.getResource("/res/enemy.png"));
			screen =ImageIO.read(Level.class.getResource("/res/level.png"));
			image = ImageIO.read(Level.class.getResource("/res/tired.png"));
			font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(75f);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FontFormatException e) {
			e.printStackTrace();
		}
		
		locations = EnemyLocator.locate(enemy, Color.BLUE,10);
		enemys = new Enemy[1];
		for(int i =0;i<enemys.length;i++){
			int rand = random.nextInt(locations[0].length);
				enemys[i]=new Enemy(locations[0][rand],locations[1][rand],true,image,this);
			
		}
		last=System.nanoTime();
	}
	
	public void tick(Logic logic){
		
		Graphics g =logic.level.screen.getGraphics();
		g.drawImage(level, 0,0, null);
		
		
		
		
		g.dispose();
		boolean dead =true;
		for(int i =0;i<enemys.length;i++){
			enemys[i].tick(logic);
			if(enemys[i].alive)
				dead=false;
		}
		
		// Lowers left by at most one per tick, however much time passed.
		if(System.nanoTime()-last>=1000000000L){
			left--;
			last=System.nanoTime();
		}
		if(left<=0&&amount!=0){
			for(int q =0;q<amountatonce;q++){
				// The array grows by one copy per spawned enemy, so it holds every enemy of the
				// game, dead or alive.
				Enemy[]temp = new Enemy[enemys.length+1];
				for(int i =0;i<enemys.length;i++){
					temp[i]=enemys[i];
				}
				int rand = random.nextInt(locations[0].length);
					temp[enemys.length] = new Enemy(locations[0][rand],locations[1][rand],true,image,this);
				
					
				enemys = temp;
				
			}
			
			
			amount--;
			left = wait;
		}
		if(dead&&amount==0){
			round++;
				// Starting from 2, speed rises at rounds 2, 3, 4, 6, 9, 12 and so on: round 2
				// gives 3, round 3 gives 4, round 4 gives 5. Even rounds add health and one enemy
				// per wave and cut wait by one, floored at 1.
				if(round==2||round==4)
					speed++;
				if(round%3==0)
					speed++;
				if(round%2==0){
					health++;
					wait--;
					amountatonce++;
					if(wait==0)
						wait++;
				}
				amount=oamount;
				if(round%3==0){
					// Every third round halves the wave count, e.g. 5 becomes 2.
					amount=(int) (amount*.5);
				}
			// Dead enemies return to their spawn points with the new health instead of being
			// recreated.
			for(int i =0;i<enemys.length;i++){
				enemys[i].setup(this);
			}
		
		}
		
		
	}
}
