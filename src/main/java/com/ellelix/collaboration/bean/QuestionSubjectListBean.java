/*
 * Keeps a set of question subjects nested as result, then dataList, then each subject's answers.
 * Each subject carries its classify code, a display name for that code and its choices. Nothing
 * here sets defaults, so a reader must check every level for null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Subjects of an online training question set.
 */
public class QuestionSubjectListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<QuestionSubjectBean> dataList;

        public List<QuestionSubjectBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<QuestionSubjectBean> dataList) {
            this.dataList = dataList;
        }
    }

    public static class QuestionSubjectBean extends MyTag {

        private String oid;
        private String name;
        /**
         * 2 multiple choice, 4 fill-in; others single choice
         */
        private int classify;
        /**
         * Text shown for the classify code; nothing here keeps it in step with classify, so both
         * must be set together.
         */
        private String classifyName;
        private List<AnswersBean> answers;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw code; any value other than 2 or 4, including the default 0 of an unset
         * field, falls into the single-choice case.
         */
        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public void setAnswers(List<AnswersBean> answers) {
            this.answers = answers;
        }
    }

    public static class AnswersBean extends MyTag {

        private String oid;
        private String name;
        /**
         * 1 when the answer is right / chosen
         */
        private int answer;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The flag is an int rather than a boolean, so any value other than 1 means not right or
         * not chosen. The default 0 of an unset field looks the same as an explicit no.
         */
        public int getAnswer() {
            return answer;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }
    }
}
