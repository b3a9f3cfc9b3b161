/*
 * Sends a conversion event through AnalyticsService, then reads the events the local backend
 * received. It picks out the one carrying this test's unique callback and checks it equals the
 * event as fastjson would serialise it.
 */
package com.example.registrytool.device;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.JobTestBase;
import com.example.registrytool.mine.AnalyticsService;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A conversion event posted to the ad platform (its stand-in in the local backend). */
public class ConversionTest extends JobTestBase {

    @Test
    public void conversionEventIsPostedAsJson() throws Exception {
        // A fresh phone number makes the callback unique, so this event can be told apart from
        // earlier runs on the same backend.
        String callback = "cb" + newPhone();
        Map<String, Object> ad = new HashMap<>();
        ad.put("callback", callback);
        ad.put("match_type", 3);
        Map<String, Object> context = new HashMap<>();
        context.put("ad", ad);
        Map<String, Object> event = new HashMap<>();
        event.put("event_type", "active");
        event.put("context", context);
        event.put("timestamp", 1604888786102L);

        new AnalyticsService().sendConversionEvent(event);
        settle();

        try (InputStream in = new URL(SERVER + "api/v2/conversion").openStream()) {
            JSONObject taken = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data")
                    .stream().map(JSONObject.class::cast)
                    .filter(e -> callback.equals(e.getJSONObject("context").getJSONObject("ad").getString("callback")))
                    .findFirst().orElseThrow();
            // The expected value is the event round-tripped through fastjson, so numbers are
            // compared in the types the parser produces rather than the Java types that went in.
            assertEquals(JSON.parseObject(JSON.toJSONString(event)), taken);
        }
    }
}
