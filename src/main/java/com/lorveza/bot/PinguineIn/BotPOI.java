package com.lorveza.bot.PinguineIn;

/**
 * A point of interest the bot holds for the indoor map, with the fields of the server's PoI
 * list entries.
 */
public class BotPOI extends Model.GetPoIsResultBean {
}
