/*
 * Loads an IR code table from the asset dataIr.json once into a process-wide instance and answers
 * lookups on it. getBrand and getModel list the top two key levels. getIR walks brand, model and
 * power, and also mode, temperature, wind and swing when power is ON. It merges each level's
 * default object into one map ordered by numeric key and joins the values with commas, giving the
 * format IrSendUtil.sendIRCode parses.
 */
package com.evvenia.wnykq.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;

public class MyJsonUtils {
    /**
     * The Context is used only to read the asset in the constructor, so later getInstance calls
     * ignore their argument.
     */
    private static MyJsonUtils instance;
    private JsonObject irJson;

    private MyJsonUtils(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("dataIr.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String irJsonString = sb.toString();
            JsonParser parser = new JsonParser();
            // On any read or parse failure the catch below sets irJson to null, and getBrand then
            // returns an empty set.
            irJson = parser.parse(irJsonString).getAsJsonObject();

            reader.close();
            inputStream.close();
        } catch (Exception e) {
            Log.i("--ss", "MyJsonUtils: "+e.getMessage());
            irJson = null;
        }
    }

    public static MyJsonUtils getInstance(Context context) {
        if (instance == null) {
            instance = new MyJsonUtils(context);
        }
        return instance;
    }


    public Set<String> getBrand(){
        return irJson != null ? irJson.keySet() : Collections.emptySet();
    }

    public Set<String> getModel(String brand){
        return irJson.getAsJsonObject(brand)
                .keySet();
    }
    
    @RequiresApi(api = Build.VERSION_CODES.N)
    public String getIR(String brand, String model, String power, String mode, String temperature, String wind, String swing) {
        Log.i("--ss", "getIR: "+brand);
        Log.i("--ss", "getIR: "+model);
        Log.i("--ss", "getIR: "+power);
        Log.i("--ss", "getIR: "+mode);
        Log.i("--ss", "getIR: "+temperature);
        Log.i("--ss", "getIR: "+wind);
        Log.i("--ss", "getIR: "+swing);
        // 获取品牌 JSON 对象
        JsonObject brandJson = irJson.get(brand).getAsJsonObject();
        // 获取型号 JSON 对象
        JsonObject modelJson = brandJson.get(model).getAsJsonObject();
        // 获取电源状态 JSON 对象
        JsonObject powerJson = modelJson.get(power).getAsJsonObject();
        // 使用 Map 来存储红外代码，按照 key 的数字顺序排序
        Map<String, String> irCodeMap = new TreeMap<>(Comparator.comparingInt(Integer::parseInt));
        // 将型号和电源下的所有红外代码按照 key 的数字顺序添加到 Map 中
        mergeJsonObject(irCodeMap, modelJson.get("default").getAsJsonObject());
        // Order matters: each later level's default overwrites entries with the same key, so the
        // most specific level wins. Model {"1":"38000","2":"9000"} followed by power {"2":"8900"}
        // gives 38000,8900. Keys must be integer strings, or the comparator throws
        // NumberFormatException.
        mergeJsonObject(irCodeMap, powerJson.get("default").getAsJsonObject());
        
        // Only ON descends further. For any other power value, the mode, temperature, wind and
        // swing arguments are ignored.
        if("ON".equals(power)) {
            // 获取模式 JSON 对象
            JsonObject modeJson = powerJson.get(mode).getAsJsonObject();
            // 获取温度 JSON 对象
            JsonObject temperatureJson = modeJson.get(temperature).getAsJsonObject();
            // 获取风速 JSON 对象
            JsonObject windJson = temperatureJson.get(wind).getAsJsonObject();
            // 获取摆风方式 JSON 对象
            JsonObject swingJson = windJson.get(swing).getAsJsonObject();
            // These merges run only after all four lookups above have succeeded, so a missing key
            // at any level throws before the map changes further.
            mergeJsonObject(irCodeMap, modeJson.get("default").getAsJsonObject());
            mergeJsonObject(irCodeMap, temperatureJson.get("default").getAsJsonObject());
            mergeJsonObject(irCodeMap, windJson.get("default").getAsJsonObject());
            mergeJsonObject(irCodeMap, swingJson.get("default").getAsJsonObject());
        }
        // 将 Map 的值按照顺序以逗号为分割符连接起来
        StringJoiner result = new StringJoiner(",");
        // Values come out in ascending numeric key order. For example, keys 10, 2 and 1 yield the
        // values for 1, 2, 10, not string order.
        irCodeMap.values().forEach(result::add);
        return result.toString();
    }
    
    private static void mergeJsonObject(Map<String, String> map, JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // getAsString needs each value to be a JSON primitive. A nested object or array under
            // a default throws.
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
    }
}
