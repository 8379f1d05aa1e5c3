// Stand-in for AGConnect crash's EventBody bean (not served): an event with its header, as JSON.
package com.huawei.agconnect.crash.internal.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class EventBody {
    private Event event;
    private HeaderInfo header;

    public static EventBody creatByJson(String json) {
        try {
            return new Gson().fromJson(json, EventBody.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public HeaderInfo getHeader() {
        return header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }
}
