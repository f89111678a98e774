package com.huawei.hwmsdk.model.result;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;

public class MeetingAttendeeBaseInfo extends AttendeeBaseInfo {

	/**
	 * Int that defaults to 0 when unset; not checked here.
	 */
	private int userId;

	private boolean isHandup;

	private ConfAttendeeState state;

	private boolean isAnonymous;

	private ClientDeviceType clientDeviceType;

	private String orgId;

	private boolean isSpeaking;

	/**
	 * Written by setPinyin, but overwritten by every getPinyin call whenever the name is non-null.
	 */
	private String pinyin;

	public int getUserId() {
		return userId;
	}

	public MeetingAttendeeBaseInfo setUserId(int userId) {
		this.userId = userId;
		return this;
	}

	public boolean getIsHandup() {
		return isHandup;
	}

	public MeetingAttendeeBaseInfo setIsHandup(boolean handup) {
		isHandup = handup;
		return this;
	}

	public ConfAttendeeState getState() {
		return state;
	}

	public MeetingAttendeeBaseInfo setState(ConfAttendeeState state) {
		this.state = state;
		return this;
	}

	public boolean getIsAnonymous() {
		return isAnonymous;
	}

	public MeetingAttendeeBaseInfo setIsAnonymous(boolean anonymous) {
		isAnonymous = anonymous;
		return this;
	}

	public ClientDeviceType getClientDeviceType() {
		return clientDeviceType;
	}

	public MeetingAttendeeBaseInfo setClientDeviceType(ClientDeviceType clientDeviceType) {
		this.clientDeviceType = clientDeviceType;
		return this;
	}

	public String getOrgId() {
		return orgId;
	}

	public MeetingAttendeeBaseInfo setOrgId(String orgId) {
		this.orgId = orgId;
		return this;
	}

	public boolean getIsSpeaking() {
		return isSpeaking;
	}

	public MeetingAttendeeBaseInfo setIsSpeaking(boolean speaking) {
		isSpeaking = speaking;
		return this;
	}

	/**
	 * Returns "" when the inherited getName() is null and leaves the field untouched. Otherwise it
	 * converts the name with an empty separator, so syllables join with no gap, then stores the
	 * result in pinyin and returns it. Because the value is recomputed on each call, what
	 * setPinyin stored is never returned.
	 */
	public String getPinyin() {
		if (getName() == null) {
			return "";
		}
        pinyin = Pinyin.toPinyin(getName(), "");
        return pinyin;
    }

    public MeetingAttendeeBaseInfo setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
	}

}
