/*
 * Keeps one task's attributes twice, as typed public fields and as a string-keyed map, and derives
 * a display label from them. The long constructor sets the fields first, then copies each one into
 * the map under a key produced by a decrypt call. The map constructor goes the other way and reads
 * each field out of a given map. Both constructors end in computeDisplayText, which also stores
 * the label in the map. The two setters update a field and its map entry together, while toString
 * serializes only the map, so a field changed directly is not reflected there.
 */
package app.sdk.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.mediation.base.AdInfo;

public class TaskRecord {
    public String name;
    public int type;
    public String source;
    public String path;
    public String hash;

    public String category;
    public int mode;
    public int level;
    public int platform;
    public String note;

    /**
     * Map mirror of the fields that toString turns into JSON. The map constructor replaces it
     * outright instead of filling it.
     */
    public Map<String, Object> fields = new HashMap<String, Object>();


    public String displayText;
    /**
     * Stored as 1 for shown and 0 for hidden rather than as a boolean, and kept as an int in the
     * map too.
     */
    public int visible = 1;

    public TaskRecord(String name, int type, String source, String path, String hash, String category, int mode, int level,
                      int platform, String note, boolean hidden) {
        this.name = name;
        this.type = type;
        this.source = source;
        this.path = path;
        this.hash = hash;
        this.category = category;
        this.mode = mode;
        this.level = level;
        this.platform = platform;
        this.note = note;
        // Inverts the flag: hidden true gives 0, and hidden false gives 1.
        this.visible = !hidden ? 1 : 0;

        // Each entry pairs one field with a key from a decrypt call. The values put here are the
        // fields just assigned, so the map and the fields start out equal.
        fields.put(HexDecryptUtils.decrypt(new byte[]{},17), name);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{},11), this.type);
        fields.put(HexDecryptUtils.decrypt(new byte[]{},248), this.source);
        fields.put(HexDecryptUtils.decrypt(new byte[]{},81), this.path);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{},208), this.hash);
        fields.put(HexDecryptUtils.decrypt(new byte[]{},63), this.category);
        fields.put(HexDecryptUtils.decrypt(new byte[]{},78), this.mode);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{},243), this.level);
        fields.put(HexDecryptUtils.decrypt(new byte[]{},55), this.platform);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{},28), this.note);
        fields.put(HexDecryptUtils.decrypt(new byte[]{},228), this.visible);

        // Runs last because it reads mode, platform and category, which must already be set.
        computeDisplayText();
    }

    /**
     * Rebuilds a record from a map. The map is kept by reference, so the label that
     * computeDisplayText writes also lands in the caller's map.
     */
    public TaskRecord(Map<String, Object> fields) {
        this.fields = fields;
        name = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{},254));
        // Integer casts unbox into int fields, so a missing or null entry throws
        // NullPointerException. A value of another type throws ClassCastException.
        type = (Integer) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{},157));
        source = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{},43));
        path = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{},48));
        hash = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{},53));
        category = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{},104));
        mode = (Integer) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{},12));
        level = (Integer) this.fields.get(HexDecryptUtils.decrypt(new byte[]{},145));
        platform = (Integer) this.fields.get(HexDecryptUtils.decrypt(new byte[]{},11));
        note = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{},237));
        visible = (Integer) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{},1));

        computeDisplayText();
    }

    public String getCategory(){
        return category;
    }

    public String getSource(){
        return source;
    }

    // Builds the display label from platform and category and stores it in the field map.
    public void computeDisplayText(){
        // Only mode 0 builds a label. For any other mode, displayText keeps its current value,
        // which is null right after construction, and that value is still written to the map
        // below.
        if (mode==0){
            // The base text depends only on whether platform equals AdInfo.PRIMARY_PLATFORM. Every
            // other platform value gets the same alternative text.
            if (platform == AdInfo.PRIMARY_PLATFORM){
                displayText = HexDecryptUtils.decrypt(new byte[]{},154);
            }else {
                displayText = Base64DecryptUtils.decrypt(new byte[]{},65);
            }
            // Category picks a prefix and a suffix to wrap around the base text. The checks run in
            // order and the first match wins, and a category that matches none leaves the base
            // text bare. A null category throws NullPointerException here when mode is 0.
            if (category.equals(HexDecryptUtils.decrypt(new byte[]{},197))){
                displayText =  Base64DecryptUtils.decrypt(new byte[]{},121) +displayText + HexDecryptUtils.decrypt(new byte[]{},218);
            }else if (category.equals(Base64DecryptUtils.decrypt(new byte[]{},81))){
                displayText = Base64DecryptUtils.decrypt(new byte[]{},119) +displayText + Base64DecryptUtils.decrypt(new byte[]{},126);
            }else if (category.equals(HexDecryptUtils.decrypt(new byte[]{},108))){
                displayText =  Base64DecryptUtils.decrypt(new byte[]{},150) + displayText + HexDecryptUtils.decrypt(new byte[]{},60);
            }else if (category.equals(Base64DecryptUtils.decrypt(new byte[]{},170))){
                displayText = Base64DecryptUtils.decrypt(new byte[]{},240) + displayText + Base64DecryptUtils.decrypt(new byte[]{},154);
            }else if (category.equals(Base64DecryptUtils.decrypt(new byte[]{},100))){
                displayText =  HexDecryptUtils.decrypt(new byte[]{},180) + displayText + HexDecryptUtils.decrypt(new byte[]{},34);
            }else if (category.equals(HexDecryptUtils.decrypt(new byte[]{},211))){
                displayText =  HexDecryptUtils.decrypt(new byte[]{},159) + displayText + Base64DecryptUtils.decrypt(new byte[]{},254);
            }else if (category.equals(HexDecryptUtils.decrypt(new byte[]{},247))){
                displayText = HexDecryptUtils.decrypt(new byte[]{},90) + displayText + Base64DecryptUtils.decrypt(new byte[]{},242);
            }else if (category.equals(HexDecryptUtils.decrypt(new byte[]{},159))){
                displayText = Base64DecryptUtils.decrypt(new byte[]{},180) + displayText + Base64DecryptUtils.decrypt(new byte[]{},141);
            }else if (category.equals(HexDecryptUtils.decrypt(new byte[]{},208))){
                displayText = HexDecryptUtils.decrypt(new byte[]{},78) + displayText + Base64DecryptUtils.decrypt(new byte[]{},33);
            }else if (category.equals(HexDecryptUtils.decrypt(new byte[]{},102))){
                displayText =  Base64DecryptUtils.decrypt(new byte[]{},225) + displayText + Base64DecryptUtils.decrypt(new byte[]{},193);
            }else if (category.equals(Base64DecryptUtils.decrypt(new byte[]{},30))){
                displayText =  HexDecryptUtils.decrypt(new byte[]{},127) + displayText + HexDecryptUtils.decrypt(new byte[]{},133);
            }
        }
        // Runs for every mode, so after this call the map entry always holds the current
        // displayText.
        fields.put(Base64DecryptUtils.decrypt(new byte[]{},190), displayText);
    }

    public String getPath(){
        return path;
    }

    public String getNote(){
        return note;
    }

    public int getMode(){
        return mode;
    }

    public int getType(){
        return type;
    }

    /**
     * Replaces name, writing the map with the same decrypt call the long constructor uses for the
     * name entry, which keeps the field and the map in step.
     */
    public void setRequestId(String requestId){
        this.name = requestId;
        fields.put(HexDecryptUtils.decrypt(new byte[]{},17), requestId);
    }

    /**
     * Overrides the computed label in both places. A later computeDisplayText call with mode 0
     * would overwrite it again.
     */
    public void setDisplayText(String displayText){
        this.displayText = displayText;
        fields.put(Base64DecryptUtils.decrypt(new byte[]{},190), displayText);
    }

    public String getHash(){
        return hash;
    }

    public int getVisible(){
        return visible;
    }

    public String getName(){
        return name;
    }

    public int getLevel(){
        return level;
    }

    @Override
    public String toString(){
        // Serializes the map rather than the fields, so only map entries appear in the output.
        return new JSONObject(fields).toString();
    }

}
