/*
 * Canvas that owns the game loop: the constructor wires Key for keyboard and mouse input and
 * starts a "game" thread, which builds Logic and then alternates logic ticks and renders with no
 * pause. Each render composites the level image with text for round, ammo, gun name and points.
 */
package ajay.ld30.main;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferStrategy;

public class Screen extends Canvas implements Runnable {

	private static final long serialVersionUID = -572016035490436338L;
	BufferStrategy s;
	static Logic logic;
	static Key key;
	
	public Screen(Key key){
		this.key = key;
		this.addKeyListener(key);
		this.addMouseListener(key);
		this.addMouseMotionListener(key);
		Thread game = new Thread(this,"game");
		game.start();
	}
	public void run(){
	
		logic = new Logic(this);
		while(true){
			logic.tick(this);
			render();
		}
	}

	public void render(){
		// Until a strategy exists, the frame is skipped and a triple buffer is requested.
		s = this.getBufferStrategy();
		if(s != null){
			Graphics2D g = (Graphics2D) s.getDrawGraphics();
			g.drawImage(logic.level.screen, -logic.level.x, -logic.level.y, this);
			// Copies shifted 6400 pixels either way fill the view when the camera crosses the
			// world's wrap edge.
			g.drawImage(logic.level.screen, -logic.level.x+6400, -logic.level.y, this);
			g.drawImage(logic.level.screen, -logic.level.x-6400, -logic.level.y, this);
			g.setColor(Color.RED);
			g.setFont(logic.level.font);
			String message = logic.level.round+"";
			// Rounds 1 to 9 use roman[round-1], e.g. round 3 shows roman[2]; later rounds show
			// digits.
			if(logic.level.round < 10)
				message = logic.level.roman[logic.level.round-1];
			g.drawString(message, 50, 400);
			g.setColor(Color.WHITE);
			if(logic.player.guns[logic.player.selected] != null){
			g.drawString(logic.player.guns[logic.player.selected].reload+"/"+logic.player.guns[logic.player.selected].amo, 450, 380);
			g.setFont(g.getFont().deriveFont(Font.PLAIN, 50));
			g.drawString(logic.player.guns[logic.player.selected].name, 450, 410);
			}
			g.setFont(g.getFont().deriveFont(Font.PLAIN, 50));
			g.drawString(logic.level.points+"", 450, 440);
			g.dispose();
			s.show();
		}else{
			this.createBufferStrategy(3);
		}
	}
}
