package com.lorveza.bot.Models;

import com.lorveza.bot.HttpRequests.HandlingResponse;

/**
 * The bot server's reply element under the name FilterResult.filter(BotResponseModel) takes; the
 * shape is HandlingResponse's.
 */
public class BotResponseModel extends HandlingResponse {
}
