/*
 * Wraps one shared Gson instance behind toJson and fromJson overloads, with an adapter registered
 * for IContentModel. When a value declared as IContentModel is written, the adapter stores its
 * runtime class name next to the serialized object. When it is read, the adapter loads that class
 * by name and reads the inner object as that concrete type.
 */
package common.app.data.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * The app's JSON mapping (Gson). A field typed IContentModel is written with its class, so that
 * it is read back as the same model.
 */
public class JsonMapper {

    private static final JsonMapper sInstance = new JsonMapper();

    /**
     * The adapter is registered for the exact IContentModel type, so it applies to fields and
     * elements declared as the interface, not to fields declared as a concrete model class.
     */
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(IContentModel.class, new ContentModelAdapter())
            .create();

    public static JsonMapper getInstance() {
        return sInstance;
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }

    public <T> T fromJson(Reader json, Class<T> type) {
        return mGson.fromJson(json, type);
    }

    public <T> T fromJson(Reader json, Type type) {
        return mGson.fromJson(json, type);
    }

    private static class ContentModelAdapter implements JsonSerializer<IContentModel>, JsonDeserializer<IContentModel> {

        @Override
        public JsonElement serialize(IContentModel model, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            // The written shape is {"class": fully qualified name, "model": object}; for example,
            // a model of class a.b.Video becomes {"class":"a.b.Video","model":{...}}.
            json.addProperty("class", model.getClass().getName());
            // context.serialize(model) goes by the model's runtime class, not by IContentModel, so
            // the inner object is written by reflection and does not come back into this adapter.
            json.add("model", context.serialize(model));
            return json;
        }

        @Override
        public IContentModel deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            try {
                // Stored JSON depends on the class name: if no class of that name is found, the
                // ClassNotFoundException is rethrown as a JsonParseException.
                return context.deserialize(object.get("model"), Class.forName(object.get("class").getAsString()));
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
