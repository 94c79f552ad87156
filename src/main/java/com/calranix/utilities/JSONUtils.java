package com.calranix.utilities;

import java.io.IOException;

import org.apache.sling.commons.json.JSONException;
import org.apache.sling.commons.json.JSONObject;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JSONUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(JSONUtils.class);

	/**
	 * Converts the Given Java Object to JSON
	 * 
	 * @param obj
	 * @return
	 */
	public static String convertToJson(final Object obj) {

		String jsonValue = null;

		ObjectMapper mapper = new ObjectMapper();
		// If there are no values for the attributes in VO, that attributes will
		// not be considered in JSON (i.e. No Empty tags will be there in JSON
		// Response.
		mapper.configure(SerializationConfig.Feature.WRITE_NULL_MAP_VALUES, false);

		// Fields whose value is null are left out. Together with the feature above, a VO whose
		// fields are all null serializes to "{}".
		mapper.getSerializationConfig().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

		try {
			jsonValue = mapper.writeValueAsString(obj);

		} catch (final JsonGenerationException jsonGenerationException) {
			LOGGER.error("JSON generation Exception occured while converting Object to JSON String {}",
					jsonGenerationException);
		} catch (final JsonMappingException jsonMappingException) {
			LOGGER.error("JSON Mapping Exception occured while converting Object to JSON String {}",
					jsonMappingException);
		} catch (final IOException ioException) {
			LOGGER.error("IO Exception occured while converting Object to JSON String {}", ioException);
		}
		return jsonValue;
	}

	/**
	 * To Check the input String is a valid JSON.
	 * 
	 * @param str
	 *            the string to check.
	 * 
	 * @return true/false.
	 */
	public static boolean isValidJson(final String str) {
		// Only a JSON object counts as valid. A top-level array such as "[1]", a null string or an
		// empty string returns false.
		boolean valid = false;
		try {
			if (null != str && !str.equals("")) {
				@SuppressWarnings("unused")
				JSONObject jsonObject = new JSONObject(str);
				valid = true;
			}

		} catch (JSONException ex) {
			LOGGER.debug("JSONException:" + ex);
			valid = false;
		}

		return valid;

	}

	/**
	 * Converts the Given JSON String to an Object of the given class
	 * 
	 * @param valString
	 * @param valueClass
	 * @return
	 */
	public static Object getJsonObject(final String valString, final Class<?> valueClass) {

		// Returns null on parse, mapping or IO failure, so callers must check for null before
		// casting to valueClass.
		Object object = null;
		ObjectMapper mapper = new ObjectMapper();

		// Properties in the JSON that are unknown to the VO are ignored.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.getSerializationConfig().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

		try {
			object = mapper.readValue(valString, valueClass);

		} catch (final JsonParseException jsonParseException) {
			LOGGER.error("Json Parsing Exception occured while converting json to VO Convertion, {}",
					jsonParseException);
		} catch (final JsonMappingException jsonMappingException) {
			LOGGER.error("Json Mapping Exception occured while converting json to VO Convertion, {}",
					jsonMappingException);
		} catch (final IOException ioException) {
			LOGGER.error("IO Exception occured while converting json to VO Convertion, {}", ioException);
		}
		return object;
	}

}
