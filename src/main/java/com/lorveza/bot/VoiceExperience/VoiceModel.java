/*
 * Plain holder pairing a message to speak with a mute flag. Both constructors overwrite the
 * empty-string default, so a null argument stays null, and the one-argument form leaves the flag
 * false.
 */
package com.lorveza.bot.VoiceExperience;

public class VoiceModel {

    private String message = "";
    private boolean muteMessage = false;

    public VoiceModel(String message) {
        this.message = message;
    }

    public VoiceModel(String message, boolean muteMessage) {
        this.message = message;
        this.muteMessage = muteMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isMuteMessage() {
        return muteMessage;
    }

    public void setMuteMessage(boolean muteMessage) {
        this.muteMessage = muteMessage;
    }
}
