/*
 * Robolectric tests that CommonCodeActivity shows the scanned text unchanged and turns exactly one
 * address in it into a link. linkOf starts the activity with the text in the "qrtext" extra and
 * returns the link's URL together with the part of the text it covers.
 */
package com.calleza.qrcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.calleza.pic.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonCodeActivityTest {
	/** Shows qrtext; returns the one link made and the text that it covers. */
	private static String[] linkOf(String qrtext) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCodeActivity.class);
		intent.putExtra("qrtext", qrtext);
		CommonCodeActivity activity = Robolectric.buildActivity(CommonCodeActivity.class, intent).setup().get();
		Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.textView_commcode)).getText();
		// The shown text must equal qrtext, which lets the span offsets below be applied to qrtext
		// itself.
		assertEquals(qrtext, text.toString());
		URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, spans.length);
		return new String[] { spans[0].getURL(),
				qrtext.substring(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])) };
	}

	@Test
	public void linksFirstHttpUrl() {
		String[] link = linkOf("see http://a.example/x and http://b.example");
		// Only the first of the two http URLs is linked; a second link would fail the single-span
		// check in linkOf.
		assertEquals("http://a.example/x", link[0]);
		assertEquals("http://a.example/x", link[1]);
	}

	@Test
	public void linksWwwAddressAsHttp() {
		String[] link = linkOf("go www.example.org");
		assertEquals("http://www.example.org", link[0]);
		assertEquals("www.example.org", link[1]);
	}
}
