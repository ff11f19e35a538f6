// Survey form of OnlineSurveyDetail: each question has a hidden checkbox named "titleid" (value = question id,
// value2 = 1 radio / 2 checkbox) and its choices named "radio<id>" or "chk<id>". getinputvalues() collects
// the checked choices as "id:choice,choice;id:choice" and hands them to the app with prompt(); a question
// left unanswered is reported with alert() instead.
function getinputvalues() {
    var titles = document.getElementsByName("titleid");
    var values = [];
    for (var i = 0; i < titles.length; i++) {
        var id = titles[i].value;
        var prefix = titles[i].getAttribute("value2") == "1" ? "radio" : "chk";
        var inputs = document.getElementsByName(prefix + id);
        var checked = [];
        for (var j = 0; j < inputs.length; j++) {
            if (inputs[j].checked) {
                checked.push(inputs[j].value);
            }
        }
        if (checked.length == 0) {
            alert("请回答第" + (i + 1) + "题");
            return;
        }
        values.push(id + ":" + checked.join(","));
    }
    prompt(values.join(";"), "");
}
