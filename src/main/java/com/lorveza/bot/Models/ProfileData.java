/*
 * Process-wide singleton that collects parameters as a list of single-entry maps, seeded with
 * "source" set to Keys.DefaultReferral, and also carries public listener slots for other
 * components. addItem turns profileKeys constants into wire keys and, through add, replaces any
 * entry with the same key. setParamsList resets the list to the seed and appends the usable pairs.
 * getModel hands out the live list, and nothing here is synchronized.
 */
package com.lorveza.bot.Models;

import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Util.Keys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileData {

    private ArrayList<Map<String,Object>> mapArrayList;
    private static ProfileData instance ;
    /**
     * Listener slots that other code assigns and reads through the singleton; each is null until
     * set.
     */
    public Listeners.HelpListClickCallback helpListClickCallback;
    public Listeners.onLocationFinishedCallback locationCallback;

    public Listeners.PassingDataListener passingDataListener;
    //LiveChat Helper
    public Listeners.liveChatTransfer liveChatTransferListener;

    public static String CustomKey = "post";
    public static int FAILURE_COUNTER = 0;

    public enum profileKeys{
        first_name, last_name, email, location, country,
        gender, profile_pic, username, token,access_token,Pois
    }

    /**
     * Seeds the list with the same "source" entry that ClearCustomParams restores.
     */
    private ProfileData() {
        if (mapArrayList == null)
            mapArrayList = new ArrayList<>();

        Map<String, Object> mapUserModel = new HashMap<>();

        //adding default key values for new doc
        mapUserModel.put("source", Keys.DefaultReferral);

        mapArrayList.add(mapUserModel);
    }

    /**
     * Builds the instance on first call and returns that same object afterwards; nothing here
     * resets it.
     */
    public static ProfileData getInstance(){
        if (instance == null)
            instance = new ProfileData();

        return instance;
    }

    /**
     * Returns the internal list, not a copy, so a caller's edits change the singleton's state.
     */
    public ArrayList<Map<String,Object>> getModel(){
        return mapArrayList;
    }

    /**
     * Pairs with a null or empty key, a null value or an empty-string value are dropped. For
     * example {a=x, b="", c=5} yields [{source}, {a=x}, {c=5}], with order following the map's key
     * set. Entries go in without the duplicate check in add, so a "source" key here adds a second
     * source map rather than replacing the seed.
     */
    public void setParamsList(Map<String, Object> paramsList) {

        if (mapArrayList == null)
            mapArrayList = new ArrayList<>();
        else if (mapArrayList.size() > 0)
            ClearCustomParams();

        if (paramsList != null && paramsList.size() > 0) {
            // Keys are copied to a list so the loop can index them alongside paramsList.
            List<String> keys = new ArrayList<>(paramsList.keySet());
            for (int i = 0; i < paramsList.size(); i++) {

                Map<String, Object> map = new HashMap<>();

                String key = keys.get(i);
                Object value = paramsList.get(keys.get(i));

                if (key != null && !key.isEmpty() && value != null && !(value instanceof String && String.valueOf(value).isEmpty())) {
                    map.put(key, value);
                    mapArrayList.add(map);
                }
            }
        }
    }

    public void addItem(profileKeys key, String value){

        // The literal string "null" counts as absent, so no entry is added or replaced.
        if (value == null || value.equals("null"))
            return;

        String realKey = "";
        // A null key would make this switch throw NullPointerException. Each current constant has
        // a case, so realKey is never left empty.
        switch (key){
            case first_name:
                realKey = "clientfirstname";
                break;
            case last_name:
                realKey = "clientlastname";
                break;
            case email:
                realKey = "client_email";
                break;
            case location:
                realKey = "client_location";
                break;
            case country:
                realKey = "client_country";
                break;
            case gender:
                realKey = "clientgender";
                break;
            case profile_pic:
                realKey = "clientprofilepic";
                break;
            case username:
                realKey = "client_username";
                break;
            case token:
                realKey = "token";
                break;
            case access_token:
                realKey = "access_token";
                break;
            case Pois:
                realKey = "Pois";
                break;

        }

        add(realKey, value);
    }

    public void addItem(String key, Object value){
        // Only a String equal to "null" matches here; other objects with that text are kept.
        if (value == null || value.equals("null"))
            return;

        add(key, value);
    }

    //add key and value to list and if the key already exists, remove it first
    private void add(String key, Object value){

        if (mapArrayList == null)
            mapArrayList = new ArrayList<>();

        Map<String, Object> map = new HashMap<>();
        map.put(key, value);

        boolean alreadyExists = false;
        // 50000 marks that no match has been found yet.
        int keyToBeDeletedPosition = 50000;

        // The scan keeps the last matching index, so if a key sits in several maps (possible after
        // setParamsList) only the last one is removed. The new map always goes to the end, so
        // [{source},{a},{b}] plus add("a", v) gives [{source},{b},{a=v}].
        for (int i = 0; i < mapArrayList.size(); i++)
            if (mapArrayList.get(i).containsKey(key)) {
                alreadyExists = true;
                keyToBeDeletedPosition = i;
            }

        if (alreadyExists && keyToBeDeletedPosition != 50000)
            mapArrayList.remove(keyToBeDeletedPosition);

        mapArrayList.add(map);
    }

    /**
     * Called from setParamsList only when the list already has entries; leaves just the seed.
     */
    void ClearCustomParams(){

        mapArrayList.clear();

        Map<String, Object> mapUserModel = new HashMap<>();

        //adding default key values for new doc
        mapUserModel.put("source", Keys.DefaultReferral);

        mapArrayList.add(mapUserModel);
    }

    /**
     * Drops each map holding any listed key, along with whatever other keys that map carries.
     * "access_token" and "Pois", which addItem can set, are not in the list and stay.
     */
    void ClearPassedParams(){

        String[] profileDataKeys = { "client_location","client_email","clientgender","client_country","clientlastname","clientfirstname","clientprofilepic","client_username","token" };

        for (int i = 0; i < mapArrayList.size(); i++)
            for (int j = 0; j < profileDataKeys.length; j++) {
                String currentKey = profileDataKeys[j];
                if (mapArrayList.get(i).containsKey(currentKey)) {
                    mapArrayList.remove(i);
                    // re-check the entry that moved into this position
                    i--;
                    break;
                }

            }


    }

}
