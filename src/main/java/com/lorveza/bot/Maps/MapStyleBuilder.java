/*
 * Accumulates map style rules as an ordered list of MapStyleModel entries, one entry per setter
 * call. Each setter builds a fresh model and sets an element type; most setters also set a feature
 * type written in the dotted naming of Google Maps styling. The setter then passes its single
 * argument to addStylerColor and appends the model. Callers make all setter calls first and then
 * read the result through getList; MapTools.getMapStyle turns that list into JSON with Gson.
 */
package com.lorveza.bot.Maps;

import com.lorveza.bot.Models.MapStyleModel;

import java.util.ArrayList;
import java.util.List;

public class MapStyleBuilder {

    /**
     * Holds the rules in call order. Nothing here removes or deduplicates entries, so calling the
     * same setter twice appends two rules for the same target.
     */
    private List<MapStyleModel> list = new ArrayList<>();

    /**
     * No feature type is set, so the rule is not limited to one feature. The next three setters,
     * up to setLabelsTextStroke, follow the same pattern with other element types.
     */
    public void setGeometry(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    /**
     * The word "on" or "off" goes through addStylerColor as the rule's single styler value, so
     * true gives "on" and false gives "off".
     */
    public void setLabelsIconVisibility(boolean show) {
        MapStyleModel model = new MapStyleModel();
        model.setElementType("labels.icon");
        if (show) {
            model.addStylerColor("on");
        } else model.addStylerColor("off");
        list.add(model);
    }

    public void setLabelsTextFill(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setLabelsTextStroke(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setElementType("labels.text.stroke");
        model.addStylerColor(c);
        list.add(model);
    }

    /**
     * Pairs the land-parcel feature with the text-fill element, so the colour applies to its label
     * text and not to its geometry.
     */
    public void setAdministrativeLandParcel(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("administrative.land_parcel");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    /**
     * This setter and the road, transit and water setters below differ only in their feature and
     * element strings. Most names ending in Fill target "labels.text.fill"; setWaterFill is the
     * exception.
     */
    public void setPoi(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("poi");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setPoiFill(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("poi");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setPoiPark(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("poi.park");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setPoiParkFill(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("poi.park");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setRoad(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("road");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    /**
     * This setter and setRoadLocal have no Fill suffix, yet both colour the label text fill of
     * their road type rather than the road geometry.
     */
    public void setRoadArterial(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("road.arterial");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setRoadHighway(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("road.highway");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setRoadHighwayFill(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("road.highway");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setRoadLocal(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("road.local");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setTransitLine(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("transit.line");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setTransitStation(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("transit.station");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setWater(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("water");
        model.setElementType("geometry");
        model.addStylerColor(c);
        list.add(model);
    }

    /**
     * Targets "geometry.fill" rather than "geometry", so this rule and the one from setWater can
     * both sit in the list for water, each as a separate entry.
     */
    public void setWaterFill(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("water");
        model.setElementType("geometry.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    public void setWaterLabelFill(String c) {
        MapStyleModel model = new MapStyleModel();
        model.setFeatureType("water");
        model.setElementType("labels.text.fill");
        model.addStylerColor(c);
        list.add(model);
    }

    /**
     * Returns the backing list itself, not a copy, so later setter calls or changes made through
     * the returned list are visible to every holder of it.
     */
    public List<MapStyleModel> getList() {
        return list;
    }


}
