/*
 * Builds report URLs through UrlBuilder and sends them with RequestSender. Each call is tagged
 * with a numeric request id that its response listener checks, and the listeners post results to
 * the Handler given at construction. It also fills a RadioGroup with one button per report class.
 * An AsyncTask uploads a new report with files as a multipart request and maps the JSON reply to a
 * handler message code and a status text.
 */
package com.eldero.android.product.components.interaction.report.request;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldero.android.R;
import com.eldero.android.platform.network.MultipartUploader;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest {

	Activity activity;

	Handler handler;

	ReportEntity selectedItem;
	ArrayList<ReportEntity> items;

	/**
	 * Filled by ReportResponseListener, which appends parsed classes and posts this same list
	 * object in its message.
	 */
	ArrayList<ReportClass> classList = new ArrayList<ReportClass>();

	public ReportRequest(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Child 0 of the group is kept as a template and any later children are removed first, so
	 * calling this again rebuilds rather than duplicates the buttons. Each class gets one button,
	 * and the first starts checked and white.
	 */
	public void fillClassRadios(RadioGroup rg, Activity act,
			ArrayList<ReportClass> classList) {
		if (rg.getChildCount() > 1) {
			// 如果存在，先清除
			rg.removeViews(1, rg.getChildCount() - 1);
		}
		RadioButton prototypeRb = (RadioButton) rg.getChildAt(0);
		prototypeRb.setPadding(8, 0, 8, 0);// 设置界面美化
		prototypeRb.setTextSize(18);
		for (int i = 0; i < classList.size(); i++) {
			RadioButton rb = new RadioButton(act);
			if (i == 0) {
				rb.setChecked(true);
				rb.setTextColor(android.graphics.Color.WHITE);
			} else {
				rb.setTextColor(android.graphics.Color.GRAY);
			}
			rb.setText(classList.get(i).getClassName());
			rb.setOnCheckedChangeListener(checkListener);
			rb.setPadding(8, 0, 8, 0);// 设置界面美化
			rb.setTextSize(18);
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setBackgroundResource(R.drawable.report_classifybg_selector);
			// The button id is the class id parsed as an int; an id that is not a decimal integer
			// throws NumberFormatException and stops the loop.
			rb.setId(Integer.parseInt(classList.get(i).getClassId()));
			rb.setTag("" + classList.get(i).getClassId());
			rb.setLayoutParams(prototypeRb.getLayoutParams());
			rg.addView(rb);
		}
	}

	/**
	 * Keeps the text color in step with the checked state: white when checked, gray otherwise.
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				buttonView.setTextColor(android.graphics.Color.WHITE);
			} else {
				buttonView.setTextColor(android.graphics.Color.GRAY);
			}
		}
	};

	/**
	 * Set from AppConfig.submitUrl before each upload and passed as the upload URL.
	 */
	private String token = "";

	/**
	 * Request id 111 is the one ReportResponseListener parses as the class list.
	 */
	public void loadClasses() {
		String url = UrlBuilder.getInstance().buildHomeUrl();
		RequestSender.send(url, 111, new ReportResponseListener(this));

	}

	public void loadDetail(String reportId) {
		String url = UrlBuilder.getInstance().buildInfoUrl(reportId);
		RequestSender.send(url, 345,
				new DetailResponseListener(this));
	}

	public void loadReports(String pageSize, int pageIndex, String classId) {
		String url = UrlBuilder.getInstance().buildClassListUrl(pageSize,
				pageIndex, classId);
		// Tagged 123; loadMoreReports uses a different URL builder and id 234 but the same
		// listener class.
		RequestSender.send(url, 123, new ListResponseListener(
				this));
	}

	public void loadMoreReports(String pageSize, int pageIndex, String classId) {
		String url = UrlBuilder
				.getInstance()
				.buildLoginListUrl(pageSize,
						pageIndex, classId);
		RequestSender.send(url, 234,
				new ListResponseListener(this));
	}

	/**
	 * Raw AsyncTask: doInBackground runs submit off the main thread, and onPostExecute turns the
	 * result string into a handler message.
	 */
	public class SubmitTask extends AsyncTask {

		private File[] files = new File[] {};
		private String loginId;
		private String content;
		private String classId;
		private String isOpen;
		private String contact;
		private String autoAudit;

		public SubmitTask(String loginId, String content, File[] files,
				String classId, String isOpen, String contact) {
			super();
			this.loginId = loginId;
			this.content = content;
			this.files = files;
			this.classId = classId;
			this.isOpen = isOpen;
			this.contact = contact;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return submit();
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		/**
		 * Returns the JSON "result" string, or null if the reply is empty or anything throws;
		 * autoAudit is left holding the text to show.
		 */
		protected String submit(String... urls) {
			String result = null;
			try {
				AppConfig cfg = new AppConfig();
				token = cfg.submitUrl;
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("siteid", AppConfig.siteId);
				data.put("clienttype", AppConfig.clientType);
				data.put("uuid", AppConfig.uuid);
				data.put("version", AppConfig.version);
				// An empty or null loginId falls back to the device uuid; "".equals(null) is
				// false, so a null loginId reaches the second test.
				if("".equals(loginId) || loginId == null){
					data.put("loginid", AppConfig.uuid);
				}else{
					data.put("loginid", loginId);
				}
				data.put("content", content);
				data.put("classid", classId);
				data.put("isopen", isOpen);
				data.put("contact", contact);
				String response = MultipartUploader.upload(files, token, data);
				System.out.println("=========>" + response);
				if (!"".equals(response) && response != null) {
					JSONObject obj = new JSONObject(response);
					result = obj.getString("result");
					if (!obj.isNull("autoaudit")) {
						autoAudit = obj.getString("autoaudit");
					}
					// When result is "false", a server message replaces any autoaudit value.
					if ("false".equals(result) && !obj.isNull("message")) {
						autoAudit = obj.getString("message");
					}
					// "true" and "false" become upload-succeeded and under-review texts, and any
					// other value, such as a server message, passes through unchanged.
					if ("true".equals(autoAudit)) {
						autoAudit = "上传成功";
					} else if ("false".equals(autoAudit)) {
						autoAudit = "正在审核中。。。";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleResult(String result) {
			Message msg = new Message();
			// A "true" result posts 456 with the status text, "false" posts 111 with it, and null
			// or any other result posts 0 with no object.
			if ("true".equals(result)) {
				msg.what = 456;
				msg.obj = autoAudit;
				handler.sendMessage(msg);
			} else if ("false".equals(result)) {
				msg.what = 111;
				msg.obj = autoAudit;
				handler.sendMessage(msg);
			} else {
				msg.what = 0;
				handler.sendMessage(msg);
			}
			// handleResult runs from onPostExecute, and this line forwards to AsyncTask's own
			// onPostExecute.
			super.onPostExecute(result);
		}
	}

}
