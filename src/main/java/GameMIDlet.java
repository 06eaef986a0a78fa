/*
 * Runs the game as a MIDlet: the constructor publishes the static instance and builds the canvas,
 * and startApp fetches the Display and shows that canvas. Fee flags are saved as one boolean per
 * record store named FeeState plus an index, cached in dbGame, and read back through LoadState.
 * changMain depends on startApp having set dis first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMIDlet extends MIDlet {
	static GameMIDlet instance;
	static Display dis;
	GameCanvas gamecanvas;
	/**
	 * Cached fee flags indexed by idx-1, so SaveState's idx must run from 1 to 5 for the cache
	 * write.
	 */
	static boolean dbGame[] = new boolean[5];
	public boolean isSound = false;

	public void showWap() {
		try {
			platformRequest("http://portal.example/cms/go/page");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// SMS billing is not part of this build: nothing is sent, so every fee state stays unpaid.
	public void createCheck(int iGee) {
	}
	public void changMain(){
		dis.setCurrent(gamecanvas);
	}

	public void startApp() {
		dis = Display.getDisplay(this);
		dis.setCurrent(gamecanvas);
	}

	public GameMIDlet() {
		super();
		instance = this;
		gamecanvas = new GameCanvas(this);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * idx is 1-based: idx 2 writes store FeeState1 and dbGame[1], which LoadState(1) reads back.
	 * The first save adds record 1, and later saves overwrite it.
	 */
	public void SaveState(boolean FeeState, int idx) {

		try {
			RecordStore rs = RecordStore.openRecordStore("FeeState"
					+ (idx - 1), true);

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream outputDataStream = new DataOutputStream(
					outputStream);

			outputDataStream.writeBoolean(FeeState);// 是否收费
			outputStream.flush();
			byte bzRecord[] = outputStream.toByteArray();

			if (rs.getNumRecords() == 0)
				rs.addRecord(bzRecord, 0, bzRecord.length);
			else
				rs.setRecord(1, bzRecord, 0, bzRecord.length);
			System.out.println("[save]"+(idx - 1)+"[FeeState]" + FeeState);
			dbGame[idx-1]=FeeState;
			outputStream.close();
			outputDataStream.close();
			rs.closeRecordStore();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits outside the try block, so the game save for idx 2 runs even when the fee write
		// fails.
		if(idx==2)
			gamecanvas.saveGame();
	}

	public static boolean LoadState(int idx) {
		boolean len = false;
		try {
			RecordStore rs = RecordStore.openRecordStore("FeeState" + (idx),
					false);
			byte bzRecord[] = rs.getRecord(1);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					bzRecord);
			DataInputStream inputDataStream = new DataInputStream(inputStream);
			len = inputDataStream.readBoolean();
			inputStream.close();
			inputDataStream.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			// A store that was never saved (opened without create) or an unreadable record counts
			// as false.
			return false;
		}
		return len;
	}

	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

}
