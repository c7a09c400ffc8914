/*
 * MIDlet entry point: startApp and destroyApp each pass this MIDlet to VSERV_BCI_CLASS_000, while
 * VSERV_BCI_orgApp_Start_000 records the shared instance and shows a new GameCanvas.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet{

	public static GameMID instance;

	private GameCanvas canvas;
	protected void startApp() {
		new VSERV_BCI_CLASS_000(this).showAtStart();
	}

	public void destroyApp(boolean unconditional) {
		new VSERV_BCI_CLASS_000(this).showAtEnd();
	}

	public void pauseApp() {
	}

	public void VSERV_BCI_orgApp_Start_001(){
	}
	public void VSERV_BCI_orgApp_Start_000(){
		instance = this;
		
		canvas = new GameCanvas();
		Display display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}
}
