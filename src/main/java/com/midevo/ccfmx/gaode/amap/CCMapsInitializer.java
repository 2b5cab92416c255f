/*
 * Shows the map SDK privacy dialog. It marks the notice as shown, displays the title and the
 * content with part of it highlighted, and records consent as true or false from the button
 * chosen.
 */
package com.midevo.ccfmx.gaode.amap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.amap.api.maps.MapsInitializer;

public class CCMapsInitializer {
	public static void privacyCompliance(final Context activity, String title, String content, String agreeCaption, String disagreeCaption) {
		// 隐私合规弹窗集成声明
		MapsInitializer.updatePrivacyShow(activity, true, true);
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		// Colours characters 35 to 42 of content blue, as far as content reaches.
		spannable.setSpan(new ForegroundColorSpan(Color.BLUE), Math.min(35, content.length()), Math.min(42, content.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// show returns at once, so consent is recorded later in the button handlers; dismissing
		// the dialog without pressing a button leaves updatePrivacyAgree uncalled.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(spannable)
				.setPositiveButton(agreeCaption, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 隐私合规集成声明
						MapsInitializer.updatePrivacyAgree(activity, true);
					}
				})
				.setNegativeButton(disagreeCaption, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 隐私合规集成声明
						MapsInitializer.updatePrivacyAgree(activity, false);
					}
				}).show();
	}
}
