/*
 * Keeps typed values in one private SharedPreferences file, opened by the name given at
 * construction. Each save commits with apply, so the in-memory value changes at once and the disk
 * write follows in the background.
 */
package com.renrafen.basestatistics

import android.content.Context
import android.content.SharedPreferences

/**
 * 基础存储类，读写指定名称的 SharedPreferences 文件
 */
open class BasePreference(context: Context, name: String) {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getLong(key: String, defValue: Long): Long = preferences.getLong(key, defValue)

    fun saveLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    fun saveInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    fun saveBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Removes the key whatever type it held, so a later getBoolean gives defValue.
     */
    fun removeBoolean(key: String) {
        preferences.edit().remove(key).apply()
    }
}
