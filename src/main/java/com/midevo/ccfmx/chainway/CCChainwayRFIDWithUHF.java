/*
 * Wraps the RFIDWithUHF reader behind string and primitive arguments: bank names arrive as
 * strings, are turned into RFIDWithUHF.BankEnum constants, and each call is passed straight to the
 * reader. doInit must run first to obtain and initialise the reader held in mReader, and doFree
 * releases it and clears the field. Results come back as the reader returns them, except the
 * four-argument readData, which packs its entity into a JSON string.
 */
package com.midevo.ccfmx.chainway;

import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.entity.SimpleRFIDEntity;
import com.rscja.deviceapi.exception.ConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;

public class CCChainwayRFIDWithUHF { 
	/**
	 * Null until doInit sets it and again after doFree; every method after doFree dereferences it
	 * without a check, so each throws NullPointerException while it is unset.
	 */
	private RFIDWithUHF mReader = null;
	public void doInit() {
		try {
			// If getInstance returns null, init is skipped and mReader stays null; a
			// ConfigurationException is only printed and not rethrown, so doInit returns normally
			// either way.
			mReader = RFIDWithUHF.getInstance();
			if(mReader != null) {
				mReader.init();
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	}

	public boolean doFree() {
		// Returns false when no reader is held; clearing mReader means any later call needs doInit
		// again.
		boolean result = false;
		if(mReader != null) {
			result = mReader.free();
			mReader = null;
		}
		return result;
	}
	
	public boolean isPowerOn() {
		return mReader.isPowerOn();
	}
	
	public boolean setPower(int power) {
		return mReader.setPower(power);
	}

	public boolean setFrequencyMode(byte freMode) {
		return mReader.setFrequencyMode(freMode);
	}

	public boolean startInventoryTag(int flagAnti, int initQ) {
		return mReader.startInventoryTag(flagAnti, initQ);
	}
	
	public String[] readTagFromBuffer() {
		return mReader.readTagFromBuffer();
	}
	
	public boolean stopInventory() {
		return mReader.stopInventory();
	}

	/**
	 * Returns a JSON object with Type, Id and Data keys built from the SimpleRFIDEntity result, or
	 * null when the read fails, as the other readData overloads do.
	 */
	public String readData(String accessPwd, String bank, int ptr, int cnt) throws JSONException {
		JSONObject json = new JSONObject();
		// bank must match a BankEnum constant name exactly; valueOf throws
		// IllegalArgumentException otherwise and NullPointerException for null, before the reader
		// is touched.
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		SimpleRFIDEntity data = mReader.readData(accessPwd, _bank, ptr, cnt);
		if(data == null) {
			return null;
		}
		json.put("Type", data.getType());
		json.put("Id", data.getId());
		json.put("Data", data.getData());
		return json.toString();
	}

	public String readData(String accessPwd, String bank, int ptr, int cnt, String uii) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.readData(accessPwd, _bank, ptr, cnt, uii);
	}
	
	public String readDataEx(String accessPwd, String bank, int ptr, int cnt) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.readDataEx(accessPwd, _bank, ptr, cnt);
	}

	/**
	 * Filter variant: filterBank, filterPtr, filterCnt and filterData pick the tag, and bank, ptr
	 * and cnt choose what is read from it; both bank names go through valueOf as above.
	 */
	public String readData(String accessPwd, String filterBank, int filterPtr, int filterCnt, String filterData, String bank, int ptr, int cnt) {
		RFIDWithUHF.BankEnum _filterBank = RFIDWithUHF.BankEnum.valueOf(filterBank);
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.readData(accessPwd, _filterBank, filterPtr, filterCnt, filterData, _bank, ptr, cnt);
	}

	public String writeData(String accessPwd, String bank, int ptr, int cnt, String data) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.writeData(accessPwd, _bank, ptr, cnt, data);
	}

	public boolean writeData_Ex(String accessPwd, String bank, int ptr, int cnt, String data) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.writeData_Ex(accessPwd, _bank, ptr, cnt, data);
	}

	public boolean writeData(String accessPwd, String bank, int ptr, int cnt, String data, String uii) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.writeData(accessPwd, _bank, ptr, cnt, data, uii);
	}
	
	public boolean writeData(String accessPwd, String filterBank, int filterPtr, int filterCnt, String filterData, String bank, int ptr, int cnt, String writeData) {
		RFIDWithUHF.BankEnum _filterBank = RFIDWithUHF.BankEnum.valueOf(filterBank);
		RFIDWithUHF.BankEnum _bank =  RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.writeData(accessPwd, _filterBank, filterPtr, filterCnt, filterData, _bank, ptr, cnt,writeData);
	}

	public boolean blockWriteData(final String accessPwd, final String filterBank, final int filterPtr, final int filterCnt, final String filterData, String bank, int ptr, int cnt, String writeData) {
		RFIDWithUHF.BankEnum _filterBank = RFIDWithUHF.BankEnum.valueOf(filterBank);
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.blockWriteData(accessPwd, _filterBank, filterPtr, filterCnt, filterData, _bank, ptr, cnt,writeData);
	}
	
	public String eraseData(String accessPwd, String bank, int ptr, int cnt) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.eraseData(accessPwd, _bank, ptr, cnt);
	}

	public boolean eraseData(String accessPwd, String bank, int ptr, int cnt, String uii) {
		RFIDWithUHF.BankEnum _bank = RFIDWithUHF.BankEnum.valueOf(bank);
		return mReader.eraseData(accessPwd, _bank, ptr, cnt, uii);
	}
}
