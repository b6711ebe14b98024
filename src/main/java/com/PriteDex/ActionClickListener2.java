/*
 * Routes a click by its action code. Code 0 treats the holder as HomeScreen: it marks the shared
 * flag, closes the dialog, clears isDownloading and asks for a location. Any other code closes a
 * bottom sheet and opens ZakatInfoActivity with the topic string. The types of data and extra
 * depend on the action, so the caller must pass matching objects or the casts throw
 * ClassCastException.
 */
package com.PriteDex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import base.BaseActivity;
import com.Mirefen.v2.ZakatInfoActivity;
import com.Mirefen.v2.ZakatV2Activity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionClickListener2 implements View.OnClickListener {
	public final int action;
	public final BaseActivity target;
	public final Object data;
	public final Object extra;

	public ActionClickListener2(BaseActivity holder, Object data, Object extra, int action) {
		this.action = action;
		this.target = holder;
		this.data = data;
		this.extra = extra;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0: { // home screen dialog
			HomeScreen screen = (HomeScreen) target;
			boolean[] handled = (boolean[]) data;
			Dialog dialog = (Dialog) extra;
			// data is a one-element boolean array, so writing index 0 is seen by any caller
			// holding the same array after this returns.
			handled[0] = true;
			dialog.dismiss();
			screen.isDownloading = false;
			screen.requestLocation();
			return;
		}
		default: { // zakat topic
			Context context = (ZakatV2Activity) target;
			BottomSheetDialog sheet = (BottomSheetDialog) data;
			String topic = (String) extra;
			sheet.dismiss();
			Intent intent = new Intent(context, ZakatInfoActivity.class);
			intent.putExtra("zv2_topic", topic);
			context.startActivity(intent);
			return;
		}
		}
	}
}
