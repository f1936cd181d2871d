/*
 * String constants naming input and validation kinds: text, email, phone, numbers, date and time,
 * image sources, QR codes, location, badge and document scans, and posting. The values mix letter
 * case, such as "text" beside "NUMBER".
 */
package com.lorveza.bot.Util;

public interface ValidationKeys {

    String Text = "text";
    String Email = "user_email";
    String PhoneNumber = "user_phone_number";
    String Numbers = "NUMBER";
    String Free_Text = "free_text";
    String Date = "DATE";
    String Time = "TIME";
    String DateTime = "DATE_AND_TIME";
    String Image = "IMAGE";
    String GALLERY = "GALLERY";
    String CAMERA = "CAMERA";
    String Qr_Code = "QR_CODE";
    String Location = "location";
    String OCR_SCANNER = "GITEXT_BADGE_SCAN";
    String CPR_FRONT = "CPR_FRONT";
    String CPR_BACK = "CPR_BACK";
    String CPR_PASSPORT = "CPR_PASSPORT";

    String CREATE_POST = "create_post";

}
