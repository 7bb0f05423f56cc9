/*
 * Hosts the game page in a WebView and connects it to the platform SDK. onCreate builds the
 * screen, loads param.conf into CommonUtil and registers a YAPlatform object as "AndroidJS". With
 * an SDK it starts YAPlatform.init; without one it requests channel data at once. requestGameData
 * fetches channel JSON on a worker thread, stores it through CommonUtil.setInitDatas and posts
 * message 0, so the handler loads the game URL on the main thread. callJS sends calls back into
 * the page, and the lifecycle callbacks are forwarded to U8SDK.
 */
package com.raldeto.king;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeto.sdk.U8SDK;
import com.raldeto.util.CommonUtil;
import com.raldeto.util.HttpUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("JavascriptInterface")
public class MainActivity extends FragmentActivity {
	
	private final String TAG = MainActivity.class.getSimpleName();
	
	private WebView webView = null;
	private RelativeLayout rlLoading = null;
	private Handler handler = null;
	
	private String APP_ID = "YOUR_APP_ID";//游戏APP_ID
	private String APP_KEY = "YOUR_APP_KEY";//游戏APP_KEY
	
	
	/**
	 * Root view inflated in onCreate; scaleBg and the view lookups search inside it, so it must be
	 * set before either runs.
	 */
	private View mainView = null;

	private TextView tvTips = null;

	//动画效果
	private void appendAnimation() {
		//创建alpha动画，参数1为起始透明度
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		//重复模式
		animation.setRepeatMode(Animation.REVERSE);
		//重复次数：为0
		animation.setRepeatCount(0);
		//动画时长
		animation.setDuration(2000);
		//获取视图
		ImageView v = findViewById(this.getResources()
				.getIdentifier("ya_splash_img", "id", getPackageName()));
		//为视图设置动画开始执行
		v.setAnimation(animation);
		//监听动画
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//在动画结束后设置隐藏这个图
				RelativeLayout rf = MainActivity.this.findViewById(
						MainActivity.this.getResources().getIdentifier(
								"ya_rlSplash", "id", getPackageName()));
				// The splash container is hidden only when the single 2000 ms fade-in ends, so
				// that duration is how long the splash stays on screen.
				rf.setVisibility(View.GONE);

			}
		});
	}
	
	/**
	 * On API 23 and later, one missing permission is enough to request both at once with request
	 * code 200; the break keeps it to a single request, and the result reaches
	 * onRequestPermissionsResult.
	 */
	private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, };
            for (int i = 0; i < permissions.length; i++) {
                int permissionCode = ContextCompat.checkSelfPermission(this, permissions[i]);
                if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                	ActivityCompat.requestPermissions(this, permissions, 200);
                	break;
                }
            }
        }
    }
	
	/**
	 * 读取应用信息
	 */
	private Map<String, String> loadAssetsConfig(Activity ctx, String file) {
		// Keys and values are trimmed. If two keys become equal after trimming, only the first one
		// the iteration yields is kept. On any exception the map is still passed to
		// CommonUtil.setParams, possibly empty.
		Map<String, String> map = new HashMap<String, String>();
		try {
			Properties properties = new Properties();
			InputStreamReader reader = new InputStreamReader(ctx.getAssets()
					.open(file), "UTF-8");

			try {
				properties.load(reader);
			} finally {
				// The finally block closes the reader even when load throws.
				reader.close();
			}
			Iterator<Entry<Object, Object>> it = properties.entrySet()
					.iterator();
			while (it.hasNext()) {
				Entry<Object, Object> entry = it.next();
				String key = entry.getKey().toString().trim();
				String value = entry.getValue().toString().trim();
				if (!map.containsKey(key)){
					map.put(key, value);
				}
			}
		} catch (Exception e) {
			Log.e(CommonUtil.GAME_TAG, e.getMessage());
		}
		CommonUtil.setParams(map);
		Log.e(CommonUtil.GAME_TAG, "loadAssetsConfig: " + map);
		return map;
	}
	
	//缩放背景图片
	private void scaleBg() {
		
		Point p = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(p);
		
		int resId = this.getResources().getIdentifier("game_bg", "drawable", this.getPackageName());
		Bitmap srcBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
		if (srcBitmap == null) {
			Log.i(CommonUtil.GAME_TAG, "gameBg is null");
			return;
		}
		
		int wideth = p.x;
		// Keeps the aspect ratio at screen width; for example, a 750x1334 image on a 1080-wide
		// screen gives round(1334*1080/750) = round(1920.96) = 1921.
		int height = Math.round(srcBitmap.getHeight() * wideth * 1.0f / srcBitmap.getWidth());
		final Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, wideth, height, false);
		
		final ImageView imgBg = mainView.findViewById(this.getResources()
				.getIdentifier("ya_imgBg", "id", this.getPackageName()));
		// Cropping waits for pre-draw so imgBg has a measured height. The isRecycled check stops a
		// second crop once the scaled bitmap has been released.
		imgBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!scaledBitmap.isRecycled()) {
		            int bgHeight = imgBg.getMeasuredHeight();
		            if (bgHeight == 0) {
		            	// Fallback height used when the view has not been measured yet.
		            	bgHeight = 1136;
		            }
		            // Crops equally from top and bottom; with a 1921-high bitmap in a 1800-high
		            // view, offset = 60 and the crop keeps rows 60 to 1860 (1801 rows).
		            int offset = (scaledBitmap.getHeight() - bgHeight) / 2;
		            if (offset < 0) {
		            	// A bitmap shorter than the view gives a negative offset, so it is clamped
		            	// and the whole bitmap is used.
		            	offset = 0;
		            }
		            Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, offset, scaledBitmap.getWidth(), scaledBitmap.getHeight() - offset * 2);
		            // createBitmap can hand back the source itself when the crop covers all of it,
		            // so the source is recycled only when a new bitmap was made.
		            if (!croppedBitmap.equals(scaledBitmap)) {
		                scaledBitmap.recycle();
		                System.gc();
		            }
					imgBg.setBackground(new BitmapDrawable(MainActivity.this.getResources(), croppedBitmap));
					// Removing the listener makes the crop run once; returning true lets the frame
					// draw.
					imgBg.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				return true;
			}
		});
	}
	
	/**
	 * 调用JS主动对方法，无参数
	 */
	public void callJS(final String func) {
		// WebView calls must run on the UI thread, and callers include bridge methods and SDK
		// callbacks; callJS("exitGame") loads javascript:game.JSBridge.exitGame().
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url = String.format("javascript:game.JSBridge.%s()", func);
				Log.i(CommonUtil.GAME_TAG, url);
				webView.loadUrl(url);
			}
		});
	}
	
	/**
	 * 调用JS主动对方法，带一个String类型参数
	 */
	public void callJS(final String func, final String val) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The argument goes through toJsArgument; a value of {"a":1} yields
				// javascript:game.JSBridge.initData({"a":1}).
				String url = String.format("javascript:game.JSBridge.%s(%s)", func, toJsArgument(val));
				Log.i(CommonUtil.GAME_TAG, url);
				webView.loadUrl(url);
			}
		});
	}
	
	
	/**
	 * 将参数转换为JS字面量（JSON值原样保留结构，其它内容作为字符串传入）
	 */
	private static String toJsArgument(String val) {
		// null becomes the JS literal null, and blank text becomes nothing, which gives a call
		// with no argument.
		if (val == null) {
			return "null";
		}
		if (val.trim().isEmpty()) {
			return "";
		}
		String literal;
		try {
			JSONTokener tokener = new JSONTokener(val);
			Object value = tokener.nextValue();
			// Text left over after the first value means it is not a single JSON value, so the
			// whole input is sent as one quoted string.
			if (tokener.nextClean() != 0) {
				literal = JSONObject.quote(val);
			} else if (value instanceof String) {
				// A parsed string is re-quoted from its decoded value, so escapes are normalised.
				literal = JSONObject.quote((String) value);
			} else if (value instanceof Number) {
				// Number text the tokener accepts is kept bare only if it matches the plain
				// decimal JSON grammar; anything else goes in as a quoted string.
				literal = val.trim().matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?") ? val.trim() : JSONObject.quote(val.trim());
			} else {
				// Objects, arrays, booleans and null are re-serialised by their toString, giving
				// compact JSON.
				literal = String.valueOf(value);
			}
		} catch (JSONException e) {
			literal = JSONObject.quote(val);
		}
		// % is escaped so decoding of the javascript: URL cannot turn a sequence like %41 into
		// another character. U+2028 and U+2029 are escaped because JS may treat them as line
		// breaks inside a string literal.
		return literal.replace("%", "\\u0025")
				.replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle and result callback below notifies U8SDK first and then calls super,
		// except onRequestPermissionsResult, which calls super first.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Layout and view ids are looked up by name at run time rather than through R constants.
		int layoutId = this.getResources().getIdentifier("activity_main", "layout", getPackageName());
		mainView = LayoutInflater.from(this).inflate(layoutId, null);
		
        setContentView(mainView);
		InputMethodHelper.assistActivity(this);
		
		//缩放背景图片
		scaleBg();
		
		//检测权限申请
		this.checkPermission();
		
		rlLoading = mainView.findViewById(this.getResources()
				.getIdentifier("ya_rlLoading", "id", getPackageName()));

		//获取WebView组件，并且设置页面可以执行JavaScript脚本
		webView = mainView.findViewById(this.getResources()
				.getIdentifier("ya_webview", "id", getPackageName()));

		tvTips = mainView.findViewById(this.getResources()
				.getIdentifier("ya_tvTips", "id", getPackageName()));

		// This tip stays visible until removeLoadingView hides it.
		tvTips.setText("加载资源中，小主请稍候……");
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowContentAccess(true);
		
		//WebView加入JS监听
		webView.addJavascriptInterface(new YAPlatform(), "AndroidJS");

		//接收消息
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Message 0 comes only from requestGameData after channel data was stored. The
				// handler is created on the main thread, so openGameUrl runs there.
				if (msg.what == 0) {
					openGameUrl();
				}
			}
		};
		
		//获取配置参数
		this.loadAssetsConfig(this, "param.conf");
		
		//动画
		appendAnimation();
		
		//初始化SDK
		if (CommonUtil.hasSdk()) {
			// In this branch channel data is requested later, from YAPlatform's onInitResult, and
			// the loading view stays until the page calls removeLoadingView through the bridge.
			Log.i(CommonUtil.GAME_TAG, "hasSdk");
			YAPlatform.init(MainActivity.this);
			CrashReport.initCrashReport(getApplicationContext(), APP_ID, false);
		} else {
			Log.i(CommonUtil.GAME_TAG, "noSdk");
			// The bridge's static context must be set here, since YAPlatform.init, which would set
			// it, is skipped.
			YAPlatform.context = this;
			//请求游戏对应数据
			this.requestGameData();
			this.removeLoadingView();
		}
	}

	@Override
    public void onDestroy(){
        U8SDK.getInstance().onDestroy();
		super.onDestroy();
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back does not reach super; the page's exitGame handler decides whether the app closes.
        case KeyEvent.KEYCODE_BACK:
            this.callJS("exitGame");
            break;
        default:
        	return super.onKeyDown(keyCode, event);
        }
        return false;
    }

	@Override
	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		U8SDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}
	
	public void openGameUrl() {
		// Runs only from the handler on the main thread, so it needs no runOnUiThread.
		webView.loadUrl(CommonUtil.getGameUrl());
	}

	public void openTestGameUrl() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(CommonUtil.getTestGameUrl());
			}
		});
	}
	
	public void reloadGame() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The loading overlay is shown again and stays until removeLoadingView runs.
				rlLoading.setVisibility(View.VISIBLE);
				webView.reload();
			}
		});
	}
	
	public void removeLoadingView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//移除启动图
				rlLoading.setVisibility(View.GONE);
				//隐藏提示文字
				tvTips.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 读取渠道配置数据
	 */
	public void requestGameData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Without an SDK a fixed channel key and API base are used; with one, both come
				// from YAPlatform and CommonUtil.
				String channelKey = "publish_whitebag";
				String api_url = "http://center.test.example:8008";
				if (CommonUtil.hasSdk()) {
					channelKey = YAPlatform.getChannelKey();
					api_url = CommonUtil.getApiUrl();
				}
				// The current time in milliseconds is appended as a query string so each request
				// has a distinct URL.
				String versionCode = String.valueOf(new Date().getTime());
				String channelUrl = String.format("%s/server/%s/channel.json?%s", api_url, channelKey, versionCode);
				Log.i(CommonUtil.GAME_TAG, "channelUrl:" + channelUrl);
				HttpUtil.reqHttp(channelUrl, new HttpUtil.HttpListener() {
					@Override
					public void onListener(String data) {
						Log.i(CommonUtil.GAME_TAG, "channelData: " + data);
						try {
							JSONObject jObj = new JSONObject(data);
							CommonUtil.setInitDatas(jObj);
							handler.sendEmptyMessage(0);
						} catch (JSONException e) {
							Log.i(CommonUtil.GAME_TAG, e.getMessage());
						}
					}
				});
			}
		}).start();
	}
}
