/*
 * Holds one choice as a pair of strings, display text and payload, settable through the
 * two-argument constructor or through the setters after the empty constructor.
 */
package com.lorveza.bot.Models;

public class Choices_Data {

    private String Text;
    private String Payload;

    public Choices_Data() {
    }

    public Choices_Data(String text, String payload) {
        Text = text;
        Payload = payload;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getPayload() {
        return Payload;
    }

    public void setPayload(String payload) {
        Payload = payload;
    }


}
