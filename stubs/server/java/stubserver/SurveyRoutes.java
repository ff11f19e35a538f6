package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Online surveys (WSDC/*.jsp). OnlineSurveyList.json holds them: {key, info:[{surveyID, titleStr, startTime,
 * endTime, surveyState "1|2", orderid, topid, time, questions:[{titieId, titieName, type "1 radio|2 checkbox",
 * total, answerArray:[{answerId, answerTitle, answerNum}]}]}]} (total and answerNum are the votes before any
 * posted here). OnlineSurveyList pages the surveys as OpinionTopic does; OnlineSurveyDetail gives a survey's
 * questions with their totals; OnlineSurveyResult adds each answer's count; OnlineSurveySubmit stores one set
 * of answers ("qid:aid,aid;qid:aid", every question answered, one answer for a radio) of an open survey.
 * Without OnlineSurveyList.json the list, questions and results are not found (404).
 */
class SurveyRoutes {

    static void register(final StubServer s) {
        s.route("OnlineSurveyList", req -> {
            String json = s.data("OnlineSurveyList");
            if (json == null) {
                return null;
            }
            JSONObject data = new JSONObject(json);
            JSONArray page = new JSONArray();
            for (JSONObject o : SolicitationRoutes.page(SolicitationRoutes.sorted(data.optJSONArray("info")), req)) {
                JSONObject item = new JSONObject(o.toString());
                item.remove("questions");
                page.put(item);
            }
            return new JSONObject().put("key", data.optString("key", "0")).put("info", page).toString();
        });
        s.route("OnlineSurveyDetail", req -> questions(s, req.param("surveyid", ""), false));
        s.route("OnlineSurveyResult", req -> questions(s, req.param("surveyid", ""), true));
        s.route("OnlineSurveySubmit", req -> {
            String id = req.param("surveyid", "");
            JSONObject survey = survey(s, id);
            String message = null;
            if (survey == null) {
                message = "该调查不存在";
            } else if ("2".equals(survey.optString("surveyState"))) {
                message = "该调查已结束";
            } else if (!complete(survey.getJSONArray("questions"), answers(req.param("answers", "")))) {
                message = "请回答全部问题";
            }
            if (message != null) {
                return new JSONObject().put("result", "fail").put("message", message).toString();
            }
            Map<String, String> o = new HashMap<String, String>();
            o.put("surveyid", id);
            o.put("answers", req.param("answers", ""));
            synchronized (s) {
                s.stored("surveyAnswer").add(o);
            }
            return new JSONObject().put("result", "success").put("message", "提交成功").toString();
        });
    }

    private static JSONObject survey(StubServer s, String id) throws Exception {
        JSONArray all = new JSONObject(SolicitationRoutes.orEmpty(s.data("OnlineSurveyList"))).optJSONArray("info");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("surveyID").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** "qid:aid,aid;qid:aid" as question id to answer ids. */
    private static Map<String, String[]> answers(String text) {
        Map<String, String[]> map = new HashMap<String, String[]>();
        for (String part : text.split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                map.put(part.substring(0, colon), part.substring(colon + 1).split(","));
            }
        }
        return map;
    }

    private static boolean complete(JSONArray questions, Map<String, String[]> answers) throws Exception {
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            if (!"1".equals(q.optString("type")) && !"2".equals(q.optString("type"))) {
                continue;
            }
            String[] chosen = answers.get(q.optString("titieId"));
            if (chosen == null || ("1".equals(q.optString("type")) && chosen.length != 1)) {
                return false;
            }
            Set<String> ids = new HashSet<String>();
            JSONArray choices = q.getJSONArray("answerArray");
            for (int j = 0; j < choices.length(); j++) {
                ids.add(choices.getJSONObject(j).optString("answerId"));
            }
            for (String a : chosen) {
                if (!ids.contains(a)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The survey's questions (a JSON array) with the posted votes added; answer counts only for results. */
    private static String questions(StubServer s, String id, boolean withCounts) throws Exception {
        JSONObject survey = survey(s, id);
        if (survey == null) {
            return null;
        }
        List<Map<String, String>> posted = s.stored("surveyAnswer");
        JSONArray out = new JSONArray();
        JSONArray questions = survey.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            Map<String, Integer> votes = new HashMap<String, Integer>();
            int total = q.optInt("total");
            synchronized (s) {
                for (Map<String, String> o : posted) {
                    String[] chosen = o.get("surveyid").equals(id) ? answers(o.get("answers")).get(q.optString("titieId")) : null;
                    for (int k = 0; chosen != null && k < chosen.length; k++) {
                        votes.put(chosen[k], (votes.containsKey(chosen[k]) ? votes.get(chosen[k]) : 0) + 1);
                    }
                    total += chosen != null ? 1 : 0;
                }
            }
            JSONArray answers = new JSONArray();
            JSONArray choices = q.getJSONArray("answerArray");
            for (int j = 0; j < choices.length(); j++) {
                JSONObject a = choices.getJSONObject(j);
                JSONObject answer = new JSONObject().put("answerId", a.optString("answerId")).put("answerTitle", a.optString("answerTitle"));
                if (withCounts) {
                    int n = a.optInt("answerNum") + (votes.containsKey(a.optString("answerId")) ? votes.get(a.optString("answerId")) : 0);
                    answer.put("answerNum", String.valueOf(n));
                }
                answers.put(answer);
            }
            out.put(new JSONObject().put("titieId", q.optString("titieId")).put("titieName", q.optString("titieName"))
                    .put("total", String.valueOf(total)).put("type", q.optString("type")).put("answerArray", answers));
        }
        return out.toString();
    }
}
