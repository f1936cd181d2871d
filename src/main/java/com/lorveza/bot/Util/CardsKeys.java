package com.lorveza.bot.Util;

/**
 * Card button types as the bot server sends them, and the image shape of the latest carousel.
 */
public class CardsKeys {
    public static final String BUTTON_TYPE_WEB = "web_url";
    public static final String BUTTON_TYPE_PHONE = "phone_number";
    public static final String BUTTON_TYPE_EMAIL = "email";
    public static final String BUTTON_TYPE_CREATE_POST = ValidationKeys.CREATE_POST;

    public enum CarouselCardsType {Square, Rectangle}

    public static CarouselCardsType CARD_TYPE = CarouselCardsType.Rectangle;
}
