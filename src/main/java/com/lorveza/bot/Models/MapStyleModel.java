package com.lorveza.bot.Models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One map style rule; a list of them serialised by Gson is the map's style JSON:
 * {"featureType","elementType","stylers":[{"color":"#..."}|{"visibility":"on"|"off"}]}.
 */
public class MapStyleModel {
    private String featureType;
    private String elementType;
    private final List<Map<String, String>> stylers = new ArrayList<>();

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    /**
     * "on" and "off" set the rule's visibility, any other value its colour.
     */
    public void addStylerColor(String value) {
        boolean visibility = "on".equals(value) || "off".equals(value);
        stylers.add(Collections.singletonMap(visibility ? "visibility" : "color", value));
    }
}
