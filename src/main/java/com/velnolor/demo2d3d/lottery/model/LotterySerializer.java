/*
 * Serializes a Lottery to JSON the default way and then removes the isFirstLottery key from the
 * result.
 */
package com.velnolor.demo2d3d.lottery.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LotterySerializer implements JsonSerializer<Lottery> {

	@Override
	public JsonElement serialize(Lottery lottery, Type type, JsonSerializationContext jsonSerializationContext) {
		// A separate default Gson builds the tree; handing the Lottery back to the context would
		// call this serializer again and recurse.
		JsonElement jsonLottery = new GsonBuilder().create().toJsonTree(lottery);
		JsonObject jsonObject = (JsonObject)jsonLottery;
		// the display-only flag is left out of the JSON
		if (jsonObject.has("isFirstLottery")) {
			jsonObject.remove("isFirstLottery");
		}
		return jsonObject;
	}
}
