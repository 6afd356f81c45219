/*
 * Fills a follower's name, server id and active flag from a server JSON object.
 */
package com.obsatia.services;

import org.json.JSONException;
import org.json.JSONObject;

public class Follower {

    private String _name;
    private int _position;
    private String _serverId;
    private Boolean _active;

    public String getName() {
        return _name;
    }

    public String getServerId() {
        return _serverId;
    }

    public Boolean getActive() {
        return _active;
    }

    /**
     * A missing key stops parsing at that field and leaves the later fields null; the error is
     * only printed. active is true only when the JSON value is 1.
     */
    public void ParseFromJson(JSONObject data, int position) {
        try {
            _name = data.getString("full_name");
            _serverId = data.getString("id");
            _active = data.getInt("active") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
