package com.calleza.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.calleza.pic.qrcode.R;

public class CommonCodeActivity extends Activity {

	private TextView mTextView;
	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoncode1);

		mTextView = findViewById(R.id.textView_commcode);
		mImageView = findViewById(R.id.comqrcode_bitmap);

		String qrtext = getIntent().getStringExtra("qrtext");
		
		String url=null;
		int urlstart=0;
		int urlend=0;
		
		// Find the first URL in the text, ending at the next space or the end of the text
		int indexurl=qrtext.indexOf("http://");
		if (indexurl>=0) {
			
			urlstart=indexurl;
			if (qrtext.indexOf(" ", indexurl)>=0) {
				urlend=qrtext.indexOf(" ", indexurl);
			}else {
				urlend=qrtext.length();
			}
			url=qrtext.substring(urlstart, urlend);
		}else {
			indexurl=qrtext.indexOf("www.");
			if (indexurl>=0) {
				urlstart=indexurl;
				if (qrtext.indexOf(" ", indexurl)>=0) {
					urlend=qrtext.indexOf(" ", indexurl);
				}else {
					urlend=qrtext.length();
				}
				url = "http://"+qrtext.substring(urlstart, urlend);
			}
		}
		// One sp is dropped per four characters, with a floor of 22: 20 characters give 32 - 5 =
		// 27sp, and 40 or more give 22sp.
		int scaledSize = Math.max(22, 32 - qrtext.length() / 4);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize);
		mTextView.addTouchables(null);
		SpannableString str=new SpannableString(qrtext);
		// Both bounds stay at 0 when no address was found.
		str.setSpan(new URLSpan(url), urlstart, urlend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTextView.setText(str);
		mTextView.setMovementMethod(LinkMovementMethod.getInstance());
		mImageView.setImageBitmap(GlobalParameter.gBitmap);

	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}
}
