/*
 * Declares one nested callback interface, TextCheckerListener, with six no-argument methods and
 * one that takes a GIF URL and a Boolean loop flag.
 */
package com.lorveza.bot.MyListeners;

public class POC_Listeners {
        public interface TextCheckerListener{
        public void map();
        public void demoMap();
        public void mainBackground();
        public void greenBackground();
        public void blueBackground();
        public void redBackground();
        public void animateGif(String gifUrl,Boolean Loop);

    }
}
