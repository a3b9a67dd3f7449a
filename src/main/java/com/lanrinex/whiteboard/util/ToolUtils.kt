package com.lanrinex.whiteboard.util

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

/**
 * Lists of string maps (e.g. the work records, {title, content}) kept as JSON in the app's
 * SharedPreferences, one list per key.
 */
object ToolUtils {
    private const val PREFS_NAME = "tool_utils"

    /**
     * The list stored under [key], or an empty list when nothing is stored or [context] is null.
     */
    fun getLeftList(context: Context?, key: String): List<Map<String, Any>> {
        val list = ArrayList<Map<String, Any>>()
        if (context == null) return list
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(key, null) ?: return list
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            val map = HashMap<String, Any>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val name = keys.next()
                map[name] = obj.get(name)
            }
            list.add(map)
        }
        return list
    }

    /**
     * Replaces the list stored under [key].
     */
    fun setLeftList(context: Context, key: String, list: List<Map<String, Any>>) {
        val array = JSONArray()
        for (map in list) {
            val obj = JSONObject()
            for ((name, value) in map) {
                obj.put(name, value)
            }
            array.put(obj)
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, array.toString())
            .apply()
    }
}
