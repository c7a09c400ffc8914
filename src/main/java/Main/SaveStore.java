/*
 * Wraps a named RMS record store that holds booleans, one per record. The constructor opens the
 * store, creating it if needed, and close releases it. Each value is written with
 * DataOutputStream.writeBoolean and read back with DataInputStream.readBoolean. Errors are printed
 * rather than thrown, so callers get a default instead: a null store, record ID 0, or false.
 */
package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SaveStore {

	/**
	 * Null when opening failed; public so callers can use RecordStore calls such as setRecord
	 * directly.
	 */
	public RecordStore store;
	private String storeName;

	public SaveStore(String name) {
		this.storeName = name;
		this.store = open();
	}

	private RecordStore open() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
	
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return rs;
	}

	public final void close() {
		if (store == null) {
			return;
		}
		try {
			store.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Appends b as a new record and returns its ID, or 0 when the store is absent or the write
	 * fails.
	 */
	public final int addBoolean(boolean b) {
		int recID = 0;
		if (store == null) {
			return recID;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeBoolean(b);
			byte[] bytes = baos.toByteArray();
			recID = store.addRecord(bytes, 0, bytes.length);
			dos.close();
			baos.close(); 
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return recID;
	}

	/**
	 * True only when the store opened and holds at least one record.
	 */
	public final boolean hasRecords() {
		boolean value = false;
		if (store == null) {
			return value;
		}
		try {
			System.out.println("rs.getNumRecords()   " + store.getNumRecords());
			if (store.getNumRecords() > 0) {
				value = true;
			} else {
				value = false;
			}
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns the boolean stored in record recID, or false if the record cannot be read.
	 */
	public final boolean readBoolean(int recID) {
		boolean value = false;
		byte[] bytes;
		try {
			bytes = store.getRecord(recID);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bais);
			value = dis.readBoolean();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return value;
	}

}
