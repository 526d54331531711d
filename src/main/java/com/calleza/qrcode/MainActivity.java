/*
 * Starts the app: a button opens CaptureActivity for a result tagged SCANNING_REQUEST_CODE.
 * onCreate also copies the bundled asset "iwall.sy.pkm" into an "iwall" folder on external
 * storage, only if the file is not already there.
 */
package com.calleza.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.calleza.pic.qrcode.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity
{
	private static final String TAG = "MainActivity";
	private static final int GET_CODE = 0;
	private static final int SCANNING_REQUEST_CODE = 1;
	ImageButton bt_main_scan;
	/**
	 * Resolved once, when the activity object is constructed.
	 */
	String Path= Environment.getExternalStorageDirectory().toString(); 
	TextView start;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Log.e(TAG, "---------MainActivity-----------");
		
		bt_main_scan = this.findViewById(R.id.imageButton_smyz);
		bt_main_scan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, CaptureActivity.class);
				// CLEAR_TOP removes any activities stacked above an existing capture screen before
				// it is reused.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNING_REQUEST_CODE);
			}
		});
		
		// 把asset中的model文件 拷贝到Android 存储中 缓存文件第二次使用就不需要在进行拷贝
        Log.i("TAG"," 进来了");
        File pkm=new File(Path + "/iwall"+"/iwall.sy.pkm");
        try
        {
            File file = new File(Path + "/iwall");
            
            // mkdir creates only this last folder, so it relies on the storage root already
            // existing.
            if (!file.exists()) {
            	file.mkdir();
            }
            
            Log.i("TAG"," 进来了"+pkm.exists());
            // An existing file is taken as a finished copy, so later starts skip the copy.
            if(pkm.exists()==false)
            {
                // Try-with-resources closes both streams even when a read or write fails.
                try (InputStream in = getResources().getAssets().open("iwall.sy.pkm"); // 被拷贝的文件名称
                     OutputStream myOutput = new FileOutputStream(pkm))
                {
                    byte[] buffer = new byte[1024];
                    int length = in.read(buffer);
                    // The asset is copied in 1024-byte chunks until read returns -1. A 2500-byte
                    // asset takes reads of 1024, 1024 and 452 bytes.
                    while (length > 0)
                    {
                        myOutput.write(buffer, 0, length);
                        length = in.read(buffer);
                    }
                    myOutput.flush();
                }
                Log.i("TAG"," iwall.sy.pkm"+"复制完毕 ");
            }
        }

        catch (IOException e)
        {
            e.printStackTrace();
            // A copy cut short is removed, so that the next start copies the asset again.
            pkm.delete();
        }

	}

}
