/*
 * Gson type token that captures List<Integer> for generic deserialization.
 */
package app.resource;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class IntListTokenH extends TypeToken<List<Integer>> {
  }
