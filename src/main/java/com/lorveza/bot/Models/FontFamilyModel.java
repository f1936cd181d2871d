/*
 * Mutable holder of three font asset paths; a weight that is never set stays null, so readers must
 * handle a family lacking one.
 */
package com.lorveza.bot.Models;

/**
 * Asset paths of a font family's three weights.
 */
public class FontFamilyModel {
    private String regular;
    private String bold;
    private String light;

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getBold() {
        return bold;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }
}
