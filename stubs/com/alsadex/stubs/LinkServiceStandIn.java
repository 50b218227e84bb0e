// Stand-in for Branch's link service (its servers can't be had here). Whoever runs the app installs
// it with Branch.getInstance().setBranchRemoteInterface(new LinkServiceStandIn()): v1/install and
// v1/open answer a session, v1/url keeps the link's data under a new id and answers its link, and a
// session opened with such a link answers that link's data.
package com.alsadex.stubs;

import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class LinkServiceStandIn extends BranchRemoteInterface {
    public static final String LINK_PREFIX = "https://alsadex.app.link/";

    private final Map<String, JSONObject> links = new HashMap<>();

    /**
     * The data kept for a link that v1/url made, or null.
     */
    public synchronized JSONObject getLinkData(String url) {
        return url.startsWith(LINK_PREFIX) ? links.get(url.substring(LINK_PREFIX.length())) : null;
    }

    /** Branch's session and link calls are all POSTs; nothing is served by GET. */
    @Override
    public BranchResponse doRestfulGet(String url) {
        return new BranchResponse("{\"error\":\"not served: " + url + "\"}", 404);
    }

    @Override
    public synchronized BranchResponse doRestfulPost(String url, JSONObject payload) {
        try {
            JSONObject answer = new JSONObject();
            if (url.endsWith("v1/url")) {
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                JSONObject data = payload.optJSONObject("data");
                links.put(id, data != null ? data : new JSONObject());
                answer.put("url", LINK_PREFIX + id);
            } else if (url.endsWith("v1/install") || url.endsWith("v1/open")) {
                JSONObject data = new JSONObject();
                JSONObject linkData = openedLink(payload);
                if (linkData != null) {
                    for (Iterator<String> keys = linkData.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, linkData.get(key));
                    }
                }
                data.put("+clicked_branch_link", linkData != null);
                data.put("+is_first_session", url.endsWith("v1/install"));
                String session = UUID.randomUUID().toString();
                answer.put("session_id", session);
                answer.put("randomized_bundle_token", session);
                answer.put("randomized_device_token", session);
                answer.put("link", LINK_PREFIX + "?%24randomized_bundle_token=" + session);
                answer.put("data", data.toString());
            }
            return new BranchResponse(answer.toString(), 200);
        } catch (JSONException e) {
            return new BranchResponse("{\"error\":\"" + e.getMessage() + "\"}", 400);
        }
    }

    /**
     * The data of the stand-in's link that the session request names, if any.
     */
    private JSONObject openedLink(JSONObject payload) {
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            JSONObject data = getLinkData(payload.optString(keys.next()));
            if (data != null) {
                return data;
            }
        }
        return null;
    }
}
