/*
 * Stores the single-mood settings in a private SharedPreferences file: a preset color name, a
 * custom ARGB color, a flag saying which of the two applies, and a speed level from 0 to 4. The
 * setters write with apply, so the in-memory values can be read at once while the disk write
 * finishes later.
 */
package com.gk.discolight;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SessionStore(Context context) {
        this.prefs = context.getSharedPreferences("DiscoLightsSession", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        this.editor.apply();
    }

    /**
     * Storing a custom color also clears IsDefaultColor, so readers switch from the preset to this
     * color. The stored preset name is kept.
     */
    public void setCustomColor(int customColor){
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("SingleMoodCustomColor", customColor);
        editor.putBoolean("IsDefaultColor", false);
        editor.apply();
    }

    /**
     * Choosing a preset sets the flag again; the stored custom color stays as it was.
     */
    public void setPresetColor(String mood){
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("SingleMoodColor", mood);
        editor.putBoolean("IsDefaultColor", true);
        editor.apply();
    }

    public boolean isDefaultColor(){
        // Defaults to true, so before any choice the default preset (NeonGreen) is used.
        return this.prefs.getBoolean("IsDefaultColor", true);
    }

    public String getPresetColor(){
        return this.prefs.getString("SingleMoodColor", "NeonGreen");
    }

    public void setSpeed(int speed){
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("SingleMoodSpeed", speed);
        editor.apply();
    }

    public Integer getCustomColor(){
        // The default 0 is only read when IsDefaultColor is false, and setCustomColor writes that
        // flag together with a color.
        return this.prefs.getInt("SingleMoodCustomColor", 0);
    }

    public Integer getSpeed(){
        // The default 4 is the fastest level, which is 100 ms in SingleMoodActivity.
        return this.prefs.getInt("SingleMoodSpeed", 4);
    }
}
