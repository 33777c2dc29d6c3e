/*
 * Builds the public channels list from JSON text. Each element of the streams array becomes a
 * Channel, and that element's sources field becomes its list of StreamSource entries. Callers read
 * channels after calling parseChannels. A failure is printed and leaves whatever was built so far.
 */
package com.ralvodor.tvincaperu.parser;

import android.app.Activity;

import com.ralvodor.tvincaperu.model.Channel;
import com.ralvodor.tvincaperu.model.StreamSource;
import com.ralvodor.tvincaperu.util.JsoupParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelParser {
    /**
     * Null until parseChannels runs; each call replaces it with a new list, so lists already
     * handed out are not changed.
     */
    public ArrayList<Channel> channels = null;

    public void parseChannels(Activity activity, String jsonFormat) {

        try {
            channels = new ArrayList<>();
            channels.clear();

            JSONObject object = JsoupParser.fetchJson(jsonFormat, activity);

            for (int i = 0; i < object.getJSONArray("streams").length(); i++) {

                JSONObject objectData = object.getJSONArray("streams").getJSONObject(i);

                ArrayList<StreamSource> sources = new ArrayList<>();
                Channel channel = new Channel();

                channel.setCodCanal(objectData.getInt("CodCanal"));
                channel.setName(objectData.getString("name"));
                channel.setImage(objectData.getString("image"));
                channel.setAvailable(objectData.getInt("available") == 1);

                // The sources field is read as a string and parsed again as a JSONArray, so it
                // must hold array JSON text. If that parse fails, this channel and all later ones
                // are dropped.
                JSONArray jsonSource = new JSONArray(objectData.getString("sources"));

                // Each source element needs every key read below; available becomes true only for
                // exactly 1, so 0 gives false.
                for (int r = 0; r < jsonSource.length(); r++) {
                    JSONObject data = jsonSource.getJSONObject(r);
                    StreamSource streamSource = new StreamSource();

                    streamSource.setCodStream(data.getInt("CodStream"));
                    streamSource.setUrl(data.getString("url"));
                    streamSource.setMime(data.getString("mime"));
                    streamSource.setType(data.getString("type"));
                    streamSource.setSenial(data.getString("senial"));
                    streamSource.setAvailable(data.getInt("available") == 1);
                    sources.add(new StreamSource(streamSource.getCodStream(), streamSource.getMime(), streamSource.getType(), streamSource.getUrl(), streamSource.getSenial(), streamSource.getAvailable()));
                }

                channel.setSources(sources);
                channels.add(new Channel(channel.getCodCanal(), channel.getName(), channel.getImage(), channel.getAvailable(), channel.getSources()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
