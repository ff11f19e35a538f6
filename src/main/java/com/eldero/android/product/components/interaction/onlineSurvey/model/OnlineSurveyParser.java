/*
 * Turns survey JSON from the server into list rows, question objects or a submit-result Bundle.
 * List data is written straight to the SurveyItem table through the shared DbUtils, and a key kept
 * in SharedPreferences decides when the old list is wiped. The other two methods return their
 * results to the caller. Parse failures are printed, and whatever was built up to that point is
 * kept.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网上调查parser类
 */
public class OnlineSurveyParser {

	private Context context;
	private DbUtils database;

	public OnlineSurveyParser(Context context, DbUtils database) {
		this.context = context;
		this.database = database;
	}

	/**
	 * 解析调查列表
	 * 
	 * @param syncFlag : 为1且key变化时清空数据库中的调查列表
	 */
	public void saveSurveyResponse(String json, int syncFlag) {
		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("key")) {
				SharedPreferences flagSp = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
				// Falls back to "0" when no key has been stored yet.
				String key = flagSp.getString("researchkey", "0");
				String newkey = obj.getString("key");

				// Only a refresh (syncFlag 1) can clear the list. For example, with "a" stored and
				// "b" received, flag 1 saves "b" and deletes all SurveyItem rows before the new
				// ones are written, while flag 2 changes nothing and "a" stays.
				if (!key.equals(newkey) && syncFlag == 1) {
					flagSp.edit().putString("researchkey", newkey).commit();
					database.deleteAll(SurveyItem.class);
				}
			}

			if (!obj.isNull("info")) {
				JSONArray array = obj.getJSONArray("info");
				ArrayList<SurveyItem> items = new ArrayList<SurveyItem>();
				// Each field is set only when present and non-null, so absent fields keep
				// SurveyItem's defaults.
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					SurveyItem s = new SurveyItem();
					if (!o.isNull("surveyID")) {
						s.setSurveyId(o.getString("surveyID"));
					}
					if (!o.isNull("titleStr")) {
						s.setTitle(o.getString("titleStr"));
					}
					if (!o.isNull("startTime")) {
						s.setStartTime(o.getString("startTime"));
					}
					if (!o.isNull("endTime")) {
						s.setEndTime(o.getString("endTime"));
					}

					if (!o.isNull("surveyState")) {
						s.setSurveyState(o.getString("surveyState"));
					}
					if (!o.isNull("orderid")) {
						s.setOrderId(o.getString("orderid"));
					}
					if (!o.isNull("topid")) {
						s.setTopId(o.getString("topid"));
					}
					if (!o.isNull("time")) {
						s.setTime(o.getString("time"));
					}
					
					items.add(s);
				}

				// All rows are written in one call after the whole array is parsed. A JSON error
				// partway through the array means none of these rows are saved.
				database.saveOrUpdateAll(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析调查问题列表
	 */
	public ArrayList<SurveyQuestion> parseSurveyQuestions(String json) {
		ArrayList<SurveyQuestion> questions = new ArrayList<SurveyQuestion>();

		try {
			// The body must be a top-level JSON array; any other shape leaves the list empty.
			JSONArray qarr = new JSONArray(json);
			for (int i = 0; i < qarr.length(); i++) {
				SurveyQuestion q = new SurveyQuestion();

				JSONObject qo = qarr.getJSONObject(i);
				if (!qo.isNull("titieId")) {
					q.setId(qo.getString("titieId"));
				}
				if (!qo.isNull("titieName")) {
					q.setTitle(qo.getString("titieName"));
				}
				if (!qo.isNull("total")) {
					q.setTotal(qo.getInt("total"));
				}
				if (!qo.isNull("type")) {
					q.setType(qo.getString("type"));
				}

				// Without answerArray, setAnswers is never called for this question.
				if (!qo.isNull("answerArray")) {
					JSONArray aarr = qo.getJSONArray("answerArray");
					ArrayList<SurveyAnswer> answers = new ArrayList<SurveyAnswer>();

					for (int j = 0; j < aarr.length(); j++) {
						JSONObject ao = aarr.getJSONObject(j);
						SurveyAnswer answer = new SurveyAnswer();

						if (!ao.isNull("answerId")) {
							answer.setId(ao.getString("answerId"));
						}
						if (!ao.isNull("answerTitle")) {
							answer.setTitle(ao.getString("answerTitle"));
						}
						if (!ao.isNull("answerNum")) {
							answer.setNum(ao.getInt("answerNum"));
						}
						answers.add(answer);
					}

					q.setAnswers(answers);
				}

				questions.add(q);
			}
		} catch (JSONException e) {
			// On a JSONException, the questions completed before it are returned and the one being
			// built is dropped.
			e.printStackTrace();
		}

		return questions;
	}

	/**
	 * 解析提交结果
	 */
	public Bundle parseSubmitResult(String json) {
		// Keys missing from the response are simply absent from the Bundle, and unparseable JSON
		// gives an empty Bundle.
		Bundle bundle = new Bundle();

		try {
			JSONObject obj = new JSONObject(json);
			if (!obj.isNull("result")) {
				bundle.putString("result", obj.getString("result"));
			}
			if (!obj.isNull("message")) {
				bundle.putString("message", obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
