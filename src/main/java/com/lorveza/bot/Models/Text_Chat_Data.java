/*
 * One chat message for display. A layout string names the kind of message, and each constructor
 * fills only the fields that kind uses, leaving the rest null or zero. Every field has a getter
 * and setter, and nothing here checks that the filled fields fit the layout.
 */
package com.lorveza.bot.Models;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Text_Chat_Data {
    private String text;
    private String layout;
    private List<String> list;
    /**
     * Left at 0 by every constructor except the int one, so 0 also means "not set".
     */
    private int image;
    private Bitmap bitmap;
    private String link;
    private ArrayList<Choices_Data> choices;
    private ArrayList<Cards_Data> cards;
    private String distance;
    private String extra;

    public Text_Chat_Data(String layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    /**
     * A literal null third argument does not compile, because it fits both this overload and the
     * List<String> one; a cast picks which.
     */
    public Text_Chat_Data(String layout, String text, String link) {
        this.layout = layout;
        this.text = text;
        this.link = link;
    }

    public Text_Chat_Data(String layout, String txtSpeek, List<String> list) {
        this.layout = layout;
        this.text = txtSpeek;
        this.list = list;
    }

    /**
     * Leaves text null; only the list is filled.
     */
    public Text_Chat_Data(String layout, List<String> questions) {
        this.layout = layout;
        this.list = questions;
    }

    public Text_Chat_Data(String layout, ArrayList<Choices_Data> choices) {
        this.layout = layout;
        this.choices = choices;
    }

    /**
     * The third argument is stored in text, not link, so getText returns it and getLink returns
     * null for these messages.
     */
    public Text_Chat_Data(String layout, ArrayList<Cards_Data> cards, String link) {
        this.layout = layout;
        this.cards = cards;
        this.text = link;
    }

    public Text_Chat_Data(String layout, int image) {
        this.layout = layout;
        this.image = image;
    }

    public Text_Chat_Data(String layout, Bitmap bitmap) {
        this.layout = layout;
        this.bitmap = bitmap;
    }

    /**
     * The only constructor that sets distance; name goes into text.
     */
    public Text_Chat_Data(String layout, String name, String distance, String link, Bitmap photo) {
        this.layout = layout;
        this.text = name;
        this.distance = distance;
        this.link = link;
        this.bitmap = photo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ArrayList<Cards_Data> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Cards_Data> cards) {
        this.cards = cards;
    }

    public ArrayList<Choices_Data> getChoices() {
        return choices;
    }

    public void setChoices(ArrayList<Choices_Data> choices) {
        this.choices = choices;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    /**
     * No constructor takes extra, so it stays null until setExtra is called.
     */
    public String getExtra(){
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> optionsList) {
        this.list = optionsList;
    }

}
