/*
 * Shows a scanned record split into labelled fields. onCreate reads the "realString" extra and
 * picks a layout by the first type prefix found, testing "1||A=" through "4||A=" in that order.
 * Fields sit between markers such as "A=" and "||B", and the last field ends at "@". Types 3 and 4
 * broadcast their serial on the "toservice" action. A link opens SearchWeb with a query built from
 * the A field. The shared bitmap is shown, and the back key finishes the screen.
 */
package com.calleza.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleza.pic.qrcode.R;

public class Info extends Activity
{
	TextView signID,num,name,area,factory,date,ton,coo,address,brand,poo,textnet;
	private ImageView mImageView;
	/**
	 * These four views are hidden at creation and are filled only by the longer type-1 records.
	 */
	TextView batch,salesArea ,shelfLife, specifications,resultview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		signID=this.findViewById(R.id.signID);
		num=this.findViewById(R.id.num);
		name=this.findViewById(R.id.name);
		factory=this.findViewById(R.id.factory);
		date=this.findViewById(R.id.date);
		brand=this.findViewById(R.id.brand);
		poo=this.findViewById(R.id.poo);
		area=this.findViewById(R.id.area);
		ton=this.findViewById(R.id.ton);
		coo=this.findViewById(R.id.coo);
		address=this.findViewById(R.id.address);
		
		batch=this.findViewById(R.id.batch);
		batch.setVisibility(View.GONE);
		textnet=this.findViewById(R.id.texttonet);
		salesArea=this.findViewById(R.id.product_salesarea);
		salesArea.setVisibility(View.GONE);
		shelfLife=this.findViewById(R.id.product_shelflife);
		shelfLife.setVisibility(View.GONE);
		specifications=this.findViewById(R.id.product_specifications);
		specifications.setVisibility(View.GONE);

		mImageView = findViewById(R.id.imageView_cpkqr);

		// Broadcast only by types 3 and 4, each with a "serial" extra.
		Intent intent  = new Intent("toservice");
		String wholestring=getIntent().getStringExtra("realString");
		// The query key is the text between the first "A=" and the first "||B"; a string missing
		// either marker gets an empty key and is still shown by the type checks below.
		int keyStart = wholestring.indexOf("A=")+2, keyEnd = wholestring.indexOf("||B");
		final String sUrl = keyStart>1 && keyEnd>=keyStart ? wholestring.substring(keyStart, keyEnd) : "";
		
		Log.d("", "wholestring-->"+wholestring);
		
		if (wholestring.indexOf("1||A=")>=6 && wholestring.indexOf("#1||A=")>=0) {
			wholestring.substring(0,wholestring.indexOf("#1||A="));
		}
		//类型1
		if (wholestring.indexOf("1||A=")>=0) {
			// The signature is everything after the first "@". For "1||A=123||B=Milk@XYZ" this
			// gives "XYZ", num "123" and, since there is no "||C", name "Milk", taken up to "@".
			signID.setText(wholestring.substring(wholestring.indexOf("@")+1, wholestring.length()));
			// Each deeper field is read only when the next field's marker exists, and the deepest
			// field present runs to "@" instead.
			if (wholestring.indexOf("||B")>0) {
				num.setText(wholestring.substring(wholestring.indexOf("A=")+2, wholestring.indexOf("||B")));
				if (wholestring.indexOf("||C")>0) {
					name.setText(wholestring.substring(wholestring.indexOf("B=")+2, wholestring.indexOf("||C")));
					if (wholestring.indexOf("||D")>0) {
						date.setText(wholestring.substring(wholestring.indexOf("C=")+2, wholestring.indexOf("||D")));
						if (wholestring.indexOf("||E")>0) {
							factory.setText(wholestring.substring(wholestring.indexOf("D=")+2, wholestring.indexOf("||E")));
							if (wholestring.indexOf("||F")>0) {
								batch.setText(wholestring.substring(wholestring.indexOf("E=")+2, wholestring.indexOf("||F")));
								if (wholestring.indexOf("||G")>0) {
									salesArea.setText(wholestring.substring(wholestring.indexOf("F=")+2, wholestring.indexOf("||G")));
									if (wholestring.indexOf("||H")>0) {
										shelfLife.setText(wholestring.substring(wholestring.indexOf("G=")+2, wholestring.indexOf("||H")));
										specifications.setText(wholestring.substring(wholestring.indexOf("H=")+2, wholestring.indexOf("@")));
									}
								}
							}
						}else {
							factory.setText(wholestring.substring(wholestring.indexOf("D=")+2, wholestring.indexOf("@")));
						}
						
					}else {
						date.setText(wholestring.substring(wholestring.indexOf("C=")+2, wholestring.indexOf("@")));
					}
				}else {
					name.setText(wholestring.substring(wholestring.indexOf("B=")+2, wholestring.indexOf("@")));
				}
			}else{
				// With no "||B", num takes everything after "A=", including any "@" suffix.
				num.setText(wholestring.substring(wholestring.indexOf("A=")+2, wholestring.length()));
			}
		} else if (wholestring.indexOf("2||A=")>=0) {//类型2
			num.setVisibility(View.GONE);
			name.setText("产品名称 ："+wholestring.substring(wholestring.indexOf("A=")+2, wholestring.indexOf("||B")));
			brand.setText("品        牌 ："+wholestring.substring(wholestring.indexOf("B=")+2, wholestring.indexOf("||C")));
			poo.setText("产        地 ："+wholestring.substring(wholestring.indexOf("C=")+2, wholestring.indexOf("||D")));
			factory.setText("生产厂商 ："+wholestring.substring(wholestring.indexOf("D=")+2, wholestring.indexOf("@")));
			num.setVisibility(View.GONE); //隐藏序列号
			date.setVisibility(View.GONE);
			area.setVisibility(View.GONE);
			ton.setVisibility(View.GONE);
			coo.setVisibility(View.GONE); //隐藏订单内容
			address.setVisibility(View.GONE);  //隐藏收货地址
			
		} else if (wholestring.indexOf("3||A=")>=0) {//类型3
			// The serial is broadcast before any view is filled.
			intent.putExtra("serial", wholestring.substring(wholestring.indexOf("A=")+2, wholestring.indexOf("||B")));
			sendBroadcast(intent);
			num.setText("序  列  号："+"\n"+wholestring.substring(wholestring.indexOf("A=")+2, wholestring.indexOf("||B")));
			ton.setText("订单编号："+wholestring.substring(wholestring.indexOf("B=")+2, wholestring.indexOf("||C")));
			coo.setText("订单内容："+wholestring.substring(wholestring.indexOf("C=")+2, wholestring.indexOf("||D")));
			address.setText("收货地址："+wholestring.substring(wholestring.indexOf("D=")+2, wholestring.indexOf("@")));
			name.setVisibility(View.GONE);
			area.setVisibility(View.GONE);
			brand.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			poo.setVisibility(View.GONE);
			factory.setVisibility(View.GONE);
			
		} else if (wholestring.indexOf("4||A=")>=0) {//类型4 一卡通 
			intent.putExtra("serial", wholestring.substring(wholestring.indexOf("A=")+2, wholestring.indexOf("||B")));
			sendBroadcast(intent);
			num.setText("姓名："+wholestring.substring(wholestring.indexOf("A=")+2, wholestring.indexOf("||B")));
			ton.setText("卡号："+wholestring.substring(wholestring.indexOf("B=")+2, wholestring.indexOf("||C")));
			coo.setText("卡应用序列号："+wholestring.substring(wholestring.indexOf("C=")+2, wholestring.indexOf("||D")));
			address.setText("辽源APP下载地址：");
			// Type 4 reuses the date view to show the D field as an underlined blue link.
			date.setText(wholestring.substring(wholestring.indexOf("D=")+2, wholestring.indexOf("@")));
			date.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
			date.setTextColor(Color.BLUE);
			
			// Captured as final so the click listener can open it with ACTION_VIEW.
			final String appUrl = wholestring.substring(wholestring.indexOf("D=")+2, wholestring.indexOf("@"));
			date.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 Intent intent = new Intent();        
					    intent.setAction("android.intent.action.VIEW");    
					    Uri content_url = Uri.parse(appUrl);   
					    intent.setData(content_url);  
					    startActivity(intent);
				}
			});
			//属性隐藏
			name.setVisibility(View.GONE);  
			area.setVisibility(View.GONE); 
			brand.setVisibility(View.GONE); 
			poo.setVisibility(View.GONE); 
			factory.setVisibility(View.GONE); 
		} else {
			// An unrecognised string is shown whole in num, and every other field view is hidden.
			num.setText(wholestring);
			
			name.setVisibility(View.GONE);
			area.setVisibility(View.GONE);
			brand.setVisibility(View.GONE);
			poo.setVisibility(View.GONE);
			factory.setVisibility(View.GONE);
			date.setVisibility(View.GONE);
			address.setVisibility(View.GONE);
			coo.setVisibility(View.GONE);
			ton.setVisibility(View.GONE);
		}
		
		textnet.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		textnet.setText("溯源信息查询");
		textnet.setTextColor(Color.BLUE);
		
		textnet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Info.this, SearchWeb.class);
				// The key from "A=" to "||B" is appended as the barCode parameter; it is empty
				// when either marker is missing.
				intent.putExtra("sUrl", "http://203.0.113.10/mytts_v2015/searchBarCode.jsp?barCode="+sUrl);
				startActivity(intent);
			}
		});

		mImageView.setImageBitmap(GlobalParameter.gBitmap);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
		return false;
		
	}
}
