/*
 * Loads the starred contacts through AppUtils.loadStarredContacts on the AsyncTask worker thread
 * and copies them into a new list. onPostExecute then hands that list to the callback on the main
 * thread.
 */
package com.drasato.mlc.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.mlc.model.contact.UserDetails;

import java.util.ArrayList;
import java.util.List;

public class SecondListLoadTask extends AsyncTask<Void, Void, List> {

	public interface ResultCallback {
		void onResult(List<UserDetails> userDetailses);
	}

	private Context activity;
	private ResultCallback listener;

	public SecondListLoadTask(Context activity, ResultCallback listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected List doInBackground(Void... voids) {
		List list = new ArrayList();
		list.addAll( AppUtils.loadStarredContacts(activity));
		return list ;
	}

	@Override
	protected void onPostExecute(List list) {
		super.onPostExecute(list);

		// With no listener, the loaded list is dropped.
		if (this.listener != null) {
			this.listener.onResult(list);
		}
	}
}
