package com.lorveza.bot.Models;

/**
 * The video-call action reply: {"state":"success","slotFillingState":"<URL of the call>"}.
 */
public class ConnectCubeVideoCallModel {
    private String state;
    private String slotFillingState;

    public String getState() {
        return state;
    }

    public String getSlotFillingState() {
        return slotFillingState;
    }
}
