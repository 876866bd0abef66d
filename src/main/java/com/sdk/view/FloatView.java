/*
 * Shows a draggable floating button as a dialog window that snaps to a screen edge and, after two
 * idle seconds, tucks partly off-screen at half opacity. Touch events drag the window by rewriting
 * wmParams; on release, moveRunnable steps it 20 px per pass toward the nearer edge, then
 * schedules slowSide to tuck it. A tap toggles a one-row grid menu that setVisible builds from a
 * FloatBean, and each item's name picks an action: an SDK dialog URL, the Facebook app or page, a
 * share activity, a browser chooser, or logout. hasShowAccount and hasClick coordinate the tap,
 * drag and tuck logic. Handler message 100 repaints the button with the red-dot drawable when any
 * item's light is "1".
 */
package com.sdk.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.IListener;
import com.sdk.R;
import com.sdk.SdkPlatform;
import com.sdk.activity.FaceBookShareActivity;
import com.sdk.adapter.MySdkGridAdapter;
import com.sdk.data.SdkApi;
import com.sdk.data.SdkData;
import com.sdk.dialog.BaseDialog;
import com.sdk.util.ResUtils;
import com.sdk.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class FloatView extends BaseDialog implements AdapterView.OnItemClickListener {
	/**
	 * Holds whichever Context the constructor received; it is used for inflation, dp conversion
	 * and starting activities.
	 */
	private Context applicationContext;
	/**
	 * x and y are the touch offset inside the button at ACTION_DOWN; they are subtracted from raw
	 * coordinates while dragging so the button doesn't jump under the finger.
	 */
	private int x;
	private int y;
	private Window window;
	private WindowManager.LayoutParams wmParams;
	/**
	 * Raw screen positions at press and release, compared on ACTION_UP to tell a tap from a drag.
	 */
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;

	/**
	 * Static, so setImageView and the runnables all see the views of the most recently constructed
	 * FloatView.
	 */
	private static View floatView;
	private static ImageView float_iv;
	private LinearLayout rl_content;
	private GridView sdk_gv;

	/**
	 * True while the menu is open; slowSide keeps re-posting itself instead of tucking while it
	 * stays true.
	 */
	private boolean hasShowAccount = false;
	/**
	 * Set when a menu item is handled; the next slowSide run closes the menu and retries the tuck
	 * 500 ms later.
	 */
	private boolean hasClick = false;

	private MySdkGridAdapter adapter;
	private FloatBean bean;
	private String bg_color;

	/**
	 * Normal and red-dot backgrounds supplied through setImageView; message 100 picks between
	 * them.
	 */
	private static Drawable float_drawable;
	private static Drawable float_red_drawable;

	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press undoes any tuck (left gravity, zero margins, full opacity) and cancels a
				// pending tuck.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) float_iv.getLayoutParams();
				layoutParams.gravity = Gravity.LEFT;
				layoutParams.setMargins(0, 0, 0, 0);
				float_iv.setLayoutParams(layoutParams);
				float_iv.setAlpha(1.0f);
				handler.removeCallbacks(slowSide);
				x = (int) event.getX();
				y = (int) event.getY();
				startX = event.getRawX();
				startY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				// A drag hides the menu and keeps the grabbed point under the finger: grabbing at
				// (10,10) and moving to raw (300,500) puts the window at (290,490).
				rl_content.setVisibility(View.GONE);
				wmParams.x = (int) event.getRawX() - x;
				wmParams.y = (int) event.getRawY() - y;
				window.setAttributes(wmParams);
				break;

			case MotionEvent.ACTION_UP:
				lastX = event.getRawX();
				lastY = event.getRawY();
				// The snap to an edge starts on every release, whether it was a tap or a drag.
				handler.post(moveRunnable);
				
				// 移动距离较大时视为拖动，不触发点击
				double distance = Math.sqrt((lastX - startX) * (lastX - startX) + (lastY - startY) * (lastY - startY));
				// A move over 19 px leaves the menu closed and consumes the event, so onClick doesn't
				// fire. dx 12 and dy 16 give 20, which counts as a drag.
				if (distance > 19) {
					hasShowAccount = false;
					return true;
				}
				break;

			default:
				break;
			}
			// Returning false leaves the event to the click listener, which is how a short tap
			// toggles the menu.
			return false;
		}
	};

	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 100 first resets to the normal drawable, then switches to the red one if any
			// item's light equals "1".
			if (msg.what == 100) {// 显示红点
				float_iv.setBackground(float_drawable);
				if (null != bean) {
					if (!(null == bean.getList() || 0 >= bean.getList().size())) {
						for (int i = 0; i < bean.getList().size(); i++) {
							if (bean.getList().get(i).getLight().equals("1")) {
								float_iv.setBackground(float_red_drawable);
							}
						}
					}
				}
			}
		}
	};

	// 设置Floatview的背景图
	public static void setImageView(Drawable float_drawable, Drawable float_red_drawable) {
		// Stores the drawables only after some FloatView has inflated float_iv and when both are
		// non-null; otherwise the call is ignored. Nothing is repainted until the next message
		// 100.
		if (null != float_iv && null != float_drawable && float_red_drawable != null) {
			FloatView.float_drawable = float_drawable;
			FloatView.float_red_drawable = float_red_drawable;
		}
	}

	/**
	 * Refreshed from the current display size on each moveRunnable pass.
	 */
	private int screenWidth;
	/**
	 * Edge the button last snapped to; slowSide tucks it toward that side.
	 */
	private boolean snappedLeft = true;
	private Runnable moveRunnable = new Runnable() {

		public void run() {
			Point outSize = new Point();
			window.getWindowManager().getDefaultDisplay().getSize(outSize);
			screenWidth = outSize.x;
			// A release at or left of mid-screen moves 20 px left per posted pass: x 130 becomes
			// 110, 90, and so on down to -10, which is applied as is and ends the snap. Otherwise
			// the window moves right until x reaches screenWidth minus the button width, then x is
			// set to screenWidth.
			if (wmParams.x <= screenWidth / 2) {
				wmParams.x -= 20;
				if (wmParams.x <= 0) {
					// Removing callbacks drops any duplicate pass already queued, for example from
					// a second release, before the tuck is scheduled for 2 s later.
					handler.removeCallbacks(this);
					window.setAttributes(wmParams);
					snappedLeft = true;
					handler.postDelayed(slowSide, 2000);
				} else {
					window.setAttributes(wmParams);
					handler.post(this);
				}
			} else {
				wmParams.x += 20;
				if (wmParams.x >= screenWidth - floatView.getMeasuredWidth()) {
					handler.removeCallbacks(this);
					wmParams.x = screenWidth;
					window.setAttributes(wmParams);
					snappedLeft = false;
					handler.postDelayed(slowSide, 2000);
				} else {
					window.setAttributes(wmParams);
					handler.post(this);
				}
			}
		}
	};

	private Runnable slowSide = new Runnable() {
		public void run() {
			// There are three outcomes. After an item click, it closes the menu and retries in 500
			// ms. While the menu is open, it re-posts itself at once, polling on every loop pass
			// until the menu closes. Otherwise it pushes the icon 20 dp past the snapped edge at
			// half opacity.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) float_iv.getLayoutParams();
			if (hasClick) {
				hasClick = false;
				hasShowAccount = false;
				rl_content.setVisibility(View.GONE);
				handler.postDelayed(slowSide, 500);
			} else if (hasShowAccount) {
				handler.post(slowSide);
			} else {
				if (snappedLeft) {
					layoutParams.gravity = Gravity.LEFT;
					layoutParams.setMargins(-SdkPlatform.getInstance().dip2px(applicationContext, 20), 0, 0, 0);
					float_iv.setLayoutParams(layoutParams);
					float_iv.setAlpha(0.5f);
				} else {
					layoutParams.gravity = Gravity.RIGHT;
					layoutParams.setMargins(0, 0, -SdkPlatform.getInstance().dip2px(applicationContext, 20), 0);
					float_iv.setLayoutParams(layoutParams);
					float_iv.setAlpha(0.5f);
				}
			}
		}
	};

	public FloatView(Context context) {
		super(context);
		this.applicationContext = context;
		initView();
	}

	public void setColorBg(String bg_color) {
		this.bg_color = bg_color;
	}

	@Override
	public void dismiss() {
		// Pending snap and tuck runnables are removed so they don't touch the window after
		// dismissal.
		handler.removeCallbacks(moveRunnable);
		handler.removeCallbacks(slowSide);
		super.dismiss();
	}

	private void initView() {
		// A window feature must be requested before content is set, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);

		window = getWindow();
		floatView = View.inflate(applicationContext, R.layout.float_view, null);
		window.setContentView(floatView);
		wmParams = window.getAttributes();
		Point outSize = new Point();
		window.getWindowManager().getDefaultDisplay().getSize(outSize);
		screenWidth = outSize.x;
		int screenHeight = outSize.y;
		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the window behind the button.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = (Gravity.LEFT | Gravity.TOP);
		wmParams.x = 0;
		// Starts at the left edge, one eighth of the way down the screen.
		wmParams.y = screenHeight / 8;
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setAttributes(wmParams);

		float_iv = floatView.findViewById(R.id.float_iv);
		rl_content = floatView.findViewById(R.id.rl_content);
		sdk_gv = floatView.findViewById(R.id.sdk_gv);
		float_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap toggles the menu; a drag over 19 px never gets here because the touch
				// listener consumes it.
				if (!hasShowAccount) {
					hasShowAccount = true;
					rl_content.setVisibility(View.VISIBLE);
				} else {
					hasShowAccount = false;
					rl_content.setVisibility(View.GONE);
				}
			}
		});

		float_iv.setOnTouchListener(mTouchListener);
		// The first tuck is scheduled 2 s after construction, even if the button is never touched.
		handler.postDelayed(slowSide, 2000);
	}

	public void setVisible(FloatBean bean, Map<String, Bitmap> pics, IListener mListener) {
		
				
		// A missing or empty item list reports onFail. Otherwise the menu is 60 dp plus 35 dp per
		// item wide (4 items give 200 dp) and 45 dp high, with one grid column per item.
		if ((null == bean || null == bean.getList() || 0 >= bean.getList().size())) {
			mListener.onFail("");
		} else {
			rl_content.setLayoutParams(new FrameLayout.LayoutParams(
					SdkPlatform.getInstance().dip2px(applicationContext, 60 + 35 * bean.getList().size()),
					SdkPlatform.getInstance().dip2px(applicationContext, 45)));
			// rl_content's background has to be a GradientDrawable, and bg_color has to be a
			// string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB"; when unset, a
			// fixed semi-transparent color is used.
			if (!TextUtils.isEmpty(bg_color)) {
				GradientDrawable drawable = (GradientDrawable) rl_content.getBackground();
				drawable.setColor(Color.parseColor(bg_color));
			} else {
				GradientDrawable drawable = (GradientDrawable) rl_content.getBackground();
				drawable.setColor(Color.parseColor("#70F78F3A"));
			}
			this.bean = bean;
			if (0 < bean.getList().size()) {
				sdk_gv.setNumColumns(bean.getList().size());
			}
			// showRed ignores its argument and repaints from the bean field assigned just above.
			showRed(bean);
			adapter = new MySdkGridAdapter(applicationContext, bean.getList(), bean.getIsbind(), pics);
			sdk_gv.setAdapter(adapter);
			sdk_gv.setOnItemClickListener(this);
			mListener.onSuccess("");
		}
	}

	/**
	 * 显示红点
	 */
	public void showRed(FloatBean bean) {
		// Posts message 100 instead of painting directly, so the repaint runs on the handler's
		// looper.
		handler.sendEmptyMessage(100);
	}

	/**
	 * Index of the "user" item, or -1 if there is none; only that item's badge is cleared.
	 */
	private int userIndex = 0;

	/**
	 * Clears the red dot only on the first item named "user", sets isbind to "1", then refreshes
	 * the grid and the button; it does nothing before setVisible has stored a non-empty list.
	 */
	public void setUnReadGone() {
		if (!(null == bean || null == bean.getList() || 0 >= bean.getList().size())) {
			userIndex = -1;
			for (int i = 0; i < bean.getList().size(); i++) {
				if (bean.getList().get(i).getName().equals("user")) {
					userIndex = i;
					break;
				}
			}
			if (userIndex >= 0) {
				bean.getList().get(userIndex).setLight("0");
			}
			bean.setIsbind("1");
			adapter.setData(bean);
			adapter.notifyDataSetChanged();
			showRed(bean);
		}
	}

	/**
	 * Sets hasClick so the next tuck closes the menu, clears this item's dot if it was lit, and
	 * repaints the button either way.
	 */
	public void setGoneRed(int position) {
		hasClick = true;
		if (bean.getList().get(position).getLight().equals("1")) {
			bean.getList().get(position).setLight("0");
			adapter.setData(bean);
			adapter.notifyDataSetChanged();
		}
		showRed(bean);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Items are dispatched by name, tested in order: exact names first, then names containing
		// "browser_", then names containing "fb_". So "fb_events" and "fb_groups" reach their own
		// branches before the generic Facebook one.
		if (!(null == bean || null == bean.getList() || 0 >= bean.getList().size())) {
			// The user item sets hasClick directly and keeps its red dot. Its URL always gets a
			// "?" followed by center, client_id, platform, account and language parameters.
			if (bean.getList().get(position).getName().equals("user")) {
				hasClick = true;
				((Activity) SdkPlatform.getInstance().mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// SdkPlatform's mContext is cast to Activity for runOnUiThread, so it must
						// be an Activity whenever a menu item is tapped.
						String url = EncodeURL(bean.getList().get(position).getUrl());
						if (URLUtil.isValidUrl(url)) {
							SdkPlatform.getInstance().showDialog(url + "?center" +"=123&client_id=" + SdkData.clientId + 
									"&platform=android&account=" + SdkData.account+ "&language=" + SdkData.language);
						} else {
							ToastUtils.showToast("The sdk server is not configured with the game customer service homepage. ");
						}
					}
				});
			} else if (bean.getList().get(position).getName().equals("kf")) {
				setGoneRed(position);
				final String kfUrl =EncodeURL(bean.getList().get(position).getUrl());
				((Activity) SdkPlatform.getInstance().mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (URLUtil.isValidUrl(kfUrl)) {
							SdkPlatform.getInstance().showDialog(
									kfUrl + "?client_id=" + SdkData.clientId + "&platform=android&language=" + SdkData.language);
						} else {
							ToastUtils.showToast("The sdk server is not configured with the game customer service homepage.");
						}
					}
				});
			} else if (bean.getList().get(position).getName().equals("fb")) {
				setGoneRed(position);
				final String fbUrl = EncodeURL(bean.getList().get(position).getUrl());

				((Activity) SdkPlatform.getInstance().mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (URLUtil.isValidUrl(fbUrl)) {
							StartFaceBook(applicationContext, fbUrl);
						} else {
							ToastUtils.showToast("The sdk server is not configured with the game facebook homepage.");
						}
					}
				});
			} else if (bean.getList().get(position).getName().equals("share")) {
				setGoneRed(position);
				final String fbShareUrl =EncodeURL(bean.getList().get(position).getUrl());

				((Activity) SdkPlatform.getInstance().mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (URLUtil.isValidUrl(fbShareUrl)) {
							Intent intent = new Intent(applicationContext, FaceBookShareActivity.class);
							String url = null;
							// Parameters are joined with "&" when the link already has a query
							// string, and with "?" otherwise.
							if (fbShareUrl.contains("?")) {
								url = fbShareUrl + "&client_id=" + SdkData.clientId + "&account=" + SdkData.account
										+ "&language=" + SdkData.language;
							} else {
								url = fbShareUrl + "?client_id=" + SdkData.clientId + "&account=" + SdkData.account
										+ "&language=" + SdkData.language;
							}
							intent.putExtra("SharePageLink", url);
							applicationContext.startActivity(intent);
						} else {
							ToastUtils.showToast("The sdk server does not configure game share page link.");
						}
					}
				});
			} else if (bean.getList().get(position).getName().equals("act")) {
				setGoneRed(position);
				final String activeUrl = EncodeURL(bean.getList().get(position).getUrl());

				((Activity) SdkPlatform.getInstance().mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (URLUtil.isValidUrl(activeUrl)) {
							// Activity links on the SDK's base URL that carry a query open in the
							// SDK dialog; any other valid link goes to an external browser.
							if (activeUrl.contains(SdkApi.baseUrl) && activeUrl.contains("?")) {
								SdkPlatform.getInstance().showDialog(activeUrl);
							} else {
								StartPhoneWeb(activeUrl);
							}
						} else {
							ToastUtils.showToast("The sdk server does not have a game activity page link configured.");
						}
					}
				});

			} else if (bean.getList().get(position).getName().equals("fb_events")) {
				setGoneRed(position);
				final String eventsUrl = EncodeURL(bean.getList().get(position).getUrl());
				// fb_events, fb_groups, browser_ and generic fb_ items run on the calling thread
				// instead of through runOnUiThread.
				if (URLUtil.isValidUrl(eventsUrl)) {
					StartFaceBook(applicationContext, eventsUrl);
				} else {
					ToastUtils.showToast("The sdk server does not configure link.");
				}
			} else if (bean.getList().get(position).getName().equals("fb_groups")) {
				setGoneRed(position);
				final String groupUrl = EncodeURL(bean.getList().get(position).getUrl());
				if (URLUtil.isValidUrl(groupUrl)) {
					StartFaceBook(applicationContext, groupUrl);
				} else {
					ToastUtils.showToast("The sdk server does not configure link.");
				}
			} else if (bean.getList().get(position).getName().equals("out")) {
				((Activity) SdkPlatform.getInstance().mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Logout closes the menu, queues a tuck and then calls sdkLogout;
						// setGoneRed isn't called, so hasClick and the item's dot stay unchanged.
						rl_content.setVisibility(View.GONE);
						hasShowAccount = false;
						handler.post(slowSide);
						SdkPlatform.getInstance().sdkLogout();
					}
				});
			} else if (bean.getList().get(position).getName().contains("browser_")) {
				setGoneRed(position);
				final String browserUrl = EncodeURL(bean.getList().get(position).getUrl());
				if (URLUtil.isValidUrl(browserUrl)) {
					StartPhoneWeb(browserUrl);
				} else {
					ToastUtils.showToast("The sdk server does not configure link.");
				}
			}

			else if (bean.getList().get(position).getName().contains("fb_")) {
				setGoneRed(position);
				final String otherFbUrl = EncodeURL(bean.getList().get(position).getUrl());
				if (URLUtil.isValidUrl(otherFbUrl)) {
					StartFaceBook(applicationContext, otherFbUrl);
				} else {
					ToastUtils.showToast("The sdk server does not configure link.");
				}
			}

		}

	}
	
	
	
	 /**
	  * Encodes the whole URL, then restores ":", "/", "?", "&" and "=" and drops "+" (encoded
	  * spaces) and tabs, so "a b?x=1" becomes "ab?x=1". Null or empty input comes back unchanged,
	  * and an encoding failure returns null.
	  */
	 public String EncodeURL(String uri){
	    	String result=null;
	    	if(!TextUtils.isEmpty(uri)){
	    		try {
	    			result=URLEncoder.encode(uri, "utf-8");
	    			//防止有空格
	    			result=result.replaceAll("\\+", "").replaceAll("%3A", ":").replaceAll("%2F","/").replaceAll("%09", "")
	    					.replaceAll("%3F", "?").replaceAll("%26", "&").replaceAll("%3D", "=");
	    		} catch (UnsupportedEncodingException e) {
	    			e.printStackTrace();
	    		}
	    	}else{
	    		return uri;
	    	}
	    	
	    	return result;
	    }
	
	private void StartPhoneWeb(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri mUrl = Uri.parse(url);
			intent.setData(mUrl);
			// resolveActivity checks that something can handle the link before the chooser is
			// shown, so the user picks a browser each time.
			if (intent.resolveActivity(applicationContext.getPackageManager()) != null) {
				applicationContext.startActivity(Intent.createChooser(intent, applicationContext.getResources().getString(R.string.sdk_select_browser)));
			} else {
				ToastUtils.showToast("No matching program.");
			}
		} catch (android.content.ActivityNotFoundException ex) {
			ToastUtils.showToast("No matching program.");
		}
	}

	public void StartFaceBook(Context context, String url) {
		// Without the Facebook app, the plain URL goes to any VIEW handler; with it installed, the
		// URL is rewritten by getFacebookPageURL first.
		if (!hasApplication(context, SdkData.FacebookPackageName)) {
			try {
				ToastUtils.showToast("Going to FaceBook WebPage...");
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				context.startActivity(intent);
			} catch (android.content.ActivityNotFoundException ex) {
				ToastUtils.showToast("You don't have any browser to open web page");
			}
		} else {
			try {
				ToastUtils.showToast("Opening FaceBook APP");
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(getFacebookPageURL(context, url));
				intent.setData(content_url);
				context.startActivity(intent);
			} catch (android.content.ActivityNotFoundException ex) {
				ToastUtils.showToast("Opening FaceBook APP Fail");
			}
		}
	}

	/**
	 * Installed Facebook versions with a versionCode of 3002850 or higher get a facewebmodal link
	 * that wraps the URL. Lower versions get a page link built from the facebook_app_id string
	 * resource. If the package can't be found, the plain URL is returned.
	 */
	public static String getFacebookPageURL(Context context, String url) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo(SdkData.FacebookPackageName, 0).versionCode;
			if (versionCode >= 3002850) {
				return "fb://facewebmodal/f?href=" + url;
			} else {
				return "fb://page/" + context.getResources().getString(ResUtils.getStringId(context, "facebook_app_id"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			return url;
		}
	}

	/**
	 * 判断是否安装了指定包名的应用
	 */
	public static boolean hasApplication(Context context, String packageName) {
		// Linear scan over every installed package, matching the name ignoring case.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
				return true;
		}
		return false;
	}
}
