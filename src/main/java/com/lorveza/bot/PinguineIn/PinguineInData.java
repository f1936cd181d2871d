/*
 * Holds app-wide navigation and POI state in one lazily created shared object: the current
 * position, an edge index, the floor map identity, the parsed POI model and a BotPOI list, plus
 * several flags and strings. Every caller that reaches it through getInstance sees and changes the
 * same fields, so a value set in one place is what every other reader gets. Setters store the
 * given references directly.
 */
package com.lorveza.bot.PinguineIn;

import android.graphics.PointF;

import java.util.ArrayList;

public class PinguineInData {
    /**
     * Created on the first getInstance call and then reused for as long as the class stays loaded.
     */
    private static PinguineInData instance;

    /**
     * Both points start at the origin. PointF is mutable, so a caller that edits a returned point
     * also edits the stored state.
     */
    private PointF Current_ep = new PointF(0,0);
    private PointF CurrentPosition = new PointF(0,0);
    /**
     * Starts at -1 until setCurrentEdgeID is called.
     */
    private int CurrentEdgeID = -1;
    private String floorMapID;
    private String floorMapName;
    private boolean isThreadWorking = false;
    private Model model = new Model();
    /**
     * These strings start empty rather than null, so they can be read before anything is set.
     * floorMapID and floorMapName have no such default and stay null until set.
     */
    private String PointsListJson = "";
    private ArrayList<BotPOI> pointsList = new ArrayList<>();
    private boolean isRefferalsSent = false;
    private String ep = "";
    private String Received_ep = "";

    public static PinguineInData getInstance() {
        if (instance == null){
            instance = new PinguineInData();
        }
        return instance;
    }

    public PointF getCurrent_ep() {
        return Current_ep;
    }

    public void setCurrent_ep(PointF current_ep) {
        Current_ep = current_ep;
    }

    public PointF getCurrentPosition() {
        return CurrentPosition;
    }

    public void setCurrentPosition(PointF currentPosition) {
        CurrentPosition = currentPosition;
    }

    public int getCurrentEdgeID() {
        return CurrentEdgeID;
    }

    public void setCurrentEdgeID(int currentEdgeID) {
        CurrentEdgeID = currentEdgeID;
    }

    public String getFloorMapID() {
        return floorMapID;
    }

    public void setFloorMapID(String floorMapID) {
        this.floorMapID = floorMapID;
    }

    public String getFloorMapName() {
        return floorMapName;
    }

    public void setFloorMapName(String floorMapName) {
        this.floorMapName = floorMapName;
    }

    public boolean isThreadWorking() {
        return isThreadWorking;
    }

    public void setThreadWorking(boolean threadWorking) {
        isThreadWorking = threadWorking;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public String getPointsListJson() {
        return PointsListJson;
    }

    public void setPointsListJson(String pointsListJson) {
        PointsListJson = pointsListJson;
    }

    public ArrayList<BotPOI> getPointsList() {
        // Rebuilds an empty list if setPointsList was given null, so this getter never returns
        // null.
        if (pointsList == null){
            pointsList = new ArrayList<>();
        }
        return pointsList;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getReceived_ep() {
        return Received_ep;
    }

    public void setReceived_ep(String received_ep) {
        Received_ep = received_ep;
    }

    public void setPointsList(ArrayList<BotPOI> pointsList) {
        this.pointsList = pointsList;
    }

    public boolean isRefferalsSent() {
        return isRefferalsSent;
    }

    public void setRefferalsSent(boolean refferalsSent) {
        isRefferalsSent = refferalsSent;
    }
}
