/*
 * Gson adapter for String values. Serializing wraps the string as a JSON primitive, while
 * deserializing returns the element's JSON text rather than its plain value.
 */
package com.ixtetix.loanpro.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringSerializer implements JsonSerializer<String>, JsonDeserializer<String> {

	private static final String TAG = StringSerializer.class.getSimpleName();

	@Override
	public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}

	@Override
	public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// toString keeps JSON form, so a string "abc" comes back with its quotes and an object
		// comes back as its JSON text.
		return json.toString();
	}
}
