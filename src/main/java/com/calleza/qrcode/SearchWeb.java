package com.calleza.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calleza.pic.qrcode.R;

/**
 * Shows the page that Info hands over in the extra "sUrl".
 */
public class SearchWeb extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before findViewById, which searches only the layout inflated
		// here.
		setContentView(R.layout.webview);
		mWebView = findViewById(R.id.webView);
		// Links on the page open in this view rather than in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("sUrl"));
	}
}
