/*
 * Holds one question's values as strings, set and read back through plain accessors with no checks
 * or conversion. Every field starts null except answer, which starts empty so an unanswered
 * question never holds null.
 */
package com.ixvoto.questionsforlife.Model;

/**
 * One survey question as get_questions.php sends it, with the answer the user gives on its page.
 */
public class Questions {

    /**
     * All values, even ids, are strings, so any comparison on them is on text, not numbers.
     */
    private String id, survey_id, question, isObjective, option_a, option_b, option_c, option_d, enable;
    /**
     * Empty until the user answers: MainActivity.createArr reads "" as unanswered.
     */
    private String answer = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getIsObjective() {
        return isObjective;
    }

    public void setIsObjective(String isObjective) {
        this.isObjective = isObjective;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Takes any string, including "" to mark the question unanswered again.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
