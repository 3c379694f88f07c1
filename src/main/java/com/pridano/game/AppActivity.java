/*
 * Hosts the Cocos2d-x GL view for the game, keeps the screen on, and lets the game download an
 * image from a URL into a local file. getOnlinePic hands the URL and path to a background task.
 * The task fetches and decodes the image, writes it as JPEG to the path, and reports back through
 * Callback2JS. It sends result 1 with a JSON object holding url and file, or result 0 with an
 * empty object on any failure.
 */
package com.pridano.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class AppActivity extends BaseActivity{
    protected static final String GetOnlinePicCB = "getOnlinePicCB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setKeepScreenOn(true);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 16-bit RGB565 color buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this instance, so a newer
        // activity already registered by BaseActivity.onCreate is kept; once it is null, pending
        // JS callbacks are dropped.
        if (activity == this) {
            activity = null;
        }
    }
    
    public static void getOnlinePic(String picurl, String path) {
    	Log.d("overwatch", "getOnlinePic");
        class DownloadTask extends AsyncTask<String, Integer, Void> {
            @Override
            protected Void doInBackground(String... params) {
            	String picurl = params[0];
            	String path = params[1];
            	try {
            		URL url = new URL(picurl);
            		HttpURLConnection conn = (HttpURLConnection) url
            				.openConnection();
            		conn.setConnectTimeout(6000);// 设置超时间为6秒
            		conn.setDoInput(true);
            		conn.setUseCaches(false);// 不缓存
            		InputStream inputStream = conn.getInputStream();// 获取输入流
            		// decodeStream yields null for data it cannot decode, and the check below
            		// turns that into an exception so the failure callback runs.
            		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);// 根据输入流创建一个bitmap对象
            		inputStream.close();
            		if (bitmap == null) {
            			throw new IOException("not an image: " + picurl);
            		}
            		FileOutputStream fileOutputStream = new FileOutputStream(path);
            		// Always writes JPEG at quality 100, whatever the source format or the
            		// extension of path; an existing file at path is overwritten.
            		bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
            				fileOutputStream); // 把位图输出到指定的文件中
            		fileOutputStream.close();
            		// 下载好图片后调用cocos接口
            		JSONObject jsonObject = new JSONObject();
            		jsonObject.put("url", picurl);
            		jsonObject.put("file", path);
            		Callback2JS(JsPlatObj, GetOnlinePicCB, 1,
            				jsonObject.toString());
            	} catch (Exception e) {
            		// 下载或保存失败的情况
            		e.printStackTrace();
            		Callback2JS(JsPlatObj, GetOnlinePicCB, 0,
            				"{}");
            	}
            	return null;
            }
        }
        new DownloadTask().execute(picurl, path);
    }
}
