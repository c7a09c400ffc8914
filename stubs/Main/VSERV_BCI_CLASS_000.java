/*
 * Stand-in for the ad network's wrapper around the MIDlet. The real one shows
 * an ad before the game starts and one as it ends; this one shows no ad and
 * hands on to the MIDlet at once.
 */
package Main;

public class VSERV_BCI_CLASS_000 {

	private GameMID midlet;

	public VSERV_BCI_CLASS_000(GameMID midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		if (GameMID.instance == this.midlet) {
			// a resume, as after pauseApp(): the game is already created
			this.midlet.VSERV_BCI_orgApp_Start_001();
		} else {
			this.midlet.VSERV_BCI_orgApp_Start_000();
		}
	}

	public void showAtEnd() {
		this.midlet.notifyDestroyed();
	}
}
