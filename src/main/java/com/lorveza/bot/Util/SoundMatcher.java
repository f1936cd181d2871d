/*
 * Picks which of several candidate strings sounds like a given input, using Apache Commons Codec
 * Soundex. Each public method encodes the input through encodeExpression, then walks the choices
 * in order. It takes the first choice whose Soundex code equals the input's code, or whose
 * getDifference score is 4, the top score Soundex.difference gives. The single-expression methods
 * return the input itself when nothing matches, while the list version returns an empty string. No
 * state is kept between calls, and a new Soundex is made for every encoding.
 */
package com.lorveza.bot.Util;

import com.lorveza.bot.Others.LorvezaLogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.language.Soundex;

public class SoundMatcher {

    /**
     * Same logic as compare(String, String[]) below: the first choice whose code matches or scores
     * 4 wins; otherwise expression comes back unchanged.
     */
    public static String compareChoices(String expression, String[] choices) {

        String expressionEncoded = encodeExpression(expression);
        LorvezaLogs.infoLog("SoundMatch: (Expression)" + expression + " " + expressionEncoded);

        int length = choices.length;
        for (int i = 0; i < length; i++) {

            String choiceEncoded = encodeExpression(choices[i]);
            LorvezaLogs.infoLog("SoundMatch: (Loop): " + i + ": " + choices[i] + " " + choiceEncoded);

            // The empty check stops two unencodable strings, both encoded as empty, from counting
            // as an exact code match.
            if (!expressionEncoded.isEmpty() && expressionEncoded.equals(choiceEncoded)) {

                expression = choices[i];
                LorvezaLogs.infoLog("SoundMatch: (Result): Match");
                break;

            } else {

                int difference = getDifference(expressionEncoded, choiceEncoded);
                LorvezaLogs.infoLog("SoundMatch: (Result Difference): " + difference);

                if (difference == 4) {

                    expression = choices[i];
                    break;

                }
            }
        }

        return expression;
    }

    /**
     * Tries each expression in list order against three tests of falling strength: trimmed
     * case-insensitive equality, then equal Soundex codes, then a difference score of 4. A hit in
     * either of the first two ends the search. For example, Expressions [" yes ", "yep"] with
     * choices ["Yes","No"] stops at the first expression and returns "Yes" from the equality test.
     */
    public static String compare(ArrayList Expressions, String[] choices2) {

        String result = "";
        int length2 = choices2.length;

        Map<String, Integer> ExpressionsHash = new HashMap<String, Integer>();
        int length1 = Expressions.size();
        String choiceEncoded = "";
        boolean found = false;
        for (int j = 0; j < length1; j++) {


            String ex = Expressions.get(j).toString();
            String expressionEncoded = encodeExpression(ex);
            LorvezaLogs.infoLog("SoundMatch ex: (Expression):" + ex + ": " + expressionEncoded);

            for (int i = 0; i < length2; i++) {

                // Both sides are trimmed and lower-cased for every comparison, so " YES" equals
                // "yes".
                if (ex.trim().toLowerCase().equals(choices2[i].trim().toLowerCase())) {

                    LorvezaLogs.infoLog("SoundMatch ex: (loop): Exact Match" + choices2[i]);
                    result = choices2[i];
                    found = true;
                    break;
                }
            }

            if (found) {

                break;

            } else {

                for (int i = 0; i < length2; i++) {
                    choiceEncoded = encodeExpression(choices2[i]);
                    int difference = getDifference(expressionEncoded, choiceEncoded);
                    if (!expressionEncoded.isEmpty() && expressionEncoded.equals(choiceEncoded)) {

                        result = choices2[i];
                        found = true;
                        LorvezaLogs.infoLog("SoundMatch ex: (Result): Match ->" + choices2[i] + " " + choiceEncoded);
                        break;
                    }
                }
            }

            if (found) {

                break;

            } else {

                // A score-4 hit does not set found, so later expressions are still tried, and any
                // later hit replaces result.
                for (int i = 0; i < length2; i++) {

                    choiceEncoded = encodeExpression(choices2[i]);
                    int difference = getDifference(expressionEncoded, choiceEncoded);

                    if (difference == 4) {

                        result = choices2[i];
                        LorvezaLogs.infoLog("SoundMatch ex: (Possible Match):" + choices2[i] + " " + choiceEncoded);
                        break;

                    }
                }
            }
        }

        // Empty when no expression matched any choice.
        return result;
    }

    /**
     * @param expression to compare with
     * @param choices    array of string elements to be compared with (expression)
     * @return String result the comparison result
     */
    public static String compare(String expression, String[] choices) {

        String expressionEncoded = encodeExpression(expression);
        LorvezaLogs.infoLog("SoundMatch: (Expression):" + expression + " " + expressionEncoded);
        int length = choices.length;

        for (int i = 0; i < length; i++) {

            String choiceEncoded = encodeExpression(choices[i]);

            LorvezaLogs.infoLog("SoundMatch: (loop):" + choices[i] + " " + choiceEncoded);

            if (!expressionEncoded.isEmpty() && expressionEncoded.equals(choiceEncoded)) {

                expression = choices[i];
                LorvezaLogs.infoLog("SoundMatch: (Result): Match");
                break;

            } else {

                int difference = getDifference(expressionEncoded, choiceEncoded);
                LorvezaLogs.infoLog("SoundMatch: (Result): Difference -> " + difference);

                if (difference == 4) {

                    expression = choices[i];
                    break;

                }
            }


        }

        return expression;
    }

    /**
     * @param expression to be encoded -already now- and compares with choices
     * @param choices    array of encoded string elements and be compared with (expression)
     * @return String result the comparison result
     */
    public static String compareEncoding(String expression, String[] choices) {
        String expressionEncoded = encodeExpression(expression);
        LorvezaLogs.infoLog("SoundMatch: (Expression): " + expression + " " + expressionEncoded);

        int length = choices.length;
        for (int i = 0; i < length; i++) {

            String choiceEncoded = choices[i];

            LorvezaLogs.infoLog("SoundMatch: (loop): " + i + ": " + choiceEncoded);
            if (!expressionEncoded.isEmpty() && expressionEncoded.equals(choiceEncoded)) {

                expression = choices[i];
                LorvezaLogs.infoLog("SoundMatch: (Result): Match");
                break;

            } else {

                int difference = getDifference(expressionEncoded, choiceEncoded);
                LorvezaLogs.infoLog("SoundMatch: (Result): Difference -> " + difference);

                if (difference == 4) {

                    expression = choices[i];
                    break;

                }
            }


        }
        return expression;


    }

    /**
     * @param name the string element to be encoded
     * @return encoded string result
     */
    private static String encodeExpression(String name) {

        // Soundex.encode throws IllegalArgumentException for characters it cannot map. That case
        // becomes an empty code, which the callers' isEmpty checks keep from counting as an exact
        // match.
        Soundex soundex = new Soundex();
        try {
            return soundex.encode(name);
        } catch (IllegalArgumentException e) {
            return "";
        }

    }

    /**
     * @param first string of element (either encoded or not)
     * @param second string of element (either encoded or not)
     * @return int result of differentiation
     */
    private static int getDifference(String first, String second) {

        int result = 0;
        Soundex soundex = new Soundex();

        try {
            // If scoring fails, result stays 0, which never reaches the threshold of 4, so the
            // choice is skipped.
            result = soundex.difference(first, second);
        } catch (EncoderException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * this class designed for soundex model
     */
    public static class SoundModel {

        private String name;
        private String code;
        /**
         * Starts at 0, since the constructor takes only name and code; only setVotes changes it.
         */
        private int votes;

        public SoundModel(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

    }

}
