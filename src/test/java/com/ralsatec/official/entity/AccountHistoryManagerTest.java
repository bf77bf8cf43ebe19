package com.ralsatec.official.entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHistoryManagerTest {

	private static UserInfo2 user(String name) {
		UserInfo2 u = new UserInfo2();
		u.accountName = name;
		u.token = "t-" + name;
		return u;
	}

	@Test
	public void savedAccountsMostRecentFirstAndPersisted() {
		Context context = RuntimeEnvironment.getApplication();
		AccountHistoryManager store = new AccountHistoryManager(context);
		assertEquals(0, store.getAccounts().length);
		store.addAccount(user("alice"));
		store.addAccount(user("bob"));
		store.addAccount(user("alice"));
		store.removeAccount("carol");

		UserInfo2[] saved = new AccountHistoryManager(context).getAccounts();
		assertEquals(2, saved.length);
		assertEquals("alice", saved[0].accountName);
		assertEquals("t-alice", saved[0].token);
		assertEquals("bob", saved[1].accountName);

		store.removeAccount("alice");
		saved = new AccountHistoryManager(context).getAccounts();
		assertEquals(1, saved.length);
		assertEquals("bob", saved[0].accountName);
	}
}
