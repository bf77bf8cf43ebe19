/*
 * Keeps the saved-account list as one Java-serialized UserInfo2 array, Base64-encoded into a
 * single private preferences string. Each change reads the whole array, edits a copy and writes it
 * back, with the newest entry at index 0.
 */
package com.ralsatec.official.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The accounts signed in on this device, most recent first, kept in SharedPreferences.
 */
public class AccountHistoryManager {

	private static final String PREFS_NAME = "zzsdk_account_history";
	private static final String KEY_ACCOUNTS = "accounts";

	private final SharedPreferences prefs;

	AccountHistoryManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new manager on each call; all of them read and write the same preferences file
	 * through the application context.
	 */
	public static synchronized AccountHistoryManager getInstance(Context context) {
		return new AccountHistoryManager(context);
	}

	/** The saved accounts, most recent first (empty when none). */
	public synchronized UserInfo2[] getAccounts() {
		String saved = prefs.getString(KEY_ACCOUNTS, null);
		if (saved != null) {
			try {
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
				return (UserInfo2[]) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when nothing is stored or the stored text can't be decoded or deserialized, so
		// callers get an empty array rather than null.
		return new UserInfo2[0];
	}

	/** Saves the account as the most recent one, replacing an entry of the same account name. */
	public synchronized void addAccount(UserInfo2 user) {
		List<UserInfo2> accounts = without(user.accountName);
		accounts.add(0, user);
		save(accounts);
	}

	public synchronized void removeAccount(String accountName) {
		save(without(accountName));
	}

	private List<UserInfo2> without(String accountName) {
		List<UserInfo2> accounts = new ArrayList<UserInfo2>(Arrays.asList(getAccounts()));
		// Walks backwards so removing an entry doesn't shift the indexes still to be visited; a
		// null name matches only a null account name.
		for (int i = accounts.size() - 1; i >= 0; i--) {
			String name = accounts.get(i).accountName;
			if (name == null ? accountName == null : name.equals(accountName)) {
				accounts.remove(i);
			}
		}
		return accounts;
	}

	private void save(List<UserInfo2> accounts) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(accounts.toArray(new UserInfo2[0]));
			out.close();
			// apply writes asynchronously; an encoding failure is printed and leaves the stored
			// list unchanged.
			prefs.edit().putString(KEY_ACCOUNTS, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
