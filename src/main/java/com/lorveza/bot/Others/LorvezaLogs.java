/*
 * Wraps android.util.Log with fixed tags: errors are always logged, while info and debug messages
 * appear only when SettingsModel.DEBUG_MODE is true at the moment of the call.
 */
package com.lorveza.bot.Others;

import android.util.Log;

import com.lorveza.bot.Theme.SettingsModel;

public class LorvezaLogs {
   /**
    * Tags are public and mutable, so reassigning one changes the tag on every later log.
    */
   public static String INFO_TAG = "Lorveza_I";
   public static String DEBUG_TAG = "Lorveza_D";
   public static String ERROR_TAG = "Lorveza_E";

   public static void errorLog(String message) {
      Log.e(ERROR_TAG, message);
   }

   public static void infoLog(String message) {
      if (SettingsModel.DEBUG_MODE) {
         Log.i(INFO_TAG, message);
      }
   }

   public static void debugLog(String message) {
      if (SettingsModel.DEBUG_MODE) {
         Log.d(DEBUG_TAG, message);
      }
   }
}
