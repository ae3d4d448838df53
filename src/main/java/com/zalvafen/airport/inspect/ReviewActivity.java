/*
 * Runs a toilet inspection review screen. It reads the inspector from the launching Intent,
 * fetches the registered beacon MACs, and once permissions are granted binds to the AltBeacon
 * service to range nearby beacons. The nearest registered beacon that is within its distance limit
 * and has not been reviewed in the last hour stops scanning and triggers a server lookup of its
 * toilet, which the inspector confirms in a dialog. The inspector then picks a score and takes one
 * to three photos, each compressed before joining the grid, and submit uploads the score, toilet,
 * inspector fields and files. The scanning flag, foundBeacon and the reviewedToilets map
 * (persisted on destroy) are the state these steps share.
 */
package com.zalvafen.airport.inspect;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.ellelix.collaboration.R;
import com.zalvafen.airport.inspect.adapter.AddImageAdapter;
import com.zalvafen.airport.inspect.net.ApiCallback;
import com.zalvafen.airport.inspect.net.HttpClient;
import com.zalvafen.airport.inspect.net.impl.ActivityCallback;
import com.zalvafen.airport.inspect.listener.ImageDeleteListener;
import com.zalvafen.airport.inspect.listener.ItemChildClickListener;
import com.zalvafen.airport.inspect.bean.AddImageItemInfo;
import com.zalvafen.airport.inspect.bean.BeaconInfo;
import com.zalvafen.airport.inspect.bean.ITEM_MODE;
import com.zalvafen.airport.inspect.bean.ResponseInfo;
import com.zalvafen.airport.inspect.bean.ToiletCheckInfo;
import com.zalvafen.airport.inspect.bean.ToiletInfo;
import com.zalvafen.airport.inspect.util.Logger;
import com.zalvafen.airport.inspect.util.PermissionHelper;
import com.zalvafen.airport.inspect.util.IntentHelper;
import com.zalvafen.airport.inspect.util.PrefsHelper;
import com.zalvafen.airport.inspect.util.ToastUtil;
import com.zalvafen.airport.inspect.util.ProgressHelper;
import com.zalvafen.airport.inspect.dialog.ErrorDialog;
import com.zalvafen.airport.inspect.dialog.LoadingDialog;
import com.zalvafen.airport.inspect.dialog.ToiletDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BleNotAvailableException;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReviewActivity extends Activity implements View.OnClickListener,
		BeaconConsumer {

	// 评价星级
	private RadioGroup reviewScoreGroup1;
	/** 竖屏才有 */
	private RadioGroup reviewScoreGroup2;
	// 图片显示列表
	private RecyclerView pictureRecycler;
	// 图片列表适配器
	private AddImageAdapter imageAdapter;
	// 提交按钮
	private Button submitButton;
	// 评价信息
	private ToiletCheckInfo toiletCheckInfo = new ToiletCheckInfo();
	// 当前正在选择设置照片的下标
	private int photoIndex;
	// 照片临时路径
	private Uri photoUri;
	/**
	 * Set when any score radio button becomes checked and cleared after a successful upload;
	 * together with at least one preview photo it enables the submit button.
	 */
	private boolean scored;
	/** Dialog */
	private LoadingDialog loadingDialog;
	/** Dialog */
	private ToiletDialog toiletDialog;
	/**
	 * Created on the first error and reused afterwards, with only its message replaced.
	 */
	private ErrorDialog errorDialog;

	/** 当前方向: 0 landscape 1 portrait */
	private int orientation;
	/** portrait */
	private boolean portrait;

	/** Beacon管理者 */
	private BeaconManager beaconManager;
	/** For altbeacon, match beacons with this UUID */
	private Region beaconRegion;
	/** 上次评价时间(一小时内不再重复评价) */
	private Map<String, Long> reviewedToilets;
	/** 是否正在扫描Beacon */
	private boolean scanning = true;
	/** 查询到的卫生间信息 */
	private ToiletInfo toiletInfo;
	/** 有效Beacon列表 */
	private List<BeaconInfo> beaconInfos = new ArrayList<BeaconInfo>() {
		// Matches by MAC, ignoring case, so a raw Bluetooth address string finds its BeaconInfo
		// even if the server stored it in another case. A BeaconInfo argument matches by its MAC,
		// and a null MAC matches the first non-null entry whose MAC is also null. A null argument
		// finds a null element, and any other type falls back to equals. The result is -1 when
		// nothing matches.
		@Override
		public int indexOf(Object object) {
			if (object == null) {
				for (int i = 0; i < beaconInfos.size(); i++) {
					if (beaconInfos.get(i) == null) {
						return i;
					}
				}
			} else if (object instanceof String) {
				for (int i = 0; i < beaconInfos.size(); i++) {
					if (beaconInfos.get(i) != null
							&& ((String)object).equalsIgnoreCase(beaconInfos.get(i).getMac())) {
						return i;
					}
				}
			} else if(object instanceof BeaconInfo) {
				if (((BeaconInfo)object).getMac() == null) {
					for (int i = 0; i < beaconInfos.size(); i++) {
						if (beaconInfos.get(i) != null && beaconInfos.get(i).getMac() == null) {
							return i;
						}
					}
				} else {
					for (int i = 0; i < beaconInfos.size(); i++) {
						if (beaconInfos.get(i) != null && ((BeaconInfo)object).getMac().equalsIgnoreCase(beaconInfos.get(i).getMac())) {
							return i;
						}
					}
				}
			} else {
				for (int i = 0; i < beaconInfos.size(); i++) {
					if (object.equals(beaconInfos.get(i))) {
						return i;
					}
				}
			}

			return -1;
		}
	};
	private Beacon foundBeacon;
	private boolean receiverRegistered;
	private long scanElapsedMillis;
	/**
	 * Each message 1001 is a 6-second tick that runs only while no beacon has been found, and it
	 * reposts itself. After tick n the elapsed time is 6000·n ms, so ticks 1 to 10 show the hint
	 * and tick 11 (66000 > 60000) ends the screen. Once foundBeacon is set, a tick neither toasts
	 * nor reposts, so the chain stops until something restarts it.
	 */
	private Handler timeoutHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1001) {
				if (foundBeacon == null) {
					scanElapsedMillis += 6000L;
					if (scanElapsedMillis > 60 * 1000L) {
						ToastUtil.showLong(ReviewActivity.this, "扫描超时,请重试");
						finish();
					} else {
						ToastUtil.showShort(ReviewActivity.this, "请进入待巡检卫生间内,保证设备可被探测");
						timeoutHandler.sendEmptyMessageDelayed(1001, 6 * 1000L);
					}
				}
			}
			return false;
		}
	});

	/**
	 * Partial deletions leave at least one photo, so the submit state only needs rechecking when
	 * every photo is gone.
	 */
	ImageDeleteListener imageDeleteListener = new ImageDeleteListener() {
		@Override
		public void onImageDelete(int position, boolean allDeleted) {
			if (allDeleted) {
				refreshSubmitButton();
			}
		}
	};

	/**
	 * Registered only by requestBluetoothEnable; when the adapter reports STATE_ON it binds the
	 * beacon manager, which leads to onBeaconServiceConnect and starts ranging.
	 */
	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
				// A missing extra defaults to STATE_OFF, so it is ignored rather than treated as
				// on.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
				if (state == BluetoothAdapter.STATE_ON) {
					beaconManager.bind(ReviewActivity.this);
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to portrait, and any value other than landscape also selects portrait; the
		// portrait flag later decides whether the second score row exists.
		orientation = getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			portrait = false;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			portrait = true;
		}
		// ----------------全透状态栏--------------------------------
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
		// ----------------全透状态栏--------------------------------

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		Logger.setDebug(false);
		ToastUtil.setGravity(Gravity.CENTER, 0, 0);

		// Must run before loadBeaconMacs and every other HttpClient.getInstance() call.
		HttpClient.init(new ActivityCallback(this));

		// 读取巡检员信息
		String inspectorAccount = getIntent().getStringExtra("inspector_account");
		String inspectorName = getIntent().getStringExtra("inspector_username");
		String inspectorPhone = getIntent().getStringExtra("inspector_phone");

		// Account and name are required, while phone may be empty. Finishing here returns before
		// any view or beacon setup.
		if (TextUtils.isEmpty(inspectorAccount) || TextUtils.isEmpty(inspectorName)) {
			ToastUtil.showLong(this, "巡检员信息不完整，请重新登录");
			finish();
			return;
		}

		toiletCheckInfo.setInspectorAccount(inspectorAccount);
		toiletCheckInfo.setInspectorName(inspectorName);
		toiletCheckInfo.setInspectorPhone(inspectorPhone);

		setContentView(R.layout.activity_inspect_review);

		// initViews must come first because startScan, reached through the permission callback,
		// shows loadingDialog, and initBeacon must come before the callback because startScan uses
		// beaconManager.
		initViews();

		initBeacon();

		loadBeaconMacs();

		// Scanning starts only after all four permissions are granted; the result is delivered
		// through onRequestPermissionsResult, which forwards to this helper.
		PermissionHelper.requestPermissions(this, 1001,
				new String[]{
						android.Manifest.permission.ACCESS_COARSE_LOCATION,
						android.Manifest.permission.ACCESS_FINE_LOCATION,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.CAMERA
				},
				new PermissionHelper.PermissionCallback() {
					@Override
					public void onGranted() {
						startScan();
					}

					@Override
					public void onDenied() {
						PermissionHelper.handlePermissionDenied(ReviewActivity.this);
					}
				});
	}

	@Override
	protected void onDestroy() {
		Logger.debug(getClass().getSimpleName() + " onDestroy");
		// Drops any pending timeout tick so it cannot toast or call finish after the activity is
		// gone.
		timeoutHandler.removeMessages(1001);
		// 保存评价过的卫生间列表
		PrefsHelper.put(this, "reviewed_toilets", JSON.toJSONString(reviewedToilets));

		// unregisterReceiver throws for a receiver that was never registered, so it runs only when
		// requestBluetoothEnable has registered it.
		if (receiverRegistered) {
			unregisterReceiver(bluetoothReceiver);
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		try {
			if (beaconManager != null) {
				beaconManager.unbind(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Lets the helper invoke the PermissionCallback passed in onCreate.
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// 返回键
	public void onBackClick(View view) {
		finish();
	}

	// 提交
	@Override
	public void onClick(View v) {
		// The submit button is the only view given this listener in the code shown; it stays
		// clickable only while refreshSubmitButton allows.
		if (v.getId() == R.id.btn_review_submit) {
			submitReview();

		}
	}

	/** 初始化界面元素及事件 */
	private void initViews() {
		// The second score row is looked up only in portrait; in landscape reviewScoreGroup2 stays
		// null, so every use of it is guarded by portrait.
		reviewScoreGroup1 = findViewById(R.id.group_review_score_1);
		if (portrait) {
			reviewScoreGroup2 = findViewById(R.id.group_review_score_2);
		}
		pictureRecycler = findViewById(R.id.recycler_review_picture);
		submitButton = findViewById(R.id.btn_review_submit);
		submitButton.setOnClickListener(this);

		// Three columns and an adapter limit of 3; compressPhotos relies on the same limit of
		// three items.
		pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		imageAdapter = new AddImageAdapter(this, 3);
		imageAdapter.setOnItemChildClickListener(itemClickListener);
		imageAdapter.setOnItemImageDeleteListener(imageDeleteListener);
		pictureRecycler.setAdapter(imageAdapter);

		initScoreListeners();

		refreshSubmitButton();

		// Dialog
		loadingDialog = new LoadingDialog(this, false, true);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		toiletDialog = new ToiletDialog(this);
		// Confirm copies the toilet id, its sex as toiletType, and the staff id into the check
		// info that submitReview sends. Both buttons clear scanning, so later ranging results are
		// ignored.
		toiletDialog.setOnClickListener(new ToiletDialog.ToiletDialogListener() {
			@Override
			public void onConfirm(View view) {
				scanning = false;
				toiletCheckInfo.setToiletId(toiletInfo.getToiletId());
				toiletCheckInfo.setToiletType(toiletInfo.getSex());
				toiletCheckInfo.setStaffId(toiletInfo.getStaffId());
			}

			@Override
			public void onCancel(View view) {
				scanning = false;
				finish();
			}
		});

		// 初始化已评价的卫生间列表(map)
		try {
			// On first run the stored value is the empty default. A parse failure leaves the field
			// null, and the null check below replaces any null with an empty map, so the range
			// notifier can always look up keys.
			String json = (String) PrefsHelper.get(this, "reviewed_toilets", "");
			Logger.debug("reviewed toilets>>" + json);

			this.reviewedToilets = (Map) JSON.parse(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reviewedToilets == null) {
			reviewedToilets = new HashMap<>();
		}
	}

	/** 初始化Beacon配置 */
	private void initBeacon() {
		// One manager is shared across the application; scheduled scan jobs are turned off for it.
		this.beaconManager = BeaconManager.getInstanceForApplication(this.getApplicationContext());
		this.beaconManager.setEnableScheduledScanJobs(false);

		// Without this parser the library would not recognise these advertisements. The
		// identifiers it extracts become getId1, getId2 and getId3, which are used as the review
		// key.
		BeaconParser beaconParser = new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
		this.beaconManager.getBeaconParsers().add(beaconParser);

		// The null second and third identifiers act as wildcards, so every beacon sharing the
		// first identifier is ranged.
		this.beaconRegion = new Region("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", null, null, null);
	}

	/**
	 * Shows the loading dialog for the whole scan. If Bluetooth is available it binds, which leads
	 * to onBeaconServiceConnect; if not, it asks the user to enable it; without BLE hardware the
	 * screen closes.
	 */
	private void startScan() {
		loadingDialog.setMessage("正在扫描卫生间");
		loadingDialog.show();
		ProgressHelper.start(this);

		// 开始扫描
		try {
			if (beaconManager.checkAvailability()) {
				beaconManager.bind(this);
			} else {
				requestBluetoothEnable();
			}
		} catch (BleNotAvailableException e) {
			e.printStackTrace();
			ToastUtil.showShort(this, "设备蓝牙不可用");
			finish();
		}
	}

	/** 初始化评分 */
	private void initScoreListeners() {

		// Each radio button's tag holds its score as integer text; for example, tag "4" sets
		// toiletScore 4. Checking a button in one row clears the other row, so only one score is
		// selected. The unchecked callbacks this fires are ignored because only isChecked is
		// handled.
		int count = reviewScoreGroup1.getChildCount();
		for (int i = 0; i < count; ++i) {
			RadioButton button = (RadioButton) reviewScoreGroup1.getChildAt(i);
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						scored = true;
						toiletCheckInfo.setToiletScore(Integer.parseInt(buttonView.getTag().toString()));
						if (portrait) {
							reviewScoreGroup2.clearCheck();
						}
						Logger.debug("checked score " + toiletCheckInfo.getToiletScore());

						refreshSubmitButton();
					}
				}
			});
		}

		if (portrait) {
			count = reviewScoreGroup2.getChildCount();
			for (int i = 0; i < count; ++i) {
				RadioButton button = (RadioButton) reviewScoreGroup2.getChildAt(i);
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							scored = true;
							toiletCheckInfo.setToiletScore(Integer.parseInt(buttonView.getTag().toString()));
							reviewScoreGroup1.clearCheck();
							Logger.debug("checked score " + toiletCheckInfo.getToiletScore());

							refreshSubmitButton();
						}
					}
				});
			}
		}
	}

	private void refreshSubmitButton() {
		// 得分 && 有照片->按钮可点
		if (scored && collectPreviewFiles().size() > 0) {
			submitButton.setClickable(true);
			submitButton.setTextColor(getResources().getColor(android.R.color.white));
			if (portrait) {
				submitButton.setBackgroundColor(getResources().getColor(R.color.color_toilet_dialog_blue));
			} else {
				submitButton.setBackgroundResource(R.drawable.bg_round_corner_blue_solid);
			}
		} else {
			submitButton.setClickable(false);
			submitButton.setTextColor(getResources().getColor(R.color.color_gray_dark));
			if (portrait) {
				submitButton.setBackgroundColor(getResources().getColor(R.color.color_gray_line));
			} else {
				submitButton.setBackgroundResource(R.drawable.bg_round_corner_gray_solid);
			}
		}
	}

	/**
	 * The receiver is registered before the enable request is launched so that the state change is
	 * not missed; the flag tells onDestroy to unregister it.
	 */
	private void requestBluetoothEnable() {
		IntentFilter stateFilter = new IntentFilter();
		stateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothReceiver, stateFilter);
		receiverRegistered = true;

		startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1003);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the camera capture and 1003 the Bluetooth enable request. A cancelled capture is
		// ignored, but refusing Bluetooth closes the screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1002:// 拍照后进行压缩
					compressPhotos();
					break;
				case 1003:// 打开蓝牙
					beaconManager.bind(this);
					break;
				default:
					break;
			}
		} else {
			switch (requestCode) {
				case 1003:
					ToastUtil.showLong(this, "请打开蓝牙再使用");
					finish();
					break;
				default:
					break;
			}
		}
	}

	// 验证输入信息
	private boolean validateInput() {
		// Besides checking the input, this stores the collected preview files into
		// toiletCheckInfo, which submitReview then sends; 1 to 3 files are required.
		if (!scored) {
            ToastUtil.showLong(this, "请给卫生间打分");
            return false;
		}

		toiletCheckInfo.setLocalImgFiles(collectPreviewFiles());
		if (toiletCheckInfo.getLocalImgFiles() == null || toiletCheckInfo.getLocalImgFiles().size() < 1 || toiletCheckInfo.getLocalImgFiles().size() > 3) {
			ToastUtil.showLong(this, "请上传1～3张卫生间图片");
			return false;
		}

		return true;
	}

	// 提交评价信息
	private void submitReview() {
		if (!validateInput()) {
			return;
		}

		// The toilet fields are filled only by the toilet dialog's confirm; "file" carries the
		// list of compressed photo files.
		Map<String, Object> params = new HashMap<>();
		params.put("toiletId", toiletCheckInfo.getToiletId());
		params.put("toiletType", toiletCheckInfo.getToiletType());
		params.put("staffId", toiletCheckInfo.getStaffId());
		params.put("inspectorAccount", toiletCheckInfo.getInspectorAccount());
		params.put("inspectorName", toiletCheckInfo.getInspectorName());
		params.put("inspectorPhone", toiletCheckInfo.getInspectorPhone());
		params.put("toiletScore", toiletCheckInfo.getToiletScore());
		params.put("file", toiletCheckInfo.getLocalImgFiles());

		HttpClient.getInstance().upload("http://203.0.113.10:9000/toiletAssess/assess", params, new ApiCallback<ResponseInfo>() {
			@Override
			public void onFinish() {
				super.onFinish();
				loadingDialog.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.setMessage("开始提交评价");
				loadingDialog.show();
			}

			// markReviewed runs before finish so that onDestroy persists the new timestamp,
			// blocking this beacon for the next hour.
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				reviewScoreGroup1.clearCheck();
				scored = false;

				ProgressHelper.stop(ReviewActivity.this);
				imageAdapter.clear();

				markReviewed();

				ToastUtil.showLong(ReviewActivity.this, "评价提交完成");

				finish();
			}

			@Override
			public void onError(String err) {
				ToastUtil.showLong(ReviewActivity.this, err);
			}
		});
	}

	/**
	 * Only PREVIEW items count, so other items such as the add slot are skipped; for example, two
	 * photos plus the add slot give two files.
	 */
	private List<File> collectPreviewFiles() {
		List<File> images = new ArrayList<>();
		for (int i=0; i<imageAdapter.getItemCount(); ++i) {
			if (imageAdapter.getItem(i).getItemMode() == ITEM_MODE.PREVIEW) {
				images.add(imageAdapter.getItem(i).getLocalFile());
			}
		}
		return images;
	}

	// adapter 点击事件
	ItemChildClickListener itemClickListener = new ItemChildClickListener() {
		@Override
		public void onItemChildClick(View view, int position) {
			// Each grid position gets its own temp file, "temp" plus the index plus ".jpg", and
			// photoUri is kept because onActivityResult reads the photo back from it.
			if (view.getId() == R.id.layout_item_root_add) {
				// 选择照片

				photoIndex = position;

				String fileDir = FileUtil.getImageDir(ReviewActivity.this);

				File photoFile = new File(fileDir, "temp" + photoIndex + ".jpg");
				photoUri = Uri.fromFile(photoFile);

				Intent intent = IntentHelper.getCaptureIntent(photoUri);
				startActivityForResult(intent, 1002);
			}
		}
	};

	// 压缩照片
	private void compressPhotos() {
		loadingDialog.setMessage("正在压缩图片..");
		loadingDialog.show();

		// photoUri was set by the last add click; compression writes its output into the same
		// image directory.
		final File tempFile = new File(photoUri.getPath());

		Luban.with(this)
			.load(tempFile.getAbsolutePath())
			.ignoreBy(100)
			.setTargetDir(FileUtil.getImageDir(this))
			.filter(new CompressionPredicate() {
				@Override
				public boolean apply(String path) {
					// Empty paths and GIFs are excluded from compression.
					return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
				}
			})
			.setCompressListener(new OnCompressListener() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(File file) {
					// The temp capture is deleted only when a separate compressed file replaced
					// it; otherwise the photo shown in the grid would be deleted.
					if (!file.getAbsolutePath().equals(tempFile.getAbsolutePath())) {
						tempFile.delete();
					}

					loadingDialog.dismiss();

					AddImageItemInfo itemInfo = new AddImageItemInfo();
					itemInfo.setLocalFile(file);
					itemInfo.setItemMode(ITEM_MODE.PREVIEW);

					// 添加新item
					if (imageAdapter.getItemCount() < 3) {
						imageAdapter.addItem(imageAdapter.getItemCount() - 1, itemInfo);
					} else {
						// 替换add item
						imageAdapter.setItem(imageAdapter.getItemCount() - 1, itemInfo);
					}

					refreshSubmitButton();
				}

				@Override
				public void onError(Throwable e) {
					loadingDialog.dismiss();
					ToastUtil.showShort(ReviewActivity.this, "图片压缩失败");
				}
			})
			.launch();
	}

	/** query toilet information */
	private void queryToiletInfo() {
		// Without a found beacon there is nothing to look up, so scanning resumes. Otherwise the
		// beacon's MAC is posted, and the toilet returned is shown in the dialog.
		if (foundBeacon == null) {
			// 未找到Beacon，重新扫描
			scanning = true;
			return;
		}

		if (loadingDialog != null) {
			loadingDialog.setMessage("正在查询卫生间信息..");
		}

		Map<String, Object> params = new HashMap<>();
		params.put("mac", foundBeacon.getBluetoothAddress());
		HttpClient.getInstance().request("http://203.0.113.10:9000/cleaner/getToiletInfo", params, new ApiCallback<ResponseInfo<ToiletInfo>>() {
			@Override
			public void onFinish() {
				super.onFinish();
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<ToiletInfo> responseInfo) {
				if (responseInfo != null && responseInfo.getData() != null) {
					toiletInfo = responseInfo.getData();
					showToiletDialog();
				} else {
					// Clearing foundBeacon and setting scanning lets ranging pick a beacon again.
					// The tick chain stopped once a beacon was found, so it is restarted here
					// unless a tick is already pending.
					ToastUtil.showShort(getApplicationContext(), "卫生间信息异常");
					foundBeacon = null;
					scanning = true;
					if (!timeoutHandler.hasMessages(1001)) {
						timeoutHandler.sendEmptyMessageDelayed(1001, 6 * 1000L);
					}
				}
			}

			@Override
			public void onError(String err) {
				// The error dialog's button closes the screen, so a failed lookup ends the
				// inspection.
				showErrorDialog(err);
			}
		});
	}

	/** show toilet info */
	private void showToiletDialog() {
		// Showing a dialog on a finishing or destroyed activity fails, so these cases return
		// early. A missing toiletInfo resumes scanning, and an already visible dialog is not shown
		// again.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		if (toiletInfo == null) {
			scanning = true;
			return;
		}
		if (toiletDialog != null && toiletDialog.isShowing()) {
			return;
		}

		if (toiletDialog != null && !isFinishing()) {
			toiletDialog.setToiletInfo(toiletInfo);
			toiletDialog.show();
		}
	}

	/**
	 * 加载有效Beacon的MAC
	 */
	private void loadBeaconMacs() {
		// Runs in parallel with the permission request. Until it succeeds beaconInfos is empty, so
		// isRegisteredMac rejects every beacon; an empty response keeps the previous list.
		Map<String, Object> params = new HashMap<>();
		HttpClient.getInstance().request("http://203.0.113.10:9000/ibeacon/getMacList", params, new ApiCallback<ResponseInfo<List<BeaconInfo>>>() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<List<BeaconInfo>> responseInfo) {
				if (responseInfo != null && responseInfo.getData() != null && responseInfo.getData().size() != 0) {
					beaconInfos.clear();
					beaconInfos.addAll(responseInfo.getData());
				} else {
					ToastUtil.showLong(ReviewActivity.this, "设备列表为空");
				}
			}

			@Override
			public void onError(String err) {
				ToastUtil.showLong(ReviewActivity.this, err + "\n未获取到设备列表");
			}
		});
	}

	/** show error message */
	private void showErrorDialog(String err) {
		// The close button dismisses the dialog and finishes the screen, whichever error it is
		// showing.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		if (errorDialog != null) {
			errorDialog.setMessage(err);
		} else {
			errorDialog = new ErrorDialog(this, err, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					errorDialog.dismiss();
					finish();
				}
			});
		}
		errorDialog.show();
	}

	/**
	 * Empty or null addresses are never registered; comparison ignores case, matching the
	 * beaconInfos indexOf override.
	 */
	private boolean isRegisteredMac(String mac) {
		if (TextUtils.isEmpty(mac)) {
			return false;
		}
		boolean registered = false;
		for (BeaconInfo beaconInfo : beaconInfos) {
			if (beaconInfo != null && mac.equalsIgnoreCase(beaconInfo.getMac())) {
				registered = true;
				break;
			}
		}
		return registered;
	}

	// for AltBeacon
	private long rangeStartTime = 0;
	private long foundTime = 0;
	private RangeNotifier rangeNotifier = new RangeNotifier() {
		@Override
		public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
			// Results are ignored while scanning is false, that is, after a beacon was chosen or
			// the toilet dialog was answered. Sorting by estimated distance ascending puts the
			// nearest beacon first.
			if (beacons.size() > 0 && scanning) {
				Logger.debug("didRangeBeaconsInRegion called with beacon count:  " + beacons.size());
				if (beacons.size() > 1) {
					Collections.sort((List<Beacon>)beacons, new Comparator<Beacon>() {
						public int compare(Beacon o1, Beacon o2) {
							return Double.valueOf(o1.getDistance()).compareTo(Double.valueOf(o2.getDistance()));
						}
					});

					StringBuffer buffer = new StringBuffer();
					for (Beacon beacon: beacons) {
						buffer.append(beacon.getDistance());
						buffer.append(",");
					}
					Logger.debug("beacon sorted>>" + buffer.toString());
				}

				Beacon firstBeacon = beacons.iterator().next();
				Logger.debug("The first beacon " + firstBeacon.toString() + " is about " + firstBeacon.getDistance() + " meters away.");

				// Only the nearest beacon is considered; if it is not registered, the whole result
				// is dropped even when a farther registered beacon is present.
				if (!isRegisteredMac(firstBeacon.getBluetoothAddress())) {
					Logger.debug("忽略非注册设备>>" + firstBeacon.getBluetoothAddress());
					return;
				}

				// 一小时内不能重复评价
				String identification = firstBeacon.getId1().toString() + firstBeacon.getId2().toString() + firstBeacon.getId3().toString();
				long last = 0;
				if (reviewedToilets.get(identification) != null) {
					last = reviewedToilets.get(identification);
				}
				// For example, a review 30 minutes ago gives 1,800,000 ms, which is not above
				// 3,600,000, so the beacon is skipped; at 61 minutes it passes. A last of 0 means
				// never reviewed.
				boolean over60min = System.currentTimeMillis() - last > 60 * 60 * 1000L;
				if (last <= 0) {
					onBeaconFound(firstBeacon);
				} else {
					if (over60min) {
						onBeaconFound(firstBeacon);
					} else {
						Logger.debug("beacon toilet already reviewed, remain some time.");
					}
				}
			}
		}
	};

	/** Handle found beacon */
	private void onBeaconFound(Beacon beacon) {
		// isRegisteredMac has already matched this address, so indexOf finds its entry. A server
		// limit of 0 or less falls back to 5.0 m; for example, a beacon estimated at 6.2 m with
		// limit 0 is ignored.
		if (beacon == null) {
			return;
		}

		// 进入评价流程
		int beaconIndex = beaconInfos.indexOf(beacon.getBluetoothAddress());
		BeaconInfo info = beaconInfos.get(beaconIndex);
		if (info == null || info.getMac() == null) {
			return;
		}
		double beaconDistanceLimit = info.getLimits() <= 0.0 ? 5.0 : info.getLimits();
		if (beacon.getDistance() > beaconDistanceLimit) {
			return;
		}

		// Rechecked because an earlier callback may already have claimed a beacon. scanning is
		// cleared before the query so that later ranging callbacks are ignored.
		if (!scanning) {
			return;
		}

		foundTime = System.currentTimeMillis();
		Logger.debug("find beacon, cost time>>" + (foundTime - rangeStartTime));
		// Handle beacon
		scanning = false;
		foundBeacon = beacon;
		queryToiletInfo();
	}

	@Override
	public void onBeaconServiceConnect() {
		beaconManager.setRangeNotifier(rangeNotifier);

		try {
			beaconManager.startRangingBeaconsInRegion(beaconRegion);
			rangeStartTime = System.currentTimeMillis();
			Logger.debug("onBeaconServiceConnect>>" + rangeStartTime);
		} catch (RemoteException e) {
			e.printStackTrace();
			Logger.error("connect beacon service exception>>" + e.getMessage());
		}
		timeoutHandler.sendEmptyMessageDelayed(1001, 6 * 1000L);
	}

	/**
	 * Records the current time under the found beacon's key; the map is written to preferences
	 * only in onDestroy.
	 */
	public void markReviewed() {
		if (foundBeacon == null) {
			return;
		}
		String identification = foundBeacon.getId1().toString() + foundBeacon.getId2().toString() + foundBeacon.getId3().toString();
		reviewedToilets.put(identification, System.currentTimeMillis());
	}
}
