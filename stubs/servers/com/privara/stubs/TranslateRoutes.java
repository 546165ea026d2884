/*
 * Stand-in for the translate service's dictionary API (GET /api/trans/vip/translate), served by
 * the backend stand-in: the app's absolute address of that service reaches it through
 * AppConfig.route. It checks the request's sign = md5(appid + q + salt + secret) against the
 * apps it knows and answers from the small dictionary stubs/data/dict.json: en -> zh gives the
 * word's phonetic, meanings, word forms and examples, zh -> zh its meanings and examples, each
 * as the "dict" JSON string of the result, with "src_tts" the address of the word's audio.
 */
package com.privara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Registering builds one instance, which loads the dictionary once. Each GET checks, in order,
 * that all seven query parameters are present, that the appid is known and that the sign matches,
 * and answers with an error_code and error_msg object at the first one that fails. Otherwise it
 * builds a single trans_result entry, whose dict and src_tts appear only when the word is in the
 * dictionary for that language pair.
 */
public class TranslateRoutes {

    private final Backend backend;
    private final JsonObject dictionary;

    private TranslateRoutes(Backend backend) throws IOException {
        this.backend = backend;
        this.dictionary = Backend.load("dict.json");
    }

    public static void register(Backend backend) throws IOException {
        backend.route("GET", "/api/trans/vip/translate", new TranslateRoutes(backend)::translate);
    }

    private void translate(Backend.Call call) throws IOException {
        String appid = call.query.get("appid");
        String q = call.query.get("q");
        String salt = call.query.get("salt");
        String sign = call.query.get("sign");
        String from = call.query.get("from");
        String to = call.query.get("to");
        if (appid == null || q == null || q.isEmpty() || salt == null || sign == null || from == null || to == null) {
            error(call, "54000", "PARAM_FROM_TO_OR_Q_EMPTY");
            return;
        }
        JsonObject apps = dictionary.getAsJsonObject("apps");
        if (!apps.has(appid)) {
            error(call, "52003", "UNAUTHORIZED USER");
            return;
        }
        String expected;
        try {
            expected = Backend.md5(appid + q + salt + apps.get(appid).getAsString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!expected.equalsIgnoreCase(sign)) {
            error(call, "54001", "Invalid Sign");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("src", q);
        // A word that is not in the dictionary, or any other language pair, comes back with dst
        // equal to q, untranslated, whereas the public service returns a translation.
        result.addProperty("dst", q);
        JsonObject entry = null;
        if ("en".equals(from) && "zh".equals(to) && dictionary.getAsJsonObject("en").has(q)) {
            entry = dictionary.getAsJsonObject("en").getAsJsonObject(q);
            result.addProperty("dst", entry.getAsJsonArray("parts").get(0).getAsJsonObject()
                    .getAsJsonArray("means").get(0).getAsString());
            result.addProperty("dict", backend.gson.toJson(englishDict(entry)));
        } else if ("zh".equals(from) && "zh".equals(to) && dictionary.getAsJsonObject("zh").has(q)) {
            entry = dictionary.getAsJsonObject("zh").getAsJsonObject(q);
            result.addProperty("dict", backend.gson.toJson(chineseDict(entry)));
        }
        if (entry != null) {
            result.addProperty("src_tts", backend.absolute("/files/" + entry.get("tts").getAsString()));
        }
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject answer = new JsonObject();
        answer.addProperty("from", from);
        answer.addProperty("to", to);
        answer.add("trans_result", results);
        backend.sendJson(call, answer);
    }

    private void error(Backend.Call call, String code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", message);
        backend.sendJson(call, answer);
    }

    /** {word_result: {simple_means: {symbols: [{ph_en, parts}], exchange}, edict: {item: [{tr_group: [{example}]}]}}} */
    private static JsonObject englishDict(JsonObject entry) {
        JsonObject symbol = new JsonObject();
        symbol.add("ph_en", entry.get("ph_en"));
        symbol.add("parts", entry.get("parts"));
        JsonArray symbols = new JsonArray();
        symbols.add(symbol);
        JsonObject simpleMeans = new JsonObject();
        simpleMeans.add("symbols", symbols);
        simpleMeans.add("exchange", entry.get("exchange"));
        JsonObject group = new JsonObject();
        group.add("example", entry.get("examples"));
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject item = new JsonObject();
        item.add("tr_group", groups);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject edict = new JsonObject();
        edict.add("item", items);
        JsonObject wordResult = new JsonObject();
        wordResult.add("simple_means", simpleMeans);
        wordResult.add("edict", edict);
        JsonObject dict = new JsonObject();
        dict.add("word_result", wordResult);
        return dict;
    }

    /**
     * {word_result: {simple_means: {symbols: [{parts: [{means: [{means: [..]}]}]}]},
     * zdict: {simple: {means: [{exp: [{des: [{main}]}]}]}}}}
     */
    private static JsonObject chineseDict(JsonObject entry) {
        JsonArray means = new JsonArray();
        entry.getAsJsonArray("means").forEach(m -> {
            JsonObject mean = new JsonObject();
            mean.add("means", m);
            means.add(mean);
        });
        JsonObject part = new JsonObject();
        part.add("means", means);
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject symbol = new JsonObject();
        symbol.add("parts", parts);
        JsonArray symbols = new JsonArray();
        symbols.add(symbol);
        JsonObject simpleMeans = new JsonObject();
        simpleMeans.add("symbols", symbols);
        JsonArray des = new JsonArray();
        entry.getAsJsonArray("examples").forEach(e -> {
            JsonObject line = new JsonObject();
            line.add("main", e);
            des.add(line);
        });
        JsonObject exp = new JsonObject();
        exp.add("des", des);
        JsonArray exps = new JsonArray();
        exps.add(exp);
        JsonObject zdictMean = new JsonObject();
        zdictMean.add("exp", exps);
        JsonArray zdictMeans = new JsonArray();
        zdictMeans.add(zdictMean);
        JsonObject simple = new JsonObject();
        simple.add("means", zdictMeans);
        JsonObject zdict = new JsonObject();
        zdict.add("simple", simple);
        JsonObject wordResult = new JsonObject();
        wordResult.add("simple_means", simpleMeans);
        wordResult.add("zdict", zdict);
        JsonObject dict = new JsonObject();
        dict.add("word_result", wordResult);
        return dict;
    }
}
