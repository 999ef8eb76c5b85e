package com.fx678.finace.utils;

import com.fx678.finace.data.FreshNew;
import com.google.gson.Gson;

/**
 * Parses the JSON text of one live quote.
 */
public class QuoteParser {

    /** Throws JsonSyntaxException when the text is not a JSON quote object. */
    public FreshNew parse(String value) {
        return new Gson().fromJson(value, FreshNew.class);
    }
}
