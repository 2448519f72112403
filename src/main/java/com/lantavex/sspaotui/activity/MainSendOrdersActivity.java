/*
 * Collects an errand order (type, theme, time, one place or a start and end point, fee, contact, a
 * text or voice note and photos), checks it, and hands it to a confirmation screen. The chosen
 * type index `position` decides which location panel shows, which checks run and which coordinates
 * go into the order. Map picks, photo picks and the confirmation screen all come back through
 * onActivityResult by request code. A 5002 reply from confirmation opens the pay screen and closes
 * this one. A voice note is recorded while a button is held; after release, the Handler reopens
 * the file in a MediaPlayer to check its length before the note counts as saved.
 */
package com.lantavex.sspaotui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.OrderSendImageGridviewAdapter;
import com.lantavex.sspaotui.adapter.SendOrderPopAdapter;
import com.lantavex.sspaotui.dao.bean.OrderModel;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.DialogUI;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainSendOrdersActivity extends BaseActivity implements OnClickListener, OnTouchListener{

	private TextView themeTextView;
	private TextView addressNameTextView;
	private FrameLayout photoFrameLayout;
	private Button introduceButton;
	private LinearLayout priceIntroduceLinearLayout;
	private GridView imageGridView;
	/**
	 * Paths of attached images, in display order. The same list is given to the grid adapter and
	 * sent to the confirmation screen under "IMAGELIST".
	 */
	private ArrayList<String> imageFileName;
	private OrderSendImageGridviewAdapter adapter;
	private TextView imageInstructionTextView;
	private ImageView extraType;
	private Button extraVoice;
	private TextView type;
	private LinearLayout typeView;
	
	/**
	 * Request codes for the three map picks (single place, start, end), matched in
	 * onActivityResult.
	 */
	private final int QUESTCODE_L = 1001;
	private final int QUESTCODE_L_START = 2001;
	private final int QUESTCODE_L_END = 3001;
	/**
	 * Result code that a map pick must return for its result to be read; any other result code
	 * leaves the place fields unchanged.
	 */
	private final int RESULTCODE_OK_L = 1002;
	
	private LinearLayout time;
	private TextView timeView;
	private LinearLayout audioLinearLayout;
	private LinearLayout location;
	private LinearLayout location2;
	private TextView locationData;
	private TextView locationStartData;
	private TextView locationEndData;
	private LinearLayout locationStart;
	private LinearLayout locationEnd;
	private EditText address;
	private EditText addressStart;
	private EditText addressEnd;
	private EditText theme;
	private EditText money;
	private EditText people;
	private EditText phone;
	private EditText extra;
	private Button next;
	/**
	 * typeItem holds display names and typeItemName holds the values sent in the web page URLs.
	 * Both are indexed by `position`.
	 */
	private String[] typeItem;
	private String[] typeItemName;
	
	private PopupWindow popupWindow;
	private ListView typeListView;
	private SendOrderPopAdapter popAdapter;
	
	private OrderModel orderModel;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_main_send_orders;
	}
	
	@Override
	protected void initUtils() {
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private ScrollView scrollView;
	/**
	 * Coordinates from the map picks. They stay 0 until a pick returns. next copies either the
	 * single-place pair or the start and end pairs, depending on the type.
	 */
	private double latitude,longitude,startLatitude,startLongitude,endLatitude,endLongitude;
	/**
	 * Index into typeItem and typeItemName; -1 means no type chosen yet, which checkData rejects.
	 */
	private int position = -1;
	/**
	 * Toggled by extraChange. While true, a tap on the switch icon moves to the text note and
	 * deletes any recording. While false, a tap clears the text and shows the voice panel again.
	 */
	private boolean isTextInput = true;
	
	/**
	 * One fixed path is reused for every recording, so each new recording overwrites the last one.
	 */
	private String recordFileName = null;
	/**
	 * Set when recording starts. Cleared only when the recording has been saved, judged too short,
	 * or has failed. While it is set, a new press on the record button starts nothing.
	 */
	private boolean isRecording = false;
	
	private MediaRecorder mRecorder = null;
	private AnimationDrawable animationDrawable;	
	private AnimationDrawable animationVoicePlayDrawable;
	
	private Dialog dialog;
	/**
	 * Player for the last accepted recording. The play button acts only while this is non-null.
	 */
	private MediaPlayer mPlayer = null;
	private Button extraVoicePlay;
	private ImageView extraVoicePlayAnim;
	private View extraVoicePlayView;
	
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		
		audioLinearLayout = (LinearLayout) findViewById(R.id.ll_send_order_audio);
		
		themeTextView = (TextView) findViewById(R.id.text_send_order_theme_type);
		addressNameTextView = (TextView) findViewById(R.id.text_send_order_address_title);
		photoFrameLayout = (FrameLayout) findViewById(R.id.framelayout_send_order_photo);
		introduceButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
		introduceButton.setText("说明");
		priceIntroduceLinearLayout = (LinearLayout) findViewById(R.id.ll_send_order_price_introduction);
		imageFileName = new ArrayList<String>();
		imageGridView = (GridView)findViewById(R.id.main_send_img_gridview);
    	adapter = new OrderSendImageGridviewAdapter(imageFileName, this);					
    	imageGridView.setAdapter(adapter);
    	imageInstructionTextView = (TextView) findViewById(R.id.main_send_img_instruction);
    	
    	scrollView = (ScrollView) findViewById(R.id.main_send_scrollview);
    	extraType = (ImageView) findViewById(R.id.send_order_extra_type);
		extraVoice=(Button)findViewById(R.id.main_send_extra_voice);	
		extraVoicePlay=(Button)findViewById(R.id.main_send_extra_voice_play);
		extraVoicePlayView=findViewById(R.id.main_send_extra_voice_play_view);
		extraVoicePlayAnim=(ImageView)findViewById(R.id.main_send_extra_voice_play_anim);
		type = (TextView) findViewById(R.id.abc_other_title_name);
		typeView = (LinearLayout) findViewById(R.id.main_send_type_view);
		typeItem = this.getResources().getStringArray(R.array.send_type);
		typeItemName = this.getResources().getStringArray(R.array.send_type_receive);
		time = (LinearLayout) findViewById(R.id.main_send_time);
		timeView = (TextView) findViewById(R.id.main_send_time_data);
		location = (LinearLayout) findViewById(R.id.main_send_location);
		location2 = (LinearLayout) findViewById(R.id.main_send_location2);
		// The start/end panel starts hidden; setPlaceView swaps the panels once a type is known.
		location2.setVisibility(View.GONE);
		locationStart = (LinearLayout) findViewById(R.id.main_send_location_start);
		locationEnd = (LinearLayout) findViewById(R.id.main_send_location_end);
		address = (EditText) findViewById(R.id.main_send_location_data_extra);
		addressStart = (EditText) findViewById(R.id.main_send_location_start_data_extra);
		addressEnd = (EditText) findViewById(R.id.main_send_location_end_data_extra);
		// The typed detail lines next to each picked place are capped through
		// StringUtil.editTextLimit with 20.
		StringUtil.editTextLimit(address, 20);
		StringUtil.editTextLimit(addressStart, 20);
		StringUtil.editTextLimit(addressEnd, 20);
		locationData = (TextView) findViewById(R.id.main_send_location_data);
		locationStartData = (TextView) findViewById(R.id.main_send_location_start_data);
		locationEndData = (TextView) findViewById(R.id.main_send_location_end_data);
		theme = (EditText) findViewById(R.id.main_send_theme);
		money = (EditText) findViewById(R.id.main_send_money);
		people = (EditText) findViewById(R.id.main_send_people);
		// Contact name and phone are prefilled from the signed-in user and can still be edited.
		people.setText(StatusManager.getInstance().getUser().getName());
		phone = (EditText) findViewById(R.id.main_send_phone);
		phone.setText(StatusManager.getInstance().getUser().getCellphone());
		extra = (EditText) findViewById(R.id.main_send_extra);
		next = (Button) findViewById(R.id.main_send_next);
		
		if(null != getIntent()) {
			// The default of 1 means a launch without a POSITION extra selects type 1. An explicit
			// -1 leaves no type chosen, and checkData then asks for one.
			if(getIntent().getIntExtra("POSITION", 1) != -1 ) {
				position = getIntent().getIntExtra("POSITION", 1);
				// Types 1, 3, 5, 7 and 8 need a single place; all others use a start and an end
				// point. The same set is checked in the type list handler, checkData and next, so
				// change them together.
				if ( position == 1 || position == 3 || position == 5 || position == 7
						|| position == 8) {
					setPlaceView(true);
		    	} else {
		    		setPlaceView(false);
		    	}
				
				// `position` is used directly as an array index, so it must fall inside typeItem.
				type.setText(typeItem[position]);
			}
		}
		
		// Wires the record and play controls. It must run after extraVoice and extraVoicePlay are
		// found above.
		recordVoice();
		
		View contentView = LayoutInflater.from(this).inflate(R.layout.main_send_orders_popwindow, null);
		typeListView = (ListView) contentView.findViewById(R.id.main_send_order_popwindow_list);
		
		// The popup is created focusable. Its interceptor returns false, so touches reach the list
		// as usual.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        return false;
		    }
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
	
	@Override
	public void initListener() {
		introduceButton.setOnClickListener(this);
		priceIntroduceLinearLayout.setOnClickListener(this);
		extraType.setOnClickListener(this);
		typeView.setOnClickListener(this);
		time.setOnClickListener(this);
		location.setOnClickListener(this);
		locationStart.setOnClickListener(this);
		locationEnd.setOnClickListener(this);
		next.setOnClickListener(this);
		
		//上传图片的监听
		imageGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				TCAgent.onEvent(MainSendOrdersActivity.this, "发单", "添加图片click");
				
				// With no images, a tap on any cell opens the source dialog. Otherwise only the
				// cell just past the last image (index equal to the list size) opens it, and only
				// while fewer than six are held. Taps on image cells do nothing.
				if (imageFileName.size()==0) {
					//选择拍照或相册
					showListDialog();
				} else {
					if (position==imageFileName.size()) {
						if (imageFileName.size()<6) {
							//选择拍照或相册
							showListDialog();
						} else {
							DialogUI.showToast(MainSendOrdersActivity.this, "图片上传已达上限");
						}
					}
				}
			}
			
		});
		
		imageGridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The guard keeps a long press on the trailing cell from trying to remove a
				// nonexistent entry.
				if(position < imageFileName.size()){
					showDeleteImageDialog(position);
				}
				return true;
			}
			
		});
		
		typeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int item, long id) {
				
				// Popup rows map to type indices: row 0 to 0, row 1 to 3, row 2 to 8. Any other
				// row leaves `position` unchanged.
				switch (item) {
				case 0:
					position = 0;
					break;
				case 1:
					position = 3;
					break;
				case 2:
					position = 8;
					break;
				}
		    	type.setText(typeItem[position]);
		    	
		    	if ( position == 1 || position == 3 || position == 5 || position == 7
						|| position == 8) {
					setPlaceView(true);
		    	} else {
		    		setPlaceView(false);
		    	}
		    	popupWindow.dismiss();
			}
		});
		
		//弹窗关闭后恢复窗口不透明
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the full window opacity that showPopupWindow lowered to 0.6.
				android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
		        params.alpha = 1f;
		        getWindow().setAttributes(params);
			}
		});
	}
	
	private String[] photoSourceItems = {"拍照","相册"};
	/**
	 * Offers camera (item 0) or gallery (item 1). Each choice starts an activity whose result
	 * arrives in onActivityResult.
	 */
	private void showListDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("请选择方式");
		builder.setItems(photoSourceItems, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.dismiss();
					taskCamera();
					break;
				case 1:
					dialog.dismiss();
					taskPhoto();
					break;
				default:
					break;
				}
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	// 相机，调用相机拍照
		public void taskCamera() {
			// With no output URI set, a capture intent returns only a small bitmap in the "data"
			// extra. If one particular camera app is installed, the intent is pinned to its
			// package.
			Intent intent = new Intent();// 调用照相机
			PackageManager packageManager = getPackageManager();
			Intent intent_camera_meizu = packageManager
					.getLaunchIntentForPackage("com.meizu.media.camera");
			if (intent_camera_meizu != null) {
				intent.setPackage("com.meizu.media.camera");
			}
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, Const.SENDIMAGEREQUESTCODE);
		}

		// 相机，从相册中获取
		public void taskPhoto() {
			// Picks an image row from external storage; onActivityResult resolves its file path.
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, Const.SENDPHOTOREQUESTCODE);
		}
	
	/**
	 * Checks that the SD card is usable and fixes the recording path. It then attaches the touch
	 * handler for recording and the click and long-press handlers for playback.
	 */
	private void recordVoice(){
		// 判断SD卡是否可用
		if (!LUtils.isCanUseSdCard())
		{
			DialogUI.showToast(getApplicationContext(), "请检查sdcard是否可用.");
			finish();
		}
		recordFileName = Const.AudioPath + "audiorecordtest.mp3";
		
		extraVoice.setOnTouchListener(this);
		extraVoicePlay.setOnClickListener(this);
		extraVoicePlay.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				CosutDialogNew.Builder builder=new CosutDialogNew.Builder(MainSendOrdersActivity.this);
				builder.setMessage("是否删除语音");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						// The UI is reset only when the file was actually deleted; otherwise the
						// user is told no file was found.
						if (LUtils.deleteAudioFile(recordFileName))
						{
							deleteVoice(0);
						}
						else
						{
							DialogUI.showToast(MainSendOrdersActivity.this, "未找到语音文件");
						}

					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				// 创建Dialog对象
				CosutDialogNew dialog = builder.create();
				dialog.show();
				
				return false;
			}
		});
	}
	
	/**
	 * Message 100 arrives 1200 ms after the record button is released and finishes the recording.
	 * Message 200 comes from onPrepared once the recording has passed the length check.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				// 松开手录音停止
				case 100 :
					initMediaPlayer();
					break;
				// 录音已准备好，保存语音留言
				case 200 :
					// The note counts as saved only if the file exists. voiceFileName is then set,
					// and that is what next sends.
					if (LUtils.isFile(recordFileName))
					{
						voiceFileName = recordFileName;
						audioLinearLayout.setVisibility(View.GONE);
						extraVoicePlayView.setVisibility(View.VISIBLE);
						DialogUI.showToast(getApplicationContext(), "语音留言已保存");

					}
					else
					{
						DialogUI.showToast(getApplicationContext(), "请先录制语音留言");
					}
					isRecording = false;
					break;
			}
		};
	};
	
	/**
	 * Non-null only after a recording has passed the checks. It is sent as the "AUDIO" extra; null
	 * means no voice note.
	 */
	private String voiceFileName=null;
	/**
	 * Hides the player and shows the record panel again. A type of 0 is a user deletion and shows
	 * a toast. Any other value is the too-short path and only clears isRecording so a new
	 * recording can start.
	 */
	private void deleteVoice(int type){
		voiceFileName = null;
		mPlayer = null;
		audioLinearLayout.setVisibility(View.VISIBLE);
		extraVoicePlayView.setVisibility(View.GONE);
		if (type==0)
		{
			DialogUI.showToast(this, "语音留言已删除");
		}
		else
		{
			// 录音过短，重置录音标识
			isRecording = false;
		}
		
	}
	
	/**
	 * Checks fields in a fixed order, shows the message for the first one that fails, and calls
	 * next only when all pass. Single-place types need a place, a fee and a contact. Two-point
	 * types need a fee, a start, an end and a contact. A theme longer than 10 characters is
	 * rejected.
	 */
	private void checkData(){
		try {
		if(position == -1) {
    		DialogUI.showToast(this, "请选择类型");
    	} else if(TextUtils.isEmpty(theme.getText())){
    		DialogUI.showToast(this, "请填写跑腿主题");
    	} else if(theme.getText().toString().length() > 10) {
    		DialogUI.showToast(this, "跑腿主题不超过十个字");
    	} else if(TextUtils.isEmpty(timeView.getText())){
    		DialogUI.showToast(this, "请选择服务时间");
    	} else if ( position == 1 || position == 3 || position == 5 || position == 7
				|| position == 8) {
    		if(TextUtils.isEmpty(locationData.getText())){
        		DialogUI.showToast(this, "请选择服务地点");
        	} else if(TextUtils.isEmpty(money.getText())){
        		DialogUI.showToast(this, "请填写跑腿费用");
        	} else if(Double.parseDouble(money.getText().toString().trim()) < 10 && Double.parseDouble(money.getText().toString().trim()) > 0){
        		DialogUI.showToast(this, "跑腿费用不能少于10元");
        	} else if(TextUtils.isEmpty(people.getText())){
        		DialogUI.showToast(this, "请填写联系人");
        	} else if(TextUtils.isEmpty(phone.getText())){
        		DialogUI.showToast(this, "请填写联系电话");
        	} else if(StringUtil.isMobileNumber(phone.getText().toString()) == false){
        		DialogUI.showToast(this, "请填写正确的联系电话");
        	} else {
        		next();
        		
        	}
		} else {
    		// Reached only when the single-place test above was false, so for these types just the
    		// inner else branch runs.
    		if(position == 1 || position == 3 || position == 5 || position == 7
					|| position == 8) {
    		} else {
    			if(TextUtils.isEmpty(money.getText())){
            		DialogUI.showToast(this, "请填写跑腿费用");
            	} else if(Double.parseDouble(money.getText().toString().trim()) < 1 && Double.parseDouble(money.getText().toString().trim()) > 0){
            		DialogUI.showToast(this, "跑腿费用不能少于1元");
            	} else if(TextUtils.isEmpty(locationStartData.getText())){
            		DialogUI.showToast(this, "请选择起点");
            	} else if(TextUtils.isEmpty(locationEndData.getText())){
            		DialogUI.showToast(this, "请选择终点");
            	} else if(TextUtils.isEmpty(people.getText())){
            		DialogUI.showToast(this, "请填写联系人");
            	} else if(TextUtils.isEmpty(phone.getText())){
            		DialogUI.showToast(this, "请填写联系电话");
            	} else if(StringUtil.isMobileNumber(phone.getText().toString()) == false){
            		DialogUI.showToast(this, "请填写正确的联系电话");
            	} else {
            		next();
            	}
    		}
    	}
		} catch (NumberFormatException e) {
			// A fee that is not a number, such as a lone ".", is answered as a missing fee.
			DialogUI.showToast(this, "请填写跑腿费用");
		}
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode,Intent data) {
		// Map results give a place name under "result" plus latitude and longitude. A missing
		// coordinate reads as 0.
		switch (requestCode) {
		case QUESTCODE_L:
			if(resultCode ==  RESULTCODE_OK_L) {
				locationData.setText(data.getStringExtra("result"));
				latitude = data.getDoubleExtra("latitude", 0);
				longitude = data.getDoubleExtra("longitude", 0);
			}
			break;
		case QUESTCODE_L_START:
			if(resultCode ==  RESULTCODE_OK_L) {
				locationStartData.setText(data.getStringExtra("result"));
				startLatitude = data.getDoubleExtra("latitude", 0);
				startLongitude = data.getDoubleExtra("longitude", 0);
			}
			break;
		case QUESTCODE_L_END:
			if(resultCode ==  RESULTCODE_OK_L) {
				locationEndData.setText(data.getStringExtra("result"));
				endLatitude = data.getDoubleExtra("latitude", 0);
				endLongitude = data.getDoubleExtra("longitude", 0);
			}
			break;
		// 5001 is the code next uses to open the confirmation screen. A 5002 reply carries a
		// SignBean under "SIGN", which is forwarded to the pay screen before this activity closes.
		case 5001:
			if (resultCode ==5002) {
				SignBean signBean=(SignBean) data.getExtras().getSerializable("SIGN");
				Intent intent = new Intent(getApplicationContext(), SosoPayActivity.class);
				Bundle bundle = new Bundle();;
				bundle.putSerializable("SIGN", signBean);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
			
			break;
		}
		
		// Runs after the switch for every request code. Only gallery and camera codes with
		// RESULT_OK add an image.
		if (resultCode == RESULT_OK) {
			/*----------到相册选择图片-------------*/
			if (requestCode == Const.SENDPHOTOREQUESTCODE && data.getData() != null) {
				Uri uri = data.getData();
				ContentResolver cr = MainSendOrdersActivity.this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				cursor.moveToFirst();
				// The path is read from the row's _data column, found by name since the query
				// passes no projection; a row without one gives no file to add.
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				String imgPath = dataColumn < 0 ? null : cursor.getString(dataColumn);
				cursor.close();
				
				if (imgPath != null) {
					markStyle(imgPath);
				}
			}
			/*----------到相机拍摄图片-------------*/
			if (requestCode == Const.SENDIMAGEREQUESTCODE && data != null) {
				// The capture thumbnail is saved as a quality-100 JPEG under sosopao/photo on
				// external storage. The file is named by the current time in milliseconds, for
				// example 1700000000000.jpg.
				Bitmap bmp = (Bitmap) data.getExtras().get("data");
				
				//保存图片
				String saveDir = Environment.getExternalStorageDirectory()	+ "/sosopao/photo";
				
				File dir = new File(saveDir);
				if (!dir.isDirectory()) {
					dir.mkdirs(); // 创建文件夹
				}
					
				String fileName=dir.toString() + "/" + (System.currentTimeMillis())+ ".jpg";
				try {
					FileOutputStream out = new FileOutputStream(fileName);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				markStyle(fileName);
			}
		} 
	}
	
	/**
	 * Shows the single-place panel or the start/end panel. Type 3 relabels the place and hides the
	 * photo section. Any other type except 0 restores the service-place label and shows the
	 * photos. Type 0 leaves the label and the photo section as they were.
	 */
	public void setPlaceView(boolean isOnePlace) {
		if(isOnePlace){
			location.setVisibility(View.VISIBLE);
			location2.setVisibility(View.GONE);
		} else {
			location.setVisibility(View.GONE);
			location2.setVisibility(View.VISIBLE);
		}
		
		if(position == 3) {
			addressNameTextView.setText("排队地点：");
			photoFrameLayout.setVisibility(View.GONE);
		} else if(position != 0) {
			addressNameTextView.setText("服务地点：");
			photoFrameLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the order from the form and opens the confirmation screen for a result. orderModel
	 * stays in the field. The intent carries only the filled order, the voice path and the image
	 * list.
	 */
	public void next() {
		
		orderModel = new OrderModel();
		LatLng latLng =StatusManager.getInstance().getLatLng();
		orderModel.latitude = latLng.latitude;
		orderModel.longitude = latLng.longitude;
		// An empty fee becomes 0 here, matching checkData, which lets a fee of 0 through.
		orderModel.serve_price = Double.parseDouble("".equals(money.getText().toString()) ? "0" : money.getText().toString());
		
		SosopaotuiOrderFill sosopaotuiOrderFill = new SosopaotuiOrderFill();
		sosopaotuiOrderFill.type = position;
		sosopaotuiOrderFill.beginTime = timeView.getText().toString();
		sosopaotuiOrderFill.servicePrice = money.getText().toString();
		sosopaotuiOrderFill.call = phone.getText().toString();
		// Single-place types fill only the start place and its coordinates; the end fields stay
		// unset. Each place string is the picked name, a space, then the typed detail, for example
		// "Station" plus " " plus "Gate 2".
		if(position == 3 || position == 1 || position == 5 || position == 7
				|| position == 8) {
			sosopaotuiOrderFill.startPlace = locationData.getText().toString() + " " + address.getText().toString();
			sosopaotuiOrderFill.startLatitude = latitude;
			sosopaotuiOrderFill.startLongitude = longitude;
		} else {
			sosopaotuiOrderFill.endPlace = locationEndData.getText().toString() + " " + addressEnd.getText().toString();
			sosopaotuiOrderFill.endLatitude = endLatitude;
			sosopaotuiOrderFill.endLongitude = endLongitude;
			sosopaotuiOrderFill.startPlace = locationStartData.getText().toString() + " " + addressStart.getText().toString();
			sosopaotuiOrderFill.startLatitude = startLatitude;
			sosopaotuiOrderFill.startLongitude = startLongitude;
		}
		sosopaotuiOrderFill.theme = theme.getText().toString();
		sosopaotuiOrderFill.pepople = people.getText().toString();
		
		if(extra.getText().toString().length()!=0){
			sosopaotuiOrderFill.importSay = extra.getText().toString();
		} else {
			sosopaotuiOrderFill.importSay = "";
		}
		
		Intent intent = new Intent(this, SosoOrderAffirmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ORDER", sosopaotuiOrderFill);
		bundle.putString("AUDIO", voiceFileName);
		bundle.putStringArrayList("IMAGELIST", imageFileName);
		intent.putExtras(bundle);
		
		// The 5001 request code is what onActivityResult matches when the confirmation screen
		// replies.
		startActivityForResult(intent, 5001);
	}
	
	/**
	 * Switches the note between text and voice. Moving to text deletes any recorded file and its
	 * player. Moving back to voice clears the typed text.
	 */
	private void extraChange(){
		if(isTextInput){
			if (LUtils.deleteAudioFile(recordFileName))
			{
				deleteVoice(0);
			}
			isTextInput = false;
			extraType.setImageResource(R.mipmap.send_order_voice);
			extra.setVisibility(View.VISIBLE);
			audioLinearLayout.setVisibility(View.GONE);
		}else{
			extra.setText("");
			isTextInput = true;
			extraType.setImageResource(R.mipmap.send_order_keyboard);
			extra.setVisibility(View.GONE);
			audioLinearLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Runs from message 100 after the record button is released. The recorder is stopped and
	 * released first so the file is complete before it is read back. Preparation is asynchronous,
	 * and the duration check waits for onPrepared.
	 */
	public void initMediaPlayer(){
		// 先停止录音并释放录音资源
		if (mRecorder != null)
		{
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
		
		mPlayer = new MediaPlayer();
		if (recordFileName == null)
		{
			DialogUI.showToast(MainSendOrdersActivity.this, "语音录制失败");
			return;
		}
		try
		{
			mPlayer.setDataSource(recordFileName);
			mPlayer.prepareAsync();
		}
		catch (IOException e)
		{
			// 录音文件无法播放，关闭等待框并重置录音标识
			DialogUI.closeToastDialog();
			DialogUI.showToast(MainSendOrdersActivity.this, "语音录制失败");
			isRecording = false;
			return;
		}
		mPlayer.setOnPreparedListener(new OnPreparedListener()
		{
			
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				DialogUI.closeToastDialog();
				// 录音时间小于2s 删除
				if (mPlayer.getDuration() < 2000)
				{
					DialogUI.showToast(getApplicationContext(), "录音时间太短");
					deleteVoice(1);
					return;
				}
				else
				{
					audioLinearLayout.setVisibility(View.GONE);
					extraVoicePlayView.setVisibility(View.VISIBLE);
					// Integer division truncates the label. For example, 3400 ms shows as "3s".
					extraVoicePlay.setText(mPlayer.getDuration() / 1000 + "s");
					Message msg = new Message();
					msg.what = 200;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * MediaRecorder needs its setters in this order: source, output format, encoder, output file,
	 * then prepare and start. isRecording is set before prepare, so a failed prepare clears it and
	 * onTouch can tell not to show the recording dialog.
	 */
	public void initRecorder()
	{
		isRecording = true;
		mRecorder = new MediaRecorder();// 创建MediaRecorder对象
		// 设置录音的声音来源
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 设置声音编码的格式
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(recordFileName);
		try
		{
			mRecorder.prepare();
		}
		catch (IOException e)
		{
			// 录音准备失败，释放录音并重置录音标识
			mRecorder.release();
			mRecorder = null;
			isRecording = false;
			DialogUI.showToast(MainSendOrdersActivity.this, "语音录制失败");
			return;
		}
		mRecorder.start();
	}


	/**
	 * The adapter is built with the current type text before the popup opens. The window is dimmed
	 * to 0.6 until the dismiss listener restores it.
	 */
	private void showPopupWindow(View view) {
    	
    	//加载数据源
    	popAdapter = new SendOrderPopAdapter(this, type.getText().toString());
    	typeListView.setAdapter(popAdapter);
        //设置显示的位置 
        popupWindow.showAsDropDown(view);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }
	
	/**
	 * 录音时显示Dialog
	 * */
	public void showVoiceDialog()
	{
		// The dialog and its animation are kept in fields so the touch-release path can dismiss
		// the dialog and stop the animation.
		dialog = new Dialog(this, R.style.Theme_loading_dialog);
		View view = View.inflate(this, R.layout.send_order_audio_layout, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.dialog_record_animation);
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.voice_record);
		imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
		LayoutParams param = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(view, param);
		dialog.show();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			//说明
			case R.id.abc_other_title_ibtn_extra:
				// typeItemName is indexed by `position`, so a missing type must be rejected before
				// the URL is built.
				if (position == -1) {
					DialogUI.showToast(this, "请选择类型");
					break;
				}
				Intent aIntent = new Intent(this, WebClilentActivity.class);
				// The type value is appended to the page URL after "type=".
				aIntent.putExtra("URL", HttpConstants.URL_WEB_ORDER_INTROCTUTION+"type=" + typeItemName[position]);
				aIntent.putExtra("order_type_introduction", Const.ORDER_ENTER_WEB_FLAG);
				startActivity(aIntent);
				break;
			//类型选择
			case R.id.main_send_type_view:
				TCAgent.onEvent(MainSendOrdersActivity.this, "发单", "类型选择click");
				showPopupWindow(view);
				break;
			//时间选择
			case R.id.main_send_time:
				DialogUI.showDateDialog(MainSendOrdersActivity.this, timeView);
				break;
			//价格说明查看
			case R.id.ll_send_order_price_introduction:
				if (position == -1) {
					DialogUI.showToast(this, "请选择类型");
					break;
				}
				Intent pIntent = new Intent(MainSendOrdersActivity.this, WebClilentActivity.class);
				pIntent.putExtra("URL", HttpConstants.URL_WEB_ORDER_PRICE_INTROCTUTION+"type=" +typeItemName[position]);
				pIntent.putExtra("order_type_introduction", Const.ORDER_ENTER_WEB_FLAG);
				startActivity(pIntent);
				break;
			//服务地点的点击事件
			case R.id.main_send_location:
				Intent intent1 = new Intent();
				intent1.setClass(getApplicationContext(), ElectSiteMapActivity.class);
				startActivityForResult(intent1, QUESTCODE_L);
				break;
			//起点的点击事件
			case R.id.main_send_location_start:
				Intent intent2 = new Intent();
				intent2.setClass(getApplicationContext(), ElectSiteMapActivity.class);
				startActivityForResult(intent2, QUESTCODE_L_START);
				break;
			//终点的点击事件
			case R.id.main_send_location_end:
				Intent intent3 = new Intent();
				intent3.setClass(getApplicationContext(), ElectSiteMapActivity.class);
				startActivityForResult(intent3, QUESTCODE_L_END);
				break;
			//切换文字/语音留言
			case R.id.send_order_extra_type:
				extraChange();
				break;
			case R.id.main_send_extra_voice_play:
				// Plays the accepted recording with a running animation. Each press installs a
				// completion listener that stops the animation and resets the icon.
				if (mPlayer!=null)
				{
					mPlayer.start();
					animationVoicePlayDrawable=(AnimationDrawable) getResources().getDrawable(R.drawable.voice_play);
					extraVoicePlayAnim.setImageDrawable(animationVoicePlayDrawable);
					animationVoicePlayDrawable.start();
					
					mPlayer.setOnCompletionListener(new OnCompletionListener()
					{
						
						@Override
						public void onCompletion(MediaPlayer mp)
						{
							animationVoicePlayDrawable.stop();
							extraVoicePlayAnim.setImageResource(R.mipmap.play_audio3);
						}
					});
				}
				
				break;
				
			//下一步
			case R.id.main_send_next:
				checkData();
				break;
		}
	}
	
	/**
	 * Appends a path, hides the empty-state hint and refreshes the grid. Both the gallery and
	 * camera results add images through here.
	 */
	public void markStyle(String fileName) {
		imageFileName.add(fileName);
		imageInstructionTextView.setVisibility(View.GONE);
		adapter.list = imageFileName;
		adapter.notifyDataSetChanged();
	}

	/**
	 * A press starts the recorder and shows the recording dialog. A move stops the scroll view
	 * from taking the gesture. A release or cancel shows a waiting dialog, hides the recording
	 * dialog and schedules message 100. The method returns false in every case, so the button
	 * still gets its own touch handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		
		TCAgent.onEvent(MainSendOrdersActivity.this, "发单", "语音click");
		
		if (view.getId() == R.id.main_send_extra_voice)
		{
			switch (motionEvent.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// 录音时禁止ScrollView拦截触摸事件
					scrollView.requestDisallowInterceptTouchEvent(true);
					// isRecording stays set until the previous recording has been checked, so a
					// press during that window starts nothing.
					if (isRecording)
					{
						return false;
					}
					else
					{
						// 录制声音
						initRecorder();
						// 显示录音动画，录音准备失败时不显示
						if (isRecording)
						{
							showVoiceDialog();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					scrollView.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					scrollView.requestDisallowInterceptTouchEvent(false);
					if (!isRecording)
					{
						return false;

					}
					else
					{
						DialogUI.showToastDialog(MainSendOrdersActivity.this, "");
						// The 1200 ms delay comes before the recorder is stopped in
						// initMediaPlayer, so audio captured during that time ends up in the file.
						handler.sendEmptyMessageDelayed(100, 1200);
						dialog.dismiss();
						// 停止动画
						animationDrawable.stop();
					}
					break;
				case MotionEvent.ACTION_UP:
					scrollView.requestDisallowInterceptTouchEvent(false);
					if (!isRecording)
					{
						return false;

					}
					else
					{
						DialogUI.showToastDialog(MainSendOrdersActivity.this, "");
						handler.sendEmptyMessageDelayed(100, 1200);
						dialog.dismiss();
						// 停止动画
						animationDrawable.stop();
					}
					break;
			}
		}
		return false;
	}
	
	/**
	 * Removes the image at the index captured when the long press happened, and shows the
	 * empty-state hint again once no images remain.
	 */
	public void showDeleteImageDialog(final int position) {
		CosutDialogNew.Builder builder= new CosutDialogNew.Builder(this);
		builder.setMessage("删除当前图片");
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						imageFileName.remove(position);
						if (imageFileName.size()==0) {
							imageInstructionTextView.setVisibility(View.VISIBLE);
						}
						
						adapter.list = imageFileName;
						adapter.notifyDataSetChanged();
						
					}
				});
		com.lantavex.sspaotui.view.CosutDialogNew dialog=builder.create();
		dialog.show();
	}
}
