/*
 * Holds a snapshot of local recording: a recording state, a client record mode and a support flag.
 * Each field is set through a setter that returns this and is read back unchanged.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.LocalRecordState;

public class LocalRecordInfo {

	private LocalRecordState localRecordState;

	private ClientRecordMode clientRecMode;

	/**
	 * Defaults to false until setIsSupportClientRecord is called, while both enum fields start
	 * null.
	 */
	private boolean isSupportClientRecord;

	public LocalRecordState getLocalRecordState() {
		return localRecordState;
	}

	public LocalRecordInfo setLocalRecordState(LocalRecordState localRecordState) {
		this.localRecordState = localRecordState;
		return this;
	}

	public ClientRecordMode getClientRecMode() {
		return clientRecMode;
	}

	public LocalRecordInfo setClientRecMode(ClientRecordMode clientRecMode) {
		this.clientRecMode = clientRecMode;
		return this;
	}

	public boolean getIsSupportClientRecord() {
		return isSupportClientRecord;
	}

	public LocalRecordInfo setIsSupportClientRecord(boolean supportClientRecord) {
		isSupportClientRecord = supportClientRecord;
		return this;
	}
}
