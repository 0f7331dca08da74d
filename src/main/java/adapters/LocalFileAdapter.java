/*
 * Gson TypeAdapter that writes a LocalFile as a JSON string holding its absolute path and reads it
 * back by building a new LocalFile from that string. A JSON null maps to a Java null in both
 * directions.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velvera.evvavo.data.LocalFile;

import java.io.IOException;

/**
 * Stores a LocalFile as its absolute path string.
 */
public final class LocalFileAdapter extends TypeAdapter<LocalFile> {
    @Override
    public void write(JsonWriter out, LocalFile file) throws IOException {
        if (file == null) {
            out.nullValue();
            return;
        }
        out.value(file.getAbsolutePath());
    }

    @Override
    public LocalFile read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString throws when the token is neither a string nor a number. Each read builds a
        // new LocalFile object.
        return new LocalFile(in.nextString());
    }
}
