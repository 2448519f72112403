/*
 * Shows a filled-in errand order for confirmation, plays its optional voice note, uploads its
 * attachments and submits the order. initUtils reads the ORDER, IMAGELIST and AUDIO extras and
 * prepares the media player; initView binds views, and initData fills them from orderModel and
 * wires the play and submit buttons. Submitting goes through uploadAndCreateOrder, which uploads
 * the voice file and images through upLoadToQiNiu, writes the resulting uuids into
 * orderModel.importSay and orderModel.imageJson, and then calls createOrderClassify. On a
 * successful push the signing data goes back to the calling activity as a result, and this one
 * finishes.
 */
package com.lantavex.sspaotui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.OrderAffirmImageGridviewAdapter;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.DialogUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单语音，图片
 *
 */
public class SosoOrderAffirmActivity extends BaseActivity {
	private TextView  type,extra,  location, locationStart, locationEnd, serverTime,
			people, phone, money;
	private Button next;
	private LinearLayout singleLocation, doubleLocation;
	private Button voicePlay;
	private ImageButton voice;
	private TextView serviceSpendTextView;
	private RelativeLayout voiceRelativeLayout;

	private View voicePlayView;
	private AnimationDrawable animationVoicePlayDrawable;// 播放语音动画
	private MediaPlayer mediaPlayer;

	

	private ArrayList<String> imageList;
	private GridView imageGridview;

	private ImageView  voicePlayAnim;
	
	private ArrayList<String> imageFileNameList = new ArrayList<String>();
	/**
	 * Order from the ORDER extra; initData displays it and createOrderClassify sends it after
	 * importSay and imageJson have been rewritten.
	 */
	private SosopaotuiOrderFill orderModel;
	/** The note as typed; orderModel.importSay is replaced by its JSON form on each send. */
	private String note;
	private String voicePath;
	/**
	 * Result code returned with the SignBean when the server accepts the order.
	 */
	private final int RESULTCODE_OK_A = 5002;

	/**
	 * Shared source for importSay: the keys "text" and "audio" are overwritten before each send
	 * and serialized with JSONObject.
	 */
	Map<String, String> map = new HashMap<>();

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_classify_item_soso_affirm;
	}

	/**
	 * initData reads orderModel and voicePath, so these extras must be read before initView runs; a
	 * missing ORDER extra leaves orderModel null.
	 */
	@Override
	public void initUtils() {
		((TextView) findViewById(R.id.abc_other_title_name)).setText("确认订单");
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		voicePlayView = findViewById(R.id.main_affirm_extra_voice_play_view);
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (intent.getSerializableExtra("ORDER") != null) {
				orderModel = (SosopaotuiOrderFill) intent.getSerializableExtra("ORDER");
				note = orderModel.importSay;
			}
			if (intent.getStringArrayListExtra("IMAGELIST") != null) {
				imageFileNameList = intent.getStringArrayListExtra("IMAGELIST");
				// The grid is set up only when at least one image name came in; with an empty list
				// it stays as the layout defines it.
				if (imageFileNameList.size() != 0) {
					setImageView();
				}
			}
			if (intent.getStringExtra("AUDIO") != null) {
				voicePlayView.setVisibility(View.VISIBLE);
				voicePath = intent.getStringExtra("AUDIO");
				/************************** 加载音频文件 ************************************************/
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(voicePath);
					// Preparation runs asynchronously; the duration label is filled only once the
					// listener below fires.
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Integer division drops the remainder: 5400 ms shows as "5s".
							voicePlay.setText(mp.getDuration()/1000+"s");
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setImageView() {
		imageGridview = (GridView) findViewById(R.id.affirm_send_img5);
		imageGridview.setVisibility(View.VISIBLE);
		OrderAffirmImageGridviewAdapter gridviewadpater = new OrderAffirmImageGridviewAdapter(imageFileNameList, this);
		imageGridview.setAdapter(gridviewadpater);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// Releases the player created for the AUDIO extra; when there was no audio it stays
			// null and nothing is released.
			mediaPlayer.release();
		}
	}

	@Override
	public void initView() {

		voiceRelativeLayout = (RelativeLayout) findViewById(R.id.rl_pub_order_sure_voice);
		serviceSpendTextView = (TextView) findViewById(R.id.text_pub_order_service_spend);

		singleLocation = (LinearLayout) findViewById(R.id.clazz_affirm_single_location);
		doubleLocation = (LinearLayout) findViewById(R.id.clazz_affirm_double_location);

		// Collects the uuids returned by image uploads during one send; comparing its size with
		// imageFileNameList tells when every image is done.
		imageList = new ArrayList<String>();

		singleLocation = (LinearLayout) findViewById(R.id.clazz_affirm_single_location);
		doubleLocation = (LinearLayout) findViewById(R.id.clazz_affirm_double_location);

		type = (TextView) findViewById(R.id.clazz_affirm_type);
		extra = (TextView) findViewById(R.id.clazz_affirm_extra);
		serverTime = (TextView) findViewById(R.id.clazz_affirm_aid_duration);

		// 语音播放
		voicePlay = (Button) findViewById(R.id.main_affirm_extra_voice_play);
		voicePlayAnim = (ImageView) findViewById(R.id.main_affirm_extra_voice_play_anim);

		location = (TextView) findViewById(R.id.clazz_affirm_aid_location);
		locationStart = (TextView) findViewById(R.id.clazz_affirm_location_start);
		locationEnd = (TextView) findViewById(R.id.clazz_affirm_location_end);
		people = (TextView) findViewById(R.id.clazz_affirm_aid_name);
		phone = (TextView) findViewById(R.id.clazz_affirm_aid_phone);
		money = (TextView) findViewById(R.id.clazz_affirm_aid_money);
		next = (Button) findViewById(R.id.clazz_affirm_aid_push);
		
		initData();
		
		showLocationType();

	}

	@Override
	protected void initListener() {
	}

	/**
	 * 显示订单信息
	 */
	private void initData() {
		serverTime.setText(StringUtil.modifyTimeFormat(orderModel.beginTime));

		// Type 3 labels the single place as a queueing location; every other type labels it as a
		// service location.
		if (orderModel.type == 3) {
			location.setText("排队地点：" + orderModel.startPlace);
		} else {
			location.setText("服务地点：" + orderModel.startPlace);
		}

		locationStart.setText(orderModel.startPlace);
		locationEnd.setText(orderModel.endPlace);
		people.setText(orderModel.pepople);
		phone.setText(orderModel.call);
		money.setText(orderModel.servicePrice + "元");
		serviceSpendTextView.setText("¥" + orderModel.servicePrice);
		type.setText(orderModel.theme);

		// Without a voice file, the typed note (or "not filled in") is shown as text and the voice
		// row is hidden; with a voice file, the text is hidden and the voice row is shown.
		if (voicePath == null) {
			extra.setVisibility(View.VISIBLE);
			voiceRelativeLayout.setVisibility(View.GONE);
			if(orderModel.importSay != null && !orderModel.importSay.equals("")){
				extra.setText("重要说明：" + orderModel.importSay);
			}else{
				extra.setText("重要说明：未填写");
			}
			
			extra.setPadding(0, 0, 0, 50);
		} else {
			extra.setVisibility(View.GONE);
			voiceRelativeLayout.setVisibility(View.VISIBLE);
		}

		voicePlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press starts playback and the frame animation; the completion listener puts
				// the static play icon back when the audio ends.
				mediaPlayer.start();
				/***************************** 播放音频动画 ***************************************************************************************/
				animationVoicePlayDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.voice_play);
				voicePlayAnim.setImageDrawable(animationVoicePlayDrawable);
				animationVoicePlayDrawable.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						animationVoicePlayDrawable.stop();
						voicePlayAnim.setImageResource(R.mipmap.play_audio3);
					}
				});
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uploadAndCreateOrder();

			}
		});

	}

	// 根据订单类型显示单个或两个地址
	private void showLocationType() {
		// Types 0, 2 and 6 show a start and an end address; all other types show only the
		// single-location block.
		if (orderModel.type == 0 || orderModel.type == 2 || orderModel.type == 6) {
			// 两个地址
			singleLocation.setVisibility(View.GONE);
			doubleLocation.setVisibility(View.VISIBLE);
		} else {
			doubleLocation.setVisibility(View.GONE);
			singleLocation.setVisibility(View.VISIBLE);
		}
	}

	public void showDialog() {
		CosutDialogNew.Builder builder = new CosutDialogNew.Builder(this);
		builder.setMessage("是否要创建自定义订单");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				uploadAndCreateOrder();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		builder.create().show();
	}

	// 上传数据
	private void uploadAndCreateOrder() {
		// A send again after a refusal uploads the images again, so their uuids start afresh.
		imageList.clear();
		// Picks one of three paths: no attachments sends at once; images only upload every image
		// first; a voice file uploads the voice and then any images before sending.
		if (imageFileNameList.size() == 0 && voicePath == null) {
			map.put("text", note);
			map.put("audio", "");
			// With note "pick up keys" importSay becomes the JSON object {"text":"pick up
			// keys","audio":""}.
			orderModel.importSay = new JSONObject(map).toString();
			createOrderClassify();
		}
		if (imageFileNameList.size() > 0 && voicePath == null) {
			map.put("text", note);
			map.put("audio", "");
			orderModel.importSay = new JSONObject(map).toString();
			// Every image gets its own upload, but the listener here runs only once: upLoadToQiNiu
			// forwards success only when the last uuid has been collected.
			for (int i = 0; i < imageFileNameList.size(); i++) {
				upLoadToQiNiu(imageFileNameList.get(i), 0, new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject object) throws JSONException {
						DialogUI.showToast(getApplicationContext(), "图片上传成功");
						createOrderClassify();
					}

					@Override
					public void onError(String msg) {
						DialogUI.showToast(getApplicationContext(), msg);
					}

				});
			}
		}
		if (voicePath != null) {
			// For this path importSay is set inside upLoadToQiNiu from the audio uuid, with "text"
			// written as an empty string.
			upLoadToQiNiu(voicePath, 1, new InteractiveManager.SimpleListener() {
				@Override
				public void onFinsh(JSONObject jsonObject) throws JSONException {
					DialogUI.showToast(getApplicationContext(), "语音上传成功");
					// Images start only after the voice upload succeeds, so a failed voice upload
					// also skips every image and the order push.
					if (imageFileNameList.size() > 0) {
						for (int i = 0; i < imageFileNameList.size(); i++) {
							upLoadToQiNiu(imageFileNameList.get(i), 0, new InteractiveManager.SimpleListener() {
								@Override
								public void onFinsh(JSONObject object) throws JSONException {
									DialogUI.showToast(getApplicationContext(), "图片上传成功");
									createOrderClassify();
								}

								@Override
								public void onError(String msg) {
									DialogUI.showToast(getApplicationContext(), msg);
								}

							});
						}
					} else {
						createOrderClassify();
					}
				}

				@Override
				public void onError(String error) {
					DialogUI.showToast(getApplicationContext(), error);
				}

			});
		}
	}

	private void upLoadToQiNiu(final String path, final int type, final InteractiveManager.SimpleListener listener) {
		DialogUI.showToastDialog(this,"");
		InteractiveManager manager = InteractiveManager.defaultManager();
		manager.uploadPublicFileToQiNiu(this, path, new InteractiveManager.SimpleListener() {

			@Override
			public void onFinsh(JSONObject jsonObject) throws JSONException {
				if (type == 0) {
					// With 3 images, the first two successes only add uuids; the third makes the
					// sizes equal, stores the uuid list as a JSON array in imageJson and calls the
					// listener once.
					imageList.add(jsonObject.getString("uuid"));
					if (imageList.size() == imageFileNameList.size()) {
						Gson gson = new Gson();
						orderModel.imageJson = gson.toJson(imageList);
						listener.onFinsh(jsonObject);
					}
				} else if (type == 1) {
					// Voice uploads replace importSay with {"text":"","audio":<uuid>}, using the
					// shared map.
					map.put("text", "");
					map.put("audio", jsonObject.getString("uuid"));
					orderModel.importSay = new JSONObject(map).toString();
					listener.onFinsh(jsonObject);
				}

			}

			@Override
			public void onError(String error) {
				// Failure goes to the caller's listener first; no later upload or order push is
				// started from this callback.
				listener.onError(error);
				DialogUI.showToast(SosoOrderAffirmActivity.this,error);
			}

		});
	}

	public void createOrderClassify() {
		// The order is pushed with the token from StatusManager.
		String token = StatusManager.getInstance().getToken();
		InteractiveManager manager = InteractiveManager.defaultManager();
		manager.pushOrder(this, token, orderModel, new InteractiveManager.SimpleListener() {

			@Override
			public void onFinsh(JSONObject jsonObject) throws JSONException {
				// On success the "data" object is copied into a SignBean and handed back with
				// RESULTCODE_OK_A; the Intent names SosoPayActivity, but it is only the result
				// payload and this activity does not start it.
				if (jsonObject.getBoolean("status") == true) {
					JSONObject data = jsonObject.getJSONObject("data");
					SignBean signBean = new SignBean();
					StringUtil.inSetter(signBean, data);
					Intent intent = new Intent(getApplicationContext(), SosoPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("SIGN", signBean);
					intent.putExtras(bundle);
					setResult(RESULTCODE_OK_A, intent);
					SosoOrderAffirmActivity.this.finish();
				} else {
					// When status is false, the server's "msg" is shown and the screen stays open
					// for another attempt.
					DialogUI.showToast(getApplicationContext(), jsonObject.getString("msg"));
				}

			}

			@Override
			public void onError(String error) {
				DialogUI.showToast(getApplicationContext(), error);
			}

		});

	}
}
