package com.lorveza.bot.Models.RatingModels;

import java.util.List;

/**
 * One rating form of the form list the server sends:
 * {"recepient_id":"<bot id>","questions":[{"questionID":"1","question":"...","type":"1","options":["..."]}]}.
 * type is "1" stars, "2" one of options, "3" text, "4" number.
 */
public class RatingModel {
    private String recepient_id;
    private List<QuestionsBean> questions;

    public String getRecepient_id() {
        return recepient_id;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String questionID;
        private String question;
        private String type;
        private List<String> options;

        public String getQuestionID() {
            return questionID;
        }

        public String getQuestion() {
            return question;
        }

        public String getType() {
            return type;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
