/*
 * Gson fills access_token by field name; a missing key leaves null.
 */
package com.lorveza.bot.Models;

/**
 * The access-token reply: {"access_token":"..."}.
 */
public class AccessTokenModel {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
