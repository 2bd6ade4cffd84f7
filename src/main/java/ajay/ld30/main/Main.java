package ajay.ld30.main;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Opens the 640x480 window and puts a Screen in it, whose game thread runs the game.
 */
public class Main {

	public static void main(String[] args){
		JFrame frame = new JFrame("ld30");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		// The frame is made displayable first, so the Screen is displayable once added and its
		// first render can create the buffer strategy.
		frame.pack();
		Screen screen = new Screen(new Key());
		screen.setPreferredSize(new Dimension(640,480));
		frame.add(screen);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		screen.requestFocus();
	}
}
