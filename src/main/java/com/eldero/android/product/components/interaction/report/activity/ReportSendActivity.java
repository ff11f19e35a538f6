/*
 * Lets the user write a report, choose its class, attach media and submit it. initData takes the
 * class list from the "sortList" entry of the "tragetBundle" bundle, plus the saved user.
 * initListener makes the first class the default, builds the class radio buttons and wires the
 * click, long-press and text listeners. onClick opens the media pickers or the recorder, or checks
 * the input and starts ReportRequest.SubmitTask. onActivityResult stores the chosen file in
 * imageFile, videoFile or audioFile and disables the buttons that cannot be combined with it, so a
 * video goes alone while an image and audio may go together.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.dialog.AudioRecordDialog;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.interaction.report.request.ReportClass;
import com.eldero.android.product.components.interaction.report.request.ReportRequest;
import com.eldero.android.product.view.MediaPickDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;

@ContentView(R.layout.report_send)
public class ReportSendActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBtnLayout;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backArrow;
	@ViewInject(R.id.upfile)
	LinearLayout uploadLayout;
	@ViewInject(R.id.img)
	ImageView imageView;
	@ViewInject(R.id.video)
	ImageView videoView;
	@ViewInject(R.id.audio)
	ImageView audioView;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_submit_btn)
	private ImageView submitButton;

	@ViewInject(R.id.revelation_up_img)
	ImageView upImageButton;
	@ViewInject(R.id.revelation_up_video)
	ImageView upVideoButton;
	@ViewInject(R.id.revelation_up_audio)
	ImageView upAudioButton;
	@ViewInject(R.id.rg_tab)
	private RadioGroup sortRadioGroup;
	@ViewInject(R.id.revelation_text)
	EditText contentEdit;
	@ViewInject(R.id.text_num)
	TextView textNumView;
	@ViewInject(R.id.fact_revelation_deit)
	private EditText contactEdit;

	@ViewInject(R.id.cb)
	private CheckBox anonymousCheckBox;

	/**
	 * Built in initView and shown when a submit starts.
	 */
	MaterialDialog waitDialog;

	private ReportRequest reportLoader;
	private Handler handler;

	private Bitmap bitmap;
	private File currentFile;
	/**
	 * Rebuilt from the attachment fields on every submit.
	 */
	private File[] submitFiles;
	private String userId;
	private String reportTypeId;

	private UserAccountModel userModel;
	private UserInfoEntity userInfo;
	String userNickName;
	public String sortName;
	/**
	 * Parsed from the first class's id; stays 0 when the list is empty or that id is null or
	 * empty.
	 */
	public int sortId;

	private ArrayList<ReportClass> sortList = new ArrayList<ReportClass>();

	/**
	 * A null attachment field means nothing of that kind is attached.
	 */
	File imageFile = null;
	File audioFile = null;
	File videoFile = null;

	private ArrayList<File> attachmentFiles = new ArrayList<File>();

	/**
	 * Passed unchanged to SubmitTask as the report type.
	 */
	String reportType = "1";
	boolean isAnonymous = false; // 是否匿名

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		// The intent must carry this bundle and entry; without the bundle, getSerializable is
		// called on null and throws.
		sortList = (ArrayList<ReportClass>) intent
				.getBundleExtra("tragetBundle").getSerializable("sortList");

		// 获取已登录用户基本信息
		userModel = new UserAccountModel(this, null);
		userInfo = userModel.getSavedUser();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}
	}

	@Override
	public void initView() {
		super.initView();
		topBtnLayout.setVisibility(View.VISIBLE);
		backArrow.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		titleText.setText("我要问");

		// 提交等待提示框
		waitDialog = new MaterialDialog.Builder(this)
				.theme(DialogTheme.LIGHT)
				.content(R.string.please_wait_report)
				.progress(true, 0).cancelable(false).build();

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initListener() {
		super.initListener();
		handler = new ReportSendHandler(this);

		reportLoader = new ReportRequest(this, handler);
		// An empty class list builds no radio buttons and leaves sortId at 0 and sortName null.
		if (sortList.size() > 0) {
			if (sortList.get(0).getClassId() != null
					&& !"".equals(sortList.get(0).getClassId())) {
				// A non-numeric class id throws NumberFormatException here.
				sortId = Integer.parseInt(sortList.get(0).getClassId());
			}
			sortName = sortList.get(0).getClassName();
			if (this != null) {
				bindSortList(sortList);
			}
		}
		backLayout.setOnClickListener(this);
		topBtnLayout.setOnClickListener(this);
		upImageButton.setOnClickListener(this);
		upVideoButton.setOnClickListener(this);
		upAudioButton.setOnClickListener(this);
		anonymousCheckBox
				.setOnCheckedChangeListener(new ReportSendAnonymousListener(
						this));

		audioView.setOnLongClickListener(new ReportSendRecordResetListener(this));
		videoView.setOnLongClickListener(new ReportSendVideoResetListener(this));
		imageView.setOnLongClickListener(new ReportSendPhotoResetListener(
				this));
		contentEdit.addTextChangedListener(new ReportSendTextWatcher(this));
	}

	private void bindSortList(ArrayList<ReportClass> classes) {
		reportLoader.fillClassRadios(sortRadioGroup, this, classes);
		sortRadioGroup
				.setOnCheckedChangeListener(new ReportSendTypeChangeListener(
						ReportSendActivity.this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.revelation_up_img) {
			// The image and video pickers share one dialog class with a different mode argument;
			// their results come back through onActivityResult.
			MediaPickDialog media = new MediaPickDialog(ReportSendActivity.this,
					1);
			media.show();
		} else if (v.getId() == R.id.revelation_up_audio) {
			// The recording result is delivered to ReportSendRecordCallback, not to
			// onActivityResult.
			AudioRecordDialog ard = new AudioRecordDialog(this,
					new ReportSendRecordCallback(this));
			ard.show();

		} else if (v.getId() == R.id.revelation_up_video) {
			MediaPickDialog media = new MediaPickDialog(ReportSendActivity.this,
					3);
			media.show();
		} else if (v.getId() == R.id.top_back_rl) {
			NetworkUtil nu = new NetworkUtil();
			nu.hideSoftInput(this);
			finish();
		} else if (v.getId() == R.id.top_btn_rl) {
			// Ignores a tap that follows the previous one too quickly, so one press cannot start
			// two submits.
			if (NetworkUtil.isFastDoubleClick()) {
				return;
			}
			String content = contentEdit.getText().toString().trim();

			// The contact text is not trimmed, and more than 30 characters is rejected. For
			// example, blank content shows a toast and nothing is sent.
			String contactText = contactEdit.getText().toString();

			if ("".equals(content)) {
				Toast.makeText(this, "没有任何报料内容", Toast.LENGTH_SHORT).show();
			} else if (!"".equals(contactText) && contactText.length() > 30) {
				Toast.makeText(this, "联系方式过长请重新输入", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The wait dialog appears before the task starts.
				waitDialog.show();
				reportTypeId = String.valueOf(sortId);
				// 拼装附件
				if (videoFile != null) {
					submitFiles = new File[] { videoFile };
				} else if (imageFile != null && audioFile != null) {
					submitFiles = new File[] { imageFile, audioFile };
				} else if (imageFile != null && audioFile == null) {
					submitFiles = new File[] { imageFile };
				} else if (imageFile == null && audioFile != null) {
					submitFiles = new File[] { audioFile };
				} else {
					submitFiles = null;
				}
				reportLoader.new SubmitTask(userId, content,
						submitFiles, reportTypeId, reportType, contactText)
						.execute();
			}
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored. Every branch runs inside the try, so an
		// exception only prints a stack trace, and fields set before the failure keep their new
		// values.
		if (resultCode == RESULT_OK) {
			try {
				// 从图库选择图片
				if (requestCode == MediaPickDialog.REQUEST_PICK_IMAGE) {
					// Resolves the gallery Uri to a File, decodes a preview using options from
					// getBitmapOptions, and disables the video button.
					Uri imageUri = data.getData();
					if (imageUri != null) {
						uploadLayout.setVisibility(View.VISIBLE);
						imageView.setVisibility(View.VISIBLE);
						currentFile = FileNameUtil.getFileFromUri(this, imageUri);
						imageFile = currentFile;
						BitmapFactory.Options options = NetworkUtil
								.getBitmapOptions(currentFile.getPath());
						bitmap = BitmapFactory.decodeFile(currentFile.getPath(),
								options);
						imageView.setImageBitmap(bitmap);
						upVideoButton.setClickable(false);
					}
				}

				// 从相机中直接获取图片
				else if (requestCode == MediaPickDialog.REQUEST_CAPTURE_IMAGE
						&& resultCode == RESULT_OK) {
					uploadLayout.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.VISIBLE);
					// A camera photo is expected at pic.jpg in the external storage root. If that
					// file is missing, the preview area is still shown but only a log line is
					// written and imageFile stays unchanged.
					String innerSdCardPath = Environment
							.getExternalStorageDirectory() + "/pic.jpg";
					currentFile = new File(innerSdCardPath);
					if (!currentFile.exists()) {
						Log.i("abc123", "pic.jpg不存在");

					} else {
						imageFile = currentFile;
						BitmapFactory.Options options = NetworkUtil
								.getBitmapOptions(currentFile.getPath());
						bitmap = BitmapFactory.decodeFile(currentFile.getPath(),
								options);
						imageView.setImageBitmap(bitmap);

						imageFile = new File(innerSdCardPath);

						upVideoButton.setClickable(false);
					}
				}
				// 从图库选择视频
				else if (requestCode == MediaPickDialog.REQUEST_PICK_VIDEO
						&& resultCode == RESULT_OK) {
					// Picking a video disables both the image and audio buttons.
					Uri imageUri = data.getData();
					if (imageUri != null) {
						uploadLayout.setVisibility(View.VISIBLE);
						videoView.setVisibility(View.VISIBLE);
						currentFile = FileNameUtil.getFileFromUri(this, imageUri);
						videoFile = currentFile;
						upImageButton.setClickable(false);
						upAudioButton.setClickable(false);
					}
				}

				// 从相机中直接获取视频
				else if (requestCode == MediaPickDialog.REQUEST_CAPTURE_VIDEO
						&& resultCode == RESULT_OK) {
					uploadLayout.setVisibility(View.VISIBLE);
					videoView.setVisibility(View.VISIBLE);
					currentFile = FileNameUtil.getFileFromUri(this, data.getData());
					videoFile = currentFile;
					upImageButton.setClickable(false);
					upAudioButton.setClickable(false);

				}

				// 获取录制的音频
				else if (requestCode == MediaPickDialog.REQUEST_RECORD_AUDIO
						&& resultCode == RESULT_OK) {

					Uri originalUri = data.getData();
					String url = originalUri.toString();// 文件路径

					Log.i("abc123", "originalUri:===" + originalUri + "url："
							+ "===" + url);
					uploadLayout.setVisibility(View.VISIBLE);
					audioView.setVisibility(View.VISIBLE);

					if (url.startsWith("file")) {// 如果是以file开头的则为小米系统
						String[] str = url.split("sound_recorder");
						str[1] = Uri.decode(str[1]);
						url = "/mnt/sdcard/MIUI/sound_recorder" + str[1];
						currentFile = new File(url);
					} else {
						currentFile = FileNameUtil
								.getFileFromUri(this, originalUri);
					}
					// A null file leaves any earlier audio attachment in place.
					if (currentFile != null) {
						audioFile = currentFile;
					}
					// Audio can go with an image but not with a video, so only the video button is
					// disabled.
					upVideoButton.setClickable(false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
