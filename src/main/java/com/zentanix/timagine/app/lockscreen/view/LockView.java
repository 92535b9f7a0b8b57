/*
 * Builds the lock-screen page: a clock, week and date labels, a battery percentage and a list of
 * notifications that can be tapped, swiped away or cleared. The constructor inflates the layout,
 * looks up the views, wires click handlers and then sets up the adapter and list listeners, in
 * that order, because each step uses the views found before it. A self-reposting Runnable on a
 * Handler calls refresh about once a second while the static shouldRefreshing flag is on. The
 * notification list and that flag are static, so all LockView instances share them and they
 * outlive any one view; calls go back to the lock-screen service through
 * INewLockscreenViewService.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.impl.InfoUtilsImpl;
import com.lanlevel.common.listener.SwipeDismissListViewTouchListener;
import com.lanlevel.common.notification.INotification;
import com.lanlevel.common.protocol.IApp;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.newlocker.LockViewHelper;
import com.zentanix.timagine.app.lockscreen.newlocker.NotifyAdapter;
import com.zentanix.timagine.app.lockscreen.newlocker.service.LockscreenService;
import com.zentanix.timagine.app.lockscreen.service.NotificationService;

import java.util.ArrayList;

public class LockView extends RelativeLayout implements View.OnClickListener, INotification{

	public static final String TAG = "LockView";
	private Context context;
	private ClassicClock mainClock;
	private ImageView cameraIv;//相机图标
	private TextView weekTv;//星期
	private TextView dateTv;//日期
	private ListView notifyListview;//消息列表
	private ImageView cleanNotificationIv;//清空消息
	private TextView flashTv;//充电量
	private RelativeLayout notifyRl;//消息提醒
	private RelativeLayout rootRl;
	INewLockscreenViewService iNewLockscreenViewService;
	RelativeLayout draw_rl;
	private NotificationService notificationService;
	private RelativeLayout cameraRl;//相机圆
	
	
	private Handler mHandler;
	
    /**
     * Static, so one flag controls the refresh loop of every LockView, and setShouldRefreshing
     * writes it for all of them. It starts false, so a new view does not tick until something
     * turns it on.
     */
    private  static  boolean  shouldRefreshing = false;
    /**
     * Backing list of the notification adapter, newest first. Being static, its items outlive a
     * view and are shown again by the next LockView. Every change here is followed by
     * adapter.notifyDataSetChanged.
     */
    private static ArrayList<NotifyItem> dbItems= new ArrayList<NotifyItem>();

    private NotifyAdapter adapter;
    /**
     * Delay in milliseconds between refresh ticks, one second.
     */
    private int INTERVAL  = 1000*1;
    
    private WindowManager mWindowManager;
    
    private WindowManager.LayoutParams mParams;
    
    /**
     * Read once in initLogicAndUI from the stored "shouldnotify" flag; it gates fetching new
     * notifications in refresh.
     */
    private boolean shouldnotify=false;

	private LayoutInflater mInflater = null;
	private View mLockscreenView = null;
	private View mPinView = null;

	private int mServiceStartId = 0;
	private boolean isRinged = false;

    
    public LockView(Context context, INewLockscreenViewService iNewLockscreenViewService) {
		super(context);
		this.iNewLockscreenViewService = iNewLockscreenViewService;
		init();
	}
    
    private void init(){
    	this.context = getContext();
		inflate(getContext(),R.layout.activity_lock_screen, this);
		findView();
		setAction();
		initLogicAndUI();
    }
    
    private void findView(){
    	draw_rl = (RelativeLayout) findViewById(R.id.draw_rl);
    	rootRl = (RelativeLayout) findViewById(R.id.root_rl);
    	mainClock = (ClassicClock) findViewById(R.id.main_clock);
    	cameraIv = (ImageView) findViewById(R.id.camera_iv);
    	weekTv = (TextView) findViewById(R.id.week_tv);
    	dateTv = (TextView) findViewById(R.id.date_tv);
    	notifyListview = (ListView) findViewById(R.id.notify_listview);
    	cleanNotificationIv = (ImageView) findViewById(R.id.clean_notification_iv);
    	flashTv = (TextView) findViewById(R.id.flash_tv);
    	notifyRl = (RelativeLayout) findViewById(R.id.notify_rl);
    	cameraRl =  (RelativeLayout) findViewById(R.id.camera_rl);
    }
    
    private void setAction(){
    	weekTv.setOnClickListener(this);
    	cleanNotificationIv.setOnClickListener(this);
    	weekTv.setOnClickListener(this);
    	cameraRl.setOnClickListener(this);
    }
    
    private void  initLogicAndUI (){

    	//是否显示通知角标
		shouldnotify=new TinyDB(context).getBoolean("shouldnotify",false);
		
		notificationService=NotificationService.getInstace();
		
    	mHandler=new Handler();

		// The style colour comes from stored preferences, with the given hex default when none is
		// saved, and is handed to the clock before its first draw.
		int styleColor = new TinyDB(context).getInt("styleColor",Color.parseColor("#d0021b"));
		mainClock.setStyleColor(styleColor);

		try {
			// The adapter is built around dbItems itself, so in-place edits to that list are what
			// the view shows.
			adapter = new NotifyAdapter(context,dbItems);
		 	notifyListview.setAdapter(adapter);
		 	notifyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Both values are read before removeByPkg, because the removal shifts
					// dbItems and position would then point at a different item.
					final String aimPkg = dbItems.get(position).getPkgname();
					// 先取名称，移除后下标不再对应
					final String aimName = dbItems.get(position).getAppname();
					// Drops every notification from the tapped app, not only the tapped row, then
					// asks the service to unlock toward that app with no icon or URL.
					removeByPkg(aimPkg);
					Toast.makeText(context,R.string.waitting, Toast.LENGTH_LONG).show();
					iNewLockscreenViewService.go2UnLock(new IApp() {
						@Override
						public String name() {
							return aimName;
						}

						@Override
						public String pkg() {
							return aimPkg;
						}

						@Override
						public Drawable icon() {
							return null;
						}
						@Override
						public String url() {
							return null;
						}
					});

				}
			});

			// Swiping a row dismisses it; canDismiss allows every row.
			SwipeDismissListViewTouchListener touchListener =
					new SwipeDismissListViewTouchListener(
							notifyListview,
							new SwipeDismissListViewTouchListener.DismissCallbacks() {
								public boolean canDismiss(int position) {
									return true;
								}

								public void onDismiss(ListView listView, int[] reverseSortedPositions) {
									Log.d(TAG, "reverseSortedPositions is "+reverseSortedPositions);
									// Rows are removed from the highest position down, which keeps
									// lower positions valid as long as the array is in descending
									// order. Each removal refreshes the list and then the clear
									// button, clock size and blur.
									for (int position : reverseSortedPositions) {
										dbItems.remove(position);
										adapter.notifyDataSetChanged();
										updateAboutNotification();
									}
								}

								@Override
								public void onTouchStart() {
									// While a finger is on the list the refresh loop is paused and
									// the service's paging is disabled; onTouchEnd turns both back
									// on and restarts the loop at once.
									shouldRefreshing = false;
									iNewLockscreenViewService.setPageEnabled(false);
								}

								@Override
								public void onTouchEnd() {
									shouldRefreshing = true;
									startRepeatingTask();
									iNewLockscreenViewService.setPageEnabled(true);
								}
							});
			notifyListview.setOnTouchListener(touchListener);
		}catch(Exception e){
			// Any exception while wiring the list is only logged, and the list is left without
			// these listeners.
			Log.d(TAG, "e");
		}

    	
    }
    
    /** 刷新视图 */
	public void refresh(){
		// One tick: redraws the clock, sets the week and date text and the battery percentage, may
		// ask the notification service for the newest item with this view as receiver, and
		// refreshes the list when the screen is off.
		Log.d(TAG, "refresh and isScreenOn is "+LockscreenService.isScreenOn());
		// The pending tick is cancelled and no next one is posted when refreshing is off. This
		// call still finishes the current redraw.
		if(!shouldRefreshing){
			stopRepeatingTask();
		}
		mainClock.invalidate();//刷新钟表
		weekTv.setText(MyTime.getEnWeek(0));
		dateTv.setText(MyTime.getWeek(0));
		float b = new InfoUtilsImpl().getBatteryLevel(context);//获取充电量
		// The level is scaled by 100 and truncated: a level of 0.876 gives 8760 / 100 = 87.6,
		// shown as 87%.
		int values = (int)((b*10000)/100.0f);
		flashTv.setText(values+"%");
		// Notifications are fetched only when the stored flag is on and the service instance
		// exists.
		if ( notificationService!=null & shouldnotify){
			notificationService.getLastNotification(this);
		}
		if(!LockscreenService.isScreenOn()){
			adapter.notifyDataSetChanged();
		}
	}
	/** 重新设置定时器 */
	public void startRepeatingTask() {
		if (shouldRefreshing) {
			// Starts the one-second loop at once: mStatusChecker draws now, then reposts itself
			// every INTERVAL ms while refreshing is on. A tick still pending is dropped first.
			mHandler.removeCallbacks(mStatusChecker);
			mStatusChecker.run();
		}else {
			stopRepeatingTask();
		}
	}
	public void stopRepeatingTask() {
		Log.d(TAG, "stopRepeatingTask");
		// Cancels the pending tick only when refreshing is off, so a call while the flag is on
		// leaves the loop running.
		if (mHandler!=null & !shouldRefreshing) {
			mHandler.removeCallbacks(mStatusChecker);
		}
	}
	
	/**
	 * Runs on the thread whose Looper created mHandler: refresh first, then the next post after
	 * INTERVAL ms. Each tick schedules the following one, so turning the flag off ends the chain
	 * after the current tick.
	 */
	Runnable mStatusChecker = new Runnable() {
	    @Override 
	    public void run() {
	        try {
	        	refresh();
	        } finally {
	            //100% guarantee that this always happens, even if
	            //your update method throws an exception, unless refreshing is off
	            if (mHandler!=null && shouldRefreshing) {
					mHandler.postDelayed(mStatusChecker, INTERVAL);
				}
	        }
	    }
	};


	/**** lockscreenView点击事件**/
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick");
		switch (v.getId()) {
		case R.id.clean_notification_iv:
			// Clears all notifications; updateAboutNotification then hides the clear button,
			// enlarges the clock and turns blur off because the list is empty.
			dbItems.clear();
			adapter.notifyDataSetChanged();
			updateAboutNotification();
			break;
			
		case R.id.camera_rl:
			if(iNewLockscreenViewService!=null) {
				Log.d(TAG, "not null");
				iNewLockscreenViewService.go2UnLock(new IApp() {
					@Override
					public String name() {
						return "Camera";
					}

					@Override
					public String pkg() {
						// pkg() here carries the image-capture intent action string rather than a
						// package name.
						return "android.media.action.IMAGE_CAPTURE";
					}

					@Override
					public Drawable icon() {
						return null;
					}

					@Override
					public String url() {
						return null;
					}
				});
			}else{
				Log.d(TAG, "is null");
			}
			break;
			
		case R.id.week_tv:
			Log.d(TAG, "clickWeek");
			if(iNewLockscreenViewService!=null){
				// Tapping the week label only disables the service's paging.
				iNewLockscreenViewService.setPageEnabled(false);
			}
			default:
				break;
		}
	}
	 
	 /******  通知栏消息回调**************/
	 @Override
	 public void onGetNotificationCallback(NotifyItem notifyItem) {
		 	if(notifyItem!=null){
				// New items go to index 0, so the list shows the newest notification at the top; a
				// null item is ignored.
				dbItems.add(0,notifyItem);
				adapter.notifyDataSetChanged();
				updateAboutNotification();
			}

	 }

	public void setShouldRefreshing(boolean shouldRefreshing) {
		// Writes the static flag, so it affects every LockView. It does not start or stop the loop
		// by itself; startRepeatingTask does that.
		LockView.shouldRefreshing = shouldRefreshing;
	}

	/**
	 * Walks backward so a removal never shifts an index not yet visited. With items at 0..3 and
	 * matches at 1 and 2, it removes 2 and then 1, and checks every item once.
	 */
	private void removeByPkg(String pkg){
		// Removed in place, so the adapter keeps showing dbItems.
		for (int i = dbItems.size() - 1; i >= 0; i--) {
			if(dbItems.get(i).getPkgname().equals(pkg)){
				dbItems.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void updateAboutNotification(){
		// An empty list hides the clear button, enlarges the clock and turns off the background
		// blur; any item reverses all three.
		if(dbItems.size()==0){
			cleanNotificationIv.setVisibility(INVISIBLE);
			LockViewHelper.zoomInClock(draw_rl,context);
			iNewLockscreenViewService.setBgBulr(false);
		}else{
			cleanNotificationIv.setVisibility(VISIBLE);
			LockViewHelper.zoomOutClock(draw_rl,context);
			iNewLockscreenViewService.setBgBulr(true);
		}
	}
}
