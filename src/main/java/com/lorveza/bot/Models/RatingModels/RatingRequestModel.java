/*
 * A mutable form the app fills and Gson posts. questions starts as an empty list, so answers can
 * be added without a null check, while setQuestions replaces the whole list. Each QuestionsBean
 * carries one answer, and its type decides which of rating, option or text holds it.
 */
package com.lorveza.bot.Models.RatingModels;

import java.util.ArrayList;
import java.util.List;

/**
 * The filled rating form, posted as JSON:
 * {"sender_id","recepient_id","questions":[{"id","question","type","rating","option","text","options"}]}.
 */
public class RatingRequestModel {
    private String sender_id;
    private String recepient_id;
    /**
     * Starts empty rather than null, so an unfilled form still posts "questions":[].
     */
    private List<QuestionsBean> questions = new ArrayList<>();

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getRecepient_id() {
        return recepient_id;
    }

    public void setRecepient_id(String recepient_id) {
        this.recepient_id = recepient_id;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * One question and its answer: rating (stars), option (index into options) or text.
     */
    public static class QuestionsBean {
        private int id;
        private String question;
        private int type;
        private int rating;
        /**
         * Boxed so it stays null, and is left out of the JSON, until setOption is called; the
         * primitive rating, by contrast, is written as 0 even when no stars were given.
         */
        private Integer option;
        private String text;
        private List<String> options;

        public void setId(int id) {
            this.id = id;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        /**
         * Stores the index into options: with options ["Yes","No","Maybe"], choosing "Maybe" calls
         * setOption(2) and posts "option":2.
         */
        public void setOption(int option) {
            this.option = option;
        }

        public String getText() {
            return text;
        }

        /**
         * A text answer stays null, and so absent from the JSON, until set.
         */
        public void setText(String text) {
            this.text = text;
        }
    }
}
