package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Static access to the MIDP record stores. Each box is a store named by boxName, and each message
 * is one record whose id the SmsRecord carries.
 */
public final class MessageStore {
	
	/*
	 * Saves autoincremented trial count in rms
	 */

	public static void saveTrialCount() {
		// The in-memory count goes up even when the write fails. The value is stored as decimal
		// text in record 1, the id a new store gives its first record.
		try {
			byte[] trialB;
			trialB = String.valueOf(++sm3.t_count).getBytes();
			RecordStore rms = RecordStore.openRecordStore("rTrial", true);
			int numRecords = rms.getNumRecords();
			if (numRecords > 0) {
				// Overwite existing record
				rms.setRecord(1, trialB, 0, trialB.length);
			} else {
				// Add first record
				rms.addRecord(trialB, 0, trialB.length);
			}
			rms.closeRecordStore();
		} catch (RecordStoreException rse) {
		}
	}
	
	/*
	 * Retrieves trial count from the rms
	 */

	public static int loadTrialCount() {
		// Returns 0 when there is no record or it cannot be read or parsed.
		int trialCount = 0;
		try {
			RecordStore rms = RecordStore.openRecordStore("rTrial", true);
			if (rms.getNumRecords() > 0) {
				byte[] trial = rms.getRecord(1);
				String ts = new String(trial);
				trialCount = Integer.parseInt(ts);
			}
			rms.closeRecordStore();
		} catch (Exception ex) {
		}
		return trialCount;
	}

	/*
	 * Delete a record from a box
	 */

	public static void deleteRecord (String boxName, int recordId) {
		try {

			// Opening with create set to true makes a missing box, and deleting from it then fails
			// with a printed exception.
			RecordStore recordStore = RecordStore.openRecordStore(boxName,
					true);
			try {
				recordStore.deleteRecord(recordId);
			} finally {
				recordStore.closeRecordStore();
			}

		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
	}

	/**
	 * @param smsrec
	 *            SmsRecord to save
	 * @param boxName
	 *            Where to insert sms
	 */
	public static void saveToBox(SmsRecord smsrec, String boxName) {
		// Overwrites the record whose id is smsrec.type, so that record must already exist in
		// boxName.
		updateRecord(boxName, smsrec);
	}

	/**
	 * @param smsrec
	 *            SmsRecord to add to Inbox
	 * @return int id of added record
	 */
	public static int addToInbox(SmsRecord smsrec) {
		return insertRecord("rInbox", smsrec);
	}

	/**
	 * @return Vector of SmsRecords with outgoing status included. Contains all
	 *         sms in Inbox
	 */
	public static Vector getInbox() {
		return readBox("rInbox", false);
	}

	/**
	 * @return Vector of SmsRecords with outgoing status included. Contains all
	 *         sms in Service box
	 */
	public static Vector getService() {
		return readBox("rService", false);
	}

	/**
	 * @return Vector of SmsRecords with outgoing status included. Contains all
	 *         sms in Sent box
	 */
	public static Vector getSentBox() {
		return readBox("rSentBox", false);
	}

	/**
	 * @param smsrec
	 *            SmsRecord to add to SentBox
	 * @return int id of added record
	 */
	public static int addToSentBox(SmsRecord smsrec) {
		return insertRecord("rSentBox", smsrec);
	}

	/**
	 * If sms in Draft box is new record, insert it. Otherwise update the
	 * existing rms record.
	 * 
	 * @param smsrec
	 * @return int id of inserted draft, -1 if an existing one was updated
	 */
	public static int saveDraft(SmsRecord smsrec) {
		int addedRecordId = -1;
		// A negative type marks a draft not yet stored; otherwise type is its record id.
		if (smsrec.type < 0) {
			addedRecordId = insertRecord("rDraft", smsrec);
		} else {
			updateRecord("rDraft", smsrec);
		}
		return addedRecordId;
	}

	/**
	 * @return Integer number of unread sms in Inbox
	 */
	public static int countUnreadInbox() {
		int unread = 0;

		Vector vector = MessageStore.readBox("rInbox", false);
		int len = vector.size();
		for (int i = 0; i < len; i++) {
			SmsRecord smsrec = (SmsRecord) vector.elementAt(i);
			// Status "0" counts as unread.
			if (smsrec.status.equals("0"))
				unread++;
		}
		return unread;
	}

	/**
	 * @return Integer number of unread Service notifications
	 */
	public static int countUnreadService() {
		int unread = 0;

		Vector vector = MessageStore.readBox("rService", false);
		int len = vector.size();
		for (int i = 0; i < len; i++) {
			SmsRecord smsrec = (SmsRecord) vector.elementAt(i);
			if (smsrec.status.equals("0"))
				unread++;
		}
		return unread;
	}

	/**
	 * @return Integer number of sms in Outbox
	 */
	public static int countOutbox() {
		// Outbox records are read with the outgoing flag set, unlike the other boxes.
		Vector vector = MessageStore.readBox("rOutBox", true);
		return vector.size();
	}

	/**
	 * @return Vector of SmsRecords contains all sms in Draft
	 */
	public static Vector getDrafts() {
		return readBox("rDraft", false);
	}

	/**
	 * @param smsRecord
	 *            SmsRecord to update in Outbox
	 */
	public static void queueOutgoing(SmsRecord smsRecord) {
		MessageStore.updateRecord("rOutBox", smsRecord);
	}

	/**
	 * @param smsrec
	 *            SmsRecord to add
	 * @return int id of added record
	 */
	public static int addToOutbox(SmsRecord smsrec) {
		return insertRecord("rOutBox", smsrec);
	}

	/**
	 * @param smsrec
	 *            SmsRecord to add
	 * @return int id of added record
	 */
	public static int addToService(SmsRecord smsrec) {
		return insertRecord("rService", smsrec);
	}

	/**
	 * @return Vector of SmsRecords contains contents of Outbox
	 */
	public static Vector getOutbox() {
		return readBox("rOutBox", true);
	}

	/**
	 * 
	 * @param options
	 *            Options object
	 */
	public static void saveOptions(FeatureFlags options) {
		try {
			byte[] optB;
			// Stored as the text of toString. loadOptions rebuilds it with the String constructor
			// of FeatureFlags, so the two must agree.
			optB = options.toString().getBytes();
			RecordStore rms = RecordStore.openRecordStore("rOptions", true);
			int numRecords = rms.getNumRecords();
			if (numRecords > 0) {
				// Overwite existing record
				rms.setRecord(1, optB, 0, optB.length);
			} else {
				// Add first record
				rms.addRecord(optB, 0, optB.length);
			}
			rms.closeRecordStore();
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
	}

	/**
	 * @return Options object
	 */
	public static FeatureFlags loadOptions() {
		// These defaults are returned when no record exists or when reading or parsing fails.
		FeatureFlags options = new FeatureFlags(1, 800, 0, 0, 0,
				0, 0); // defaults
		try {
			RecordStore rms = RecordStore.openRecordStore("rOptions", true);
			if (rms.getNumRecords() > 0) {
				byte[] opt = rms.getRecord(1);
				String optstr = new String(opt);
				options = new FeatureFlags(optstr);
			}
			rms.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return options;
	}

	/**
	 * @param boxName
	 *            Where to insert
	 * @param smsrec
	 *            What to insert
	 * @return Newly generated record id of just inserted sms
	 */
	private static int insertRecord(String boxName, SmsRecord smsrec) {
		RecordCodec recordCodec;
		// Stays 0 if the write fails. Record ids start at 1, so 0 never names a record.
		int addedRecordId = 0;
		try {
			String content = smsrec.toString();
			// Text goes through RecordCodec in both directions: data here, and text in readBox and
			// readMessage.
			recordCodec = new RecordCodec(content);
			byte[] record = recordCodec.data;
			RecordStore recordStore = RecordStore.openRecordStore(boxName, true);
			addedRecordId = recordStore.addRecord(record, 0, record.length);
			recordStore.closeRecordStore();
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
		return addedRecordId;
	}

	/**
	 * @param boxName
	 *            Box from which to read
	 * @param outgoing
	 *            Outgoing flag passed to every read SmsRecord
	 */
	private static Vector readBox(String boxName, boolean outgoing) {
		Vector vector = new Vector();
		RecordStore recordStore;
		RecordCodec recordCodec;
		int recordid = 0;

		try {
			recordStore = RecordStore.openRecordStore(boxName, true);
			// Order comes from RecordTimeComparator. There is no filter and no live tracking, so
			// the vector is a snapshot. On a store error the records read so far are returned.
			RecordEnumeration recordEnum = recordStore.enumerateRecords(null,
					new RecordTimeComparator(), false);
			while (recordEnum.hasNextElement()) {
				recordid = recordEnum.nextRecordId();
				byte[] record = recordStore.getRecord(recordid);
				recordCodec = new RecordCodec(record);
				String content = recordCodec.text;
				vector.addElement(new SmsRecord(content, recordid, outgoing));
			}
			recordStore.closeRecordStore();
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
		return vector;
	}

	/**
	 * @param boxName
	 *            Box from which to read
	 * @param recId
	 *            Record id of the sms
	 * @return Read sms
	 */
	public static SmsRecord readMessage(String boxName, int recId) {
		// Returns null when the store or the record cannot be read. The record is built without
		// the outgoing flag argument.
		SmsRecord smsrec = null;
		RecordStore recordStore;
		RecordCodec recordCodec;

		try {
			recordStore = RecordStore.openRecordStore(boxName, true);
			byte[] record;
			try {
				record = recordStore.getRecord(recId);
			} finally {
				recordStore.closeRecordStore();
			}
			recordCodec = new RecordCodec(record);
			String content = recordCodec.text;
			smsrec = new SmsRecord(content, recId);
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
		return smsrec;
	}

	/**
	 * 
	 * @param boxName
	 *            Box where to update
	 * @param smsrec
	 *            What to update
	 */

	public static void updateRecord(String boxName, SmsRecord smsrec) {

		RecordCodec recordCodec;
		try {
			String content = smsrec.toString();
			recordCodec = new RecordCodec(content);
			byte[] record = recordCodec.data;
			RecordStore recordStore = RecordStore.openRecordStore(boxName,
					true);
			// smsrec.type is used as the id of the record to overwrite.
			try {
				recordStore.setRecord(smsrec.type, record, 0, record.length);
			} finally {
				recordStore.closeRecordStore();
			}
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
	}
}
