package com.lorveza.bot.Models;

/**
 * The voice-clip reply: {"status":"success","file":"<URL of the audio>"}.
 */
public class TextToSpeechModel {
    private String status;
    private String file;

    public String getStatus() {
        return status;
    }

    public String getFile() {
        return file;
    }
}
