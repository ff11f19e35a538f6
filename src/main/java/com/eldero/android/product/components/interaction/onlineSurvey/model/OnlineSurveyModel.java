/*
 * Wraps the survey feature's network requests and its local SQLite storage, and reports every
 * outcome to the caller's Handler as a Message. Callers start a list, question, result or submit
 * request. RequestSender then calls back into onSuccess or onFailure, passing the request's MSG_
 * code as the flag, and onSuccess hands the JSON to OnlineSurveyParser. List responses are written
 * into the SurveyItem table and read back page by page with queryPage. Question responses are
 * turned into an HTML form that loads getcheckvalue.js. The syncFlag field carries the
 * refresh-or-more flag of the latest list request over to its response.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网上调查 model类
 */
public class OnlineSurveyModel implements ResponseCallback {

	/**
	 * Each code is both the tag given to RequestSender and the Message.what sent to the handler,
	 * so the branch in onSuccess depends on the four values staying distinct.
	 */
	public static int MSG_SURVEY_LIST = 0; // 在线调查更多
	public static int MSG_QUESTIONS = 111; // 调查问题
	public static int MSG_RESULTS = 222; // 调查结果
	public static int MSG_SUBMIT = 333; // 提交调查结果

	private Activity context;
	private Handler handler;
	private DbUtils database;
	/**
	 * Set by requestSurveyList and read in onSuccess, so a list response is saved with the flag of
	 * the most recent list request.
	 */
	private int syncFlag;

	public OnlineSurveyModel(Activity context, Handler handler) {
		this.context = context;
		this.handler = handler;

		// Opens the database at version 4 with no upgrade listener. The same DbUtils instance is
		// passed to each parser in onSuccess, so parsed rows land in the tables that queryPage and
		// isSurveyed read.
		database = DbUtils.create(context, "jmportal.db", 4, null);
		database.configDebug(true);
		database.configAllowTransaction(true);
	}

	/**
	 * isSurveyed later looks up this record by the same id through findById. Database errors are
	 * only printed, so a failed save is silent to the caller.
	 */
	public void saveSurveyed(String surveyId) {
		try {
			OnlineSurveyedEntity s = new OnlineSurveyedEntity();
			s.setSurveyid(surveyId);
			database.saveOrUpdate(s);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求调查详情
	 */
	public void requestQuestions(String surveyId) {
		String url = UrlBuilder.getInstance().buildSurveyDetailUrl(surveyId);
		// The response comes back to onSuccess with flag MSG_QUESTIONS and is rendered to HTML
		// before it reaches the handler.
		RequestSender.send(url, MSG_QUESTIONS, this);
	}

	/**
	 * 请求调查结果
	 */
	public void requestResults(String surveyId) {
		String url = UrlBuilder.getInstance().buildSurveyResultUrl(surveyId);
		// Unlike questions, results reach the handler as the parsed ArrayList of SurveyQuestion,
		// not as HTML.
		RequestSender.send(url, MSG_RESULTS, this);
	}

	/**
	 * 请求调查列表：flag 1 刷新（key 变化时清空本地列表），2 加载更多；结果存入 SurveyItem 表
	 */
	public void requestSurveyList(int orderType, String orderId, String time, String topId, String key, int flag) {
		// Stored before sending because the flag is needed only when the response arrives; the
		// parser reads it there to decide whether a key change clears the table.
		syncFlag = flag;
		RequestSender.send(UrlBuilder.getInstance().buildSurveyListUrl(orderType, topId, orderId, time, key, flag), MSG_SURVEY_LIST, this);
	}

	/**
	 * 本地调查列表的第 page 页（从 1 起），置顶在前
	 */
	public ArrayList<SurveyItem> queryPage(int page) {
		ArrayList<SurveyItem> items = new ArrayList<SurveyItem>();
		try {
			// Row offset for a 1-based page: if PAGE_SIZE were 10, page 1 would start at row 0 and
			// page 3 at row 20.
			int from = com.eldero.android.product.api.AppConfig.PAGE_SIZE * (page - 1);
			// The true argument sorts topid descending so pinned surveys come first, then orderid
			// ascending. If findAll throws, addAll never runs and an empty list is returned.
			items.addAll(database.<SurveyItem>findAll(Selector.from(SurveyItem.class).orderBy("topid", true).orderBy("orderid")
					.limit(com.eldero.android.product.api.AppConfig.PAGE_SIZE).offset(from)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 是否已参与过该调查
	 */
	public boolean isSurveyed(String surveyId) {
		try {
			// Only checks that a row exists. A database error is reported as not surveyed.
			return database.findById(OnlineSurveyedEntity.class, surveyId) != null;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 提交答案（getcheckvalue.js 生成的 "题号:选项,选项;题号:选项"），结果以 MSG_SUBMIT 返回
	 */
	public void submitAnswers(String surveyId, String answers) {
		// Client identity values from AppConfig are sent alongside the survey id and the answer
		// string, which is passed on unchanged.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", com.eldero.android.product.api.AppConfig.siteId);
		params.put("clienttype", com.eldero.android.product.api.AppConfig.clientType);
		params.put("uuid", com.eldero.android.product.api.AppConfig.uuid);
		params.put("version", com.eldero.android.product.api.AppConfig.version);
		params.put("surveyid", surveyId);
		params.put("answers", answers);
		// The reply comes back with MSG_SUBMIT and reaches the handler as a Bundle holding the
		// optional "result" and "message" entries.
		RequestSender.send(UrlBuilder.getInstance().getSurveySubmitUrl(), params, MSG_SUBMIT, this);
	}

	/**
	 * 请求数据成功
	 */
	@Override
	public void onSuccess(Bundle bundle, int flag) {
		// Here KEY_RESULT holds the response body; in onFailure the same key holds an error type
		// instead.
		String json = bundle.getString(NetConstants.KEY_RESULT);
		// A new parser is made per response but shares this model's database, so list rows go to
		// the same tables.
		OnlineSurveyParser parser = new OnlineSurveyParser(context, database);
		Message msg = new Message();

		if (flag == MSG_SURVEY_LIST) {
			// The message carries no payload, because the rows are now in the SurveyItem table for
			// queryPage to read.
			parser.saveSurveyResponse(json, syncFlag);
			msg.what = MSG_SURVEY_LIST;
		} else if (flag == MSG_QUESTIONS) {
			ArrayList<SurveyQuestion> questions = parser.parseSurveyQuestions(json);
			String html = buildSurveyHtml(questions);
			msg.what = MSG_QUESTIONS;
			msg.obj = html;
		} else if (flag == MSG_RESULTS) {
			ArrayList<SurveyQuestion> questions = parser.parseSurveyQuestions(json);
			msg.what = MSG_RESULTS;
			msg.obj = questions;
		} else if (flag == MSG_SUBMIT) {
			Bundle obj = parser.parseSubmitResult(json);
			msg.what = MSG_SUBMIT;
			msg.obj = obj;
		}

		handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Bundle bundle, int flag) {
		// Error types other than ERROR_NET and ERROR_SERVER show no toast, but they still end the
		// refresh below.
		String errortype = bundle.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(errortype)) {
			Toast.makeText(context, context.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
		} else if (NetConstants.ERROR_SERVER.equals(errortype)) {
			Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
		}

		Message msg = new Message();
		// Every failure, whichever request it came from, is sent as HANDLER_FINISHREFRESH rather
		// than as the request's own code.
		msg.what = com.eldero.android.product.api.AppConfig.HANDLER_FINISHREFRESH;
		handler.sendMessage(msg);
	}

	/**
	 * 生成调查问卷html
	 */
	private String buildSurveyHtml(ArrayList<SurveyQuestion> questions) {
		// The viewport meta disables zooming. getcheckvalue.js is loaded from the app's assets so
		// the page can gather the inputs built below.
		String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" /><style type=\"text/css\">"
				+ ".bk {"
				+ "BORDER-bottom: rgb(221,221,221) 1px groove;"
				+ "}"
				+ "body {"
				+ "background-color: #EEE;"
				+ "color:#333333;"
				+ "font-size:16px;"
				+ "}"
				+ ".btfont{" + "font-size:18px;" + "font-weight:bold;" + "}" + "</style>" + "<script src=\"file:///android_asset/getcheckvalue.js\" type=\"text/javascript\"></script>"
				+ "</head><body bgcolor=\"#eeeeee\">";

		for (int i = 0; i < questions.size(); i++) {
			SurveyQuestion question = questions.get(i);

			// 单选
			if ("1".equals(question.getType())) {
				// Each question gets a hidden checkbox named titleid that holds its id, with
				// value2 holding its type ("1" here, "2" for multiple choice). Titles and ids pass
				// through escapeHtml so quotes or angle brackets cannot break the markup.
				html += "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\" border=\"0\">" + "<tr>"
						+ "<td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\">" + "<font class=\"btfont\">" + escapeHtml(question.getTitle()) + "</font>"
						+ "<input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" value=\"" + escapeHtml(question.getId()) + "\" value2 = \"1\"/>" + "</td>" + "</tr>" + "<tr>"
						+ "<td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">单选</td>";

				html += "<td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">" + question.getTotal() + "人已投</td>";
				html += "</tr>" + "<tr>" + "<td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\">" + "<table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";

				// 处理答案（可能是选项 可能是直选）
				ArrayList<SurveyAnswer> answers = question.getAnswers();
				for (SurveyAnswer answer : answers) {
					// All radios of one question share the name "radio" plus the question id, so
					// the browser allows a single choice per question. Each radio's value is the
					// answer id.
					html += "<tr>" + "<td align=\"left\" class=\"bk\">" + escapeHtml(answer.getTitle()) + "</td>" + "<td align=\"center\" valign=\"middle\" class=\"bk\">"
							+ "<input type=\"radio\" name=\"radio" + escapeHtml(question.getId()) + "\" id=\"radio" + escapeHtml(question.getId()) + "\" value=\"" + escapeHtml(answer.getId()) + "\" /></td>" + "</tr>";
				}

				html += "</table></td></tr></table>" + "<br>";
			}
			// 多选
			else if ("2".equals(question.getType())) {
				html += "<table align=\"center\" width=\"99%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">" + "<tr>"
						+ "<td colspan=\"2\" align=\"left\" bgcolor=\"#FFFFFF\">" + "<font class=\"btfont\">" + escapeHtml(question.getTitle()) + "</font>"
						+ "<input style=\"display:none;\" type=\"checkbox\" name=\"titleid\" id=\"titleid\" value=\"" + escapeHtml(question.getId()) + "\" value2 = \"2\"/>" + "</td>" + "</tr>" + "<tr>"
						+ "<td width=\"50%\" align=\"left\" bgcolor=\"#FFFFFF\" class=\"bk\">多选</td>";

				html += "<td align=\"right\" bgcolor=\"#FFFFFF\" class=\"bk\">" + question.getTotal() + "人已投</td>";
				html += "</tr>" + "<tr>" + "<td colspan=\"2\" align=\"center\" bgcolor=\"#FFFFFF\">" + "<table width=\"98%\" border=\"0\" cellpadding=\"7\" cellspacing=\"0\">";

				// 处理答案
				ArrayList<SurveyAnswer> answers = question.getAnswers();
				for (SurveyAnswer answer : answers) {
					// The checkboxes share the name "chk" plus the question id, so several answers
					// of one question can be picked and grouped together.
					html += "<tr>" + "<td align=\"left\" class=\"bk\">" + escapeHtml(answer.getTitle()) + "</td>" + "<td align=\"center\" valign=\"middle\" class=\"bk\">"
							+ "<input type=\"checkbox\" name=\"chk" + escapeHtml(question.getId()) + "\" id=\"chk" + escapeHtml(question.getId()) + "\" value=\"" + escapeHtml(answer.getId()) + "\" /></td>" + "</tr>";
				}

				html += "</table></td></tr></table>" + "<br>";
			}
			// 直选：不生成内容
			else if ("3".equals(question.getType())) {
			}
		}

		// Questions of type "3" and of any unlisted type add nothing, so they never appear in the
		// form.
		html += "</body></html>";

		return html;
	}

	private static String escapeHtml(String s) {
		// TextUtils.htmlEncode escapes &, <, >, double and single quotes; a null input is returned
		// as null.
		return s == null ? null : TextUtils.htmlEncode(s);
	}
}
