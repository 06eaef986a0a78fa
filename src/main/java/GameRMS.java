import javax.microedition.rms.RecordStore;

public class GameRMS {
	static RecordStore rs;

	// 存字节数组RMS, true when the data was saved
	public static boolean saveRMS(String nameRMS, byte[] dataRMS) {
		// openRMS sets rs to null on failure and closeRMS resets it to null. rs is shared
		// static state across all store names.
		openRMS(nameRMS);
		boolean saved = false;
		try {
			// A new store gets a one-byte placeholder so that record 1 exists for setRecord.
			if (rs == null) {
				rs = RecordStore.openRecordStore(nameRMS, true);
				byte temp[] = new byte[1];
				temp[0] = 0;
				rs.addRecord(temp, 0, temp.length);
			}
			rs.setRecord(1, dataRMS, 0, dataRMS.length);
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeRMS();
		return saved;
	}

	// 读字节数组RMS
	public static byte[] loadRMS(String nameRMS) {
		openRMS(nameRMS);
		byte[] data = null;

		// A missing store yields null.
		if (rs == null) {
			return null;
		}
		try {
			data = rs.getRecord(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeRMS();
		return data;
	}

	// 打开RMS
	public static void openRMS(String nameRMS) {
		try {
			rs = RecordStore.openRecordStore(nameRMS, false);
		} catch (Exception e) {
			rs = null;
		}
	}

	// 关闭RMS
	public static void closeRMS() {
		if (rs == null) {
			return;
		}
		try {
			rs.closeRecordStore();
			rs = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
