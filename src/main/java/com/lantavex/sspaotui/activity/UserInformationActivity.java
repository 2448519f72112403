/*
 * Shows the signed-in user's profile from StatusManager and lets the user change the head image,
 * name, phone or password, or log out. To change the head image, a dialog offers the camera or the
 * gallery, and either result goes to a crop step that returns a 190 by 190 bitmap. That bitmap is
 * saved as a JPEG, uploaded, and its uuid is sent as the user's new head before the user record is
 * refreshed. Phone and password screens open without a result, while the name screen returns a
 * result code that makes initData redraw the fields. initUtils publishes this instance in a static
 * field.
 */
package com.lantavex.sspaotui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.view.CircleImg;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.DialogUI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 *
 */
public class UserInformationActivity extends BaseActivity  implements View.OnClickListener{

	/**
	 * Set to the newest instance in initUtils, so it points at whichever profile screen was
	 * created last.
	 */
	public static UserInformationActivity userInformationActivity;
	private int audit;
	private LinearLayout headLinearLayout;
	private RelativeLayout nameLinearLayout;
	private LinearLayout phoneLinearLayout;
	private LinearLayout passwordLinearLayout;
	private CircleImg userHead;
	private TextView userName;
	private RatingBar userRating;
	private TextView pubCount;
	private TextView serveCount;
	private TextView userNameModify;
	private TextView userPhone;
	private Button logout;
	private ImageView vipImageView;
	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_layout_user_information;
	}

	@Override
	protected void initUtils() {
		userInformationActivity =this;
		// Assumes StatusManager already holds a user; getUser() is called without a null check
		// here and in initData.
		audit=StatusManager.getInstance().getUser().getAudit();
	}
	
	
	
	@Override
	protected void initView() {
		headLinearLayout = (LinearLayout)findViewById(R.id.ll_modify_head);
		nameLinearLayout =  (RelativeLayout)findViewById(R.id.ll_modify_name);
		vipImageView=(ImageView)findViewById(R.id.image_owa_user_head_vip);
		
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		((TextView)findViewById(R.id.abc_other_title_name)).setText("个人主页");
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(this);
		userHead=(CircleImg)findViewById(R.id.owa_information_head);
		userName=(TextView)findViewById(R.id.owa_information_name);
		userRating=(RatingBar)findViewById(R.id.owa_information_rating);
		pubCount=(TextView)findViewById(R.id.owa_information_pub);
		// userNameModify uses the same view id as userName, so both fields refer to one TextView,
		// and both setText calls in initData write the same name to it.
		userNameModify=(TextView)findViewById(R.id.owa_information_name);
		userPhone=(TextView)findViewById(R.id.owa_information_phone);
		logout=(Button)findViewById(R.id.owa_information_logout);
		phoneLinearLayout = (LinearLayout)findViewById(R.id.ll_modify_phone);
		passwordLinearLayout = (LinearLayout)findViewById(R.id.ll_modify_password);
		// initData runs at the end of initView, after every view it writes to has been looked up.
		initData();

	}

	/**
	 * 赋值界面
	 */
	private void initData() {
		StatusManager manager=StatusManager.getInstance();
		// A head bitmap cached in StatusManager is shown directly; otherwise it is fetched by the
		// user's head image id.
		if (manager.getHeadBitmap()!=null) {
			userHead.setImageBitmap(manager.getHeadBitmap());
		}else {
			loadingHeadBitmap(UserInformationActivity.this, manager.getUser().getHeadimgurl());
		}
		userName.setText(manager.getUser().getName());
		userRating.setMax(5);
		if (manager.getUser().getStarterms()!=0) {
			// Average rating by integer division, shown against a maximum of 5; for example 23
			// stars over 5 ratings gives 4. The guard skips users with no ratings, avoiding
			// division by zero.
			userRating.setProgress(manager.getUser().getStars()/manager.getUser().getStarterms());
		}
		pubCount.setText(manager.getUser().getPubcount()+"次");
		userNameModify.setText(manager.getUser().getName());
		userPhone.setText(manager.getUser().getCellphone());
	}

	@Override
	protected void initListener() {
		userHead.setOnClickListener(this);
		userNameModify.setOnClickListener(this);
		logout.setOnClickListener(this);
		nameLinearLayout.setOnClickListener(this);
		headLinearLayout.setOnClickListener(this);
		phoneLinearLayout.setOnClickListener(this);
		passwordLinearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_modify_head:
			showListDialog(0);
			break;
		case R.id.ll_modify_name:
			Intent intent=new Intent(UserInformationActivity.this.getApplicationContext(), ModifyUserNameActivity.class);
			// Started for a result so that onActivityResult can call initData when the name screen
			// answers with USERINFORMATIONUSERNAMERESULT.
			startActivityForResult(intent, Const.USERINFORMATIONUSERNAMEREQUEST);
			break;
		case R.id.ll_modify_phone:
			 Intent phoneIntent=new Intent(UserInformationActivity.this, ModifyPhoneActivity.class);
			 startActivity(phoneIntent);
			break;
		case R.id.ll_modify_password:			
			 Intent passwordIntent=new Intent(UserInformationActivity.this, ModifyPasswordActivity.class);
			 startActivity(passwordIntent);
			break;
		case R.id.owa_information_logout:
			logout();
			break;
		case R.id.abc_other_title_ibtn_return:
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Asks InteractiveManager for a download token for the given uuid with type 1, reads
	 * data.privateUrl from the reply, and loads that URL into userHead with the register icon as
	 * placeholder. Errors are ignored and the view keeps its current image.
	 */
	public void loadingHeadBitmap (final Activity mActivity ,String uuid){
    	InteractiveManager manager=InteractiveManager.defaultManager();
    	manager.getDownloadToken(mActivity, uuid,1 , new InteractiveManager.SimpleListener() {
			
			@Override
			public void onFinsh(JSONObject jsonObject) throws JSONException {				
				String path=jsonObject.getJSONObject("data").getString("privateUrl");
				LUtils.getBitmapUtils(UserInformationActivity.this)
				.configDefaultLoadingImage(R.mipmap.icon_register_user_head)
				.display(userHead, path);
			}
			
			@Override
			public void onError(String msg) {
				
			}
		});
	}
	
	private String[] photoSources = new String[] { "拍照", "相册" };
	private void showListDialog(int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择方式");
		builder.setItems(photoSources, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Indices follow the order of photoSources: 0 takes a photo, 1 picks from the
				// gallery.
				switch (which) {

				case 0: 					
					dialog.dismiss();
					openCamera();
					break;
				case 1:
					dialog.dismiss();
					openGallery();
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}
	
	
	/**
	 * Request code for the crop step, matched in onActivityResult.
	 */
	private static final int REQUESTCODE_CUTTING = 2;
    public void openCamera() {
		Intent intent = new Intent();
		Intent intent_camera_meizu = getPackageManager()
				.getLaunchIntentForPackage("com.meizu.media.camera");
		// When that package has a launch intent, the capture request goes to it; otherwise the
		// system chooses a camera app.
		if (intent_camera_meizu != null) {
			intent.setPackage("com.meizu.media.camera");
		}
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to touxiangImage.jpg; onActivityResult reads it back
		// through TempFilePath, so TempFilePath and TempFilePathWithoutSlash must name the same
		// folder.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Const.TempFilePathWithoutSlash,
						"touxiangImage.jpg")));
		startActivityForResult(intent, Const.USERINFORMATIONCAMERA);
	}
     
    public void openGallery() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
		pickIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(pickIntent, Const.USERINFORMATIONPHOTO);
	}
      
	private Bitmap photo;
	@Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Only RESULT_OK continues the chain, so cancelling the camera, gallery or crop step ends
         // the head change.
         if (resultCode == Activity.RESULT_OK) {
             switch (requestCode) {
             case Const.USERINFORMATIONPHOTO:// Gallery
         		try {
         			// A gallery reply with no intent makes data.getData() throw; the exception is
         			// caught and printed, and no crop starts.
         			Uri uri = data.getData();
     				startPhotoZoom(uri);
         		}catch (NullPointerException e) {
         			e.printStackTrace();
     			}
         		break;
             case Const.USERINFORMATIONCAMERA:// Camera
            	 	// The camera result carries no usable intent data, so the photo is read from
            	 	// the file named in EXTRA_OUTPUT.
            	 	File temp = new File(Const.TempFilePath + "touxiangImage.jpg");
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
             case REQUESTCODE_CUTTING:  //截图处理
             	if (data != null) {
                    setPicToView(data);
                }
            	break;	
             default:
            	 break;
             }
         }
     
         // Checked apart from RESULT_OK because the name screen replies with its own result code.
         if ( requestCode==Const.USERINFORMATIONUSERNAMEREQUEST && resultCode== Const.USERINFORMATIONUSERNAMERESULT){
        	 initData();
         }
     }
   
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX , aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 190);
		intent.putExtra("outputY", 190);
		// With return-data set, the cropped bitmap comes back in the result extras under "data",
		// which setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	 private void setPicToView(Intent picdata) {
	        Bundle extras = picdata.getExtras();
	        if (extras != null) {
	            photo = extras.getParcelable("data");
	            // The cropped bitmap is written to tempImage.jpg, and once saved that path is
	            // handed to setAndUploadHead for upload.
	            String tempTarFileName = Const.TempFilePath+"tempImage.jpg";
				// Upload and display happen only when the bitmap was written; a failed save leaves
				// the old head in place.
				if (saveBitmap(tempTarFileName,photo)) {
					setAndUploadHead(photo,tempTarFileName); 
		            userHead.setImageBitmap(photo);
				}
	        }
	 }
     
     /** 
      * 保存bitmap图片
      * @param picPath 保存的地址
      * @param bm 要保存的bitmap
      * @return
      */
     private boolean saveBitmap(String picPath, Bitmap bm) {
 		boolean result = false;
 		File f = new File(picPath);
 		// Any earlier file is deleted, so the JPEG is written fresh.
 		if (f.exists()) {
 			f.delete();
 		}
 		try {
 			FileOutputStream out = new FileOutputStream(f);
 			try {
 				// JPEG at quality 100. The finally block closes the stream even when compress or
 				// flush throws.
 				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
 				out.flush();
 			} finally {
 				out.close();
 			}
 			result = true;
 		} catch (FileNotFoundException e) {
 			e.printStackTrace();
 			result = false;
 		} catch (IOException e) {
 			result = false;
 			e.printStackTrace();
 		} catch (NullPointerException e) {
 			result = false;
 		}
 		return result;
     }
    /**
	 * 设置头像并上传
	 *	
	 * @param bitmap
	 */
	public void setAndUploadHead(Bitmap bitmap,final String filePath) {
		StatusManager stateManager=StatusManager.getInstance();
		// Caching the bitmap lets initData show it later without a download.
		stateManager.setHeadBitmap(bitmap);
		userHead.setImageBitmap(bitmap);
		InteractiveManager manager=InteractiveManager.defaultManager();
		// Uploads the saved file; a successful reply carries the uuid that becomes the new head.
		manager.uploadFileToQiNiu(UserInformationActivity.this,filePath,new InteractiveManager.SimpleListener() {
			
			@Override
			public void onFinsh(JSONObject object) throws JSONException {
				// Only the uploaded file's uuid is passed as the head argument, with the other
				// fields null; the user record is refreshed once the server has saved it.
				String uuid=object.getString("uuid");
				String token=StatusManager.getInstance().getToken();
				manager.updataUnameAndHead(UserInformationActivity.this, token,null,uuid,new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject saved) {
						// Reloads the user from the server so later reads see the new head.
						StatusManager.getInstance().upDataUser(UserInformationActivity.this);
					}

					@Override
					public void onError(String msg) {
						DialogUI.showToast(getApplicationContext(), msg);
					}
				});
			}
			
			@Override
			public void onError(String msg) {
				DialogUI.showToast(getApplicationContext(), msg);
			}
		});
	}
	
	public void logout(){
		CosutDialogNew.Builder logoutBuilder = new CosutDialogNew.Builder(this);
		logoutBuilder.setMessage("您确定需要注销登陆吗?");
		logoutBuilder.setPositiveButton("我要注销",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Logs out through StatusManager, then empties the app-wide shopping cart
						// map before closing this screen.
						StatusManager.getInstance().logout(UserInformationActivity.this)	;
						CrashApplication.shoppingCartMap.clear();
						Toast.makeText(getApplicationContext(), "注销成功！", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
		logoutBuilder.setNegativeButton("考虑一下",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The negative button only closes the dialog and leaves the session as it
						// was.
						dialog.dismiss();
					}
				});
		logoutBuilder.create().show();
	}
}
