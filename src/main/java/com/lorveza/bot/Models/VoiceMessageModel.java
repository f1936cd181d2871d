/*
 * Message text paired with a flag saying whether it is SSML markup rather than plain text. Both
 * are set at construction and can be changed later.
 */
package com.lorveza.bot.Models;

public class VoiceMessageModel {

    private String message;
    private boolean isSSML;

    public VoiceMessageModel(String message, boolean isSSML) {
        this.message = message;
        this.isSSML = isSSML;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSSML() {
        return isSSML;
    }

    public void setSSML(boolean SSML) {
        isSSML = SSML;
    }
}
