/*
 * Robolectric tests of how Info lays out a "realString": a type digit, "||"-separated A= to D=
 * fields, then "@" and the signer id. show starts Info with that extra. text reads a view's text,
 * shown checks its visibility, and broadcastSerial reads the serial from the latest broadcast.
 * Each test covers one of types 1 to 4, an unknown or unstructured string, or the query link
 * through to SearchWeb.
 */
package com.calleza.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calleza.pic.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	/** Starts Info as the scan screen does. */
	private static Info show(String realString) {
		// CaptureActivity stores the frame thumbnail here before it starts Info, so the test fills
		// it in the same way with a blank 8x8 bitmap.
		GlobalParameter.gBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Info.class);
		intent.putExtra("realString", realString);
		return Robolectric.buildActivity(Info.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String broadcastSerial() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the latest broadcast is checked. get throws on an empty list, so a test fails when
		// nothing was sent.
		Intent last = sent.get(sent.size() - 1);
		assertEquals("toservice", last.getAction());
		return last.getStringExtra("serial");
	}

	@Test
	public void type1FillsFieldsUpToLastMarker() {
		// Type 1 puts A into num, B into name, C into date and D into factory. The text after the
		// last "@" goes into signID.
		Info info = show("1||A=SN01||B=Tea||C=2026-01-02||D=Works@signer01");
		assertEquals("SN01", text(info, R.id.num));
		assertEquals("Tea", text(info, R.id.name));
		assertEquals("2026-01-02", text(info, R.id.date));
		assertEquals("Works", text(info, R.id.factory));
		assertEquals("signer01", text(info, R.id.signID));
	}

	@Test
	public void type2ShowsNameBrandOriginMaker() {
		Info info = show("2||A=Tea||B=Leaf||C=Fujian||D=Works@signer01");
		// Type 2 shows each value after a fixed label in name, brand, poo and factory, and hides
		// num and address.
		assertEquals("产品名称 ：Tea", text(info, R.id.name));
		assertEquals("品        牌 ：Leaf", text(info, R.id.brand));
		assertEquals("产        地 ：Fujian", text(info, R.id.poo));
		assertEquals("生产厂商 ：Works", text(info, R.id.factory));
		assertTrue(!shown(info, R.id.num) && !shown(info, R.id.address));
	}

	@Test
	public void type3ShowsOrderAndBroadcastsSerial() {
		// Type 3 broadcasts field A as the serial. It shows A under a label followed by a line
		// break, and B, C and D after labels in ton, coo and address.
		Info info = show("3||A=SN03||B=ORD7||C=Tea x2||D=Main St 1@signer01");
		assertEquals("SN03", broadcastSerial());
		assertEquals("序  列  号：\nSN03", text(info, R.id.num));
		assertEquals("订单编号：ORD7", text(info, R.id.ton));
		assertEquals("订单内容：Tea x2", text(info, R.id.coo));
		assertEquals("收货地址：Main St 1", text(info, R.id.address));
		assertTrue(!shown(info, R.id.name) && !shown(info, R.id.factory));
	}

	@Test
	public void type4BroadcastsAndLinksAddress() {
		// Type 4 broadcasts field A. Clicking the date view fires ACTION_VIEW with the D value as
		// its data.
		Info info = show("4||A=Li||B=C42||C=APP9||D=http://app.example/get@signer01");
		assertEquals("Li", broadcastSerial());
		info.findViewById(R.id.date).performClick();
		Intent view = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.example/get", view.getDataString());
	}

	@Test
	public void unknownTypeShowsRawTextAlone() {
		// Both an unknown type digit and text with no "||" fields land whole in num, "@signer01"
		// included, while every other field view is hidden.
		for (String raw : new String[] { "9||A=X||B=Y@signer01", "plain note@signer01" }) {
			Info info = show(raw);
			assertEquals(raw, text(info, R.id.num));
			for (int id : new int[] { R.id.name, R.id.brand, R.id.poo, R.id.factory, R.id.date,
					R.id.address, R.id.coo, R.id.ton, R.id.area })
				assertTrue(!shown(info, id));
		}
	}

	@Test
	public void queryLinkOpensSearchWebAndBackCloses() {
		Info info = show("1||A=SN01||B=Tea@signer01");
		// The texttonet link builds a search URL from field A, here SN01, and hands it to
		// SearchWeb in "sUrl".
		info.findViewById(R.id.texttonet).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(SearchWeb.class.getName(), next.getComponent().getClassName());
		String url = next.getStringExtra("sUrl");
		assertTrue(url.endsWith("searchBarCode.jsp?barCode=SN01"));
		// SearchWeb must load exactly the URL it was given into its WebView.
		SearchWeb web = Robolectric.buildActivity(SearchWeb.class, next).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		// The back key finishes Info.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(info.isFinishing());
	}
}
