/*
 * Builds a remote configuration from JSON text that comes either from a bundled asset or from one
 * element of an XML file in the app's files directory. load reads the asset first and returns it
 * at once when it parses and sets its forced flag; otherwise a stored copy that parses wins, and
 * the asset result is the fallback. fromJson runs parse, which clears and refills three lists from
 * JSON arrays: sections of keyed items, groups flattened into string maps, and rules of names and
 * ids. findSection then serves lookups by section key and item key, both matched ignoring case.
 */
package app.remote.config2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class RemoteConfig {
    /**
     * Set only by fromJson, after parse has succeeded on the same text; stays null on instances
     * built directly.
     */
    public String rawJson;
    public final SectionList sections = new SectionList();
    public final GroupList groups = new GroupList();
    public final RuleList rules = new RuleList();
    // When set, the bundled asset config is used even if a stored one exists
    public boolean forced = false;

    public RemoteConfig() {
        Base64DecryptUtils.decrypt(new byte[]{}, 16);
    }

    // Prefers a forced bundled config, then the stored one, then the bundled one
    public static RemoteConfig load(@NonNull Context context) {
        // The asset is parsed first because its forced flag decides whether the stored copy is
        // consulted at all; a missing or unparsable asset gives null and falls through.
        RemoteConfig config = fromJson(readFromAssets(context));
        if (config != null && config.forced) {
            return config;
        }
        // Null when the file is missing or its text fails parse; config may also be null then, so
        // load can return null.
        RemoteConfig stored = fromJson(readFromFile(context));
        if (stored != null) {
            return stored;
        }
        return config;
    }

    /**
     * Returns null for null or empty text and for text that parse rejects, so a returned instance
     * always had non-empty sections, groups and rules arrays in its JSON.
     */
    public static RemoteConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RemoteConfig config = new RemoteConfig();
        if (config.parse(json)) {
            config.rawJson = json;
            return config;
        }
        return null;
    }

    public static String readFromAssets(@NonNull Context context) {
        // The root asset listing is scanned for an exact name match first, so a missing asset
        // returns null instead of reaching open.
        String fileName = HexDecryptUtils.decrypt(new byte[]{}, 200);
        try {
            String[] files = context.getAssets().list("");
            boolean found = false;
            if (files != null) {
                for (String file : files) {
                    if (file.equals(fileName)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream stream = context.getAssets().open(fileName);
                // The whole asset is read into a buffer sized by available() and decoded as UTF-8.
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Reads the config text from an element of an XML file in the app's files directory
    public static String readFromFile(@NonNull Context context) {
        // The file name comes from HexDecryptUtils.decrypt and is joined to the app's private
        // files directory.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 90);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations (and so external entities) where the parser supports it
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Feature not supported by this parser; parse with its defaults
        }
        try {
            FileInputStream stream = new FileInputStream(file);
            // Takes the first element with the given tag anywhere under the root; item(0) is null
            // when there is none, which leads to a null result.
            Element element = (Element) factory.newDocumentBuilder().parse(stream).getDocumentElement()
                    .getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 96)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        // Reached on a missing file, a parse error, no matching element or any exception caught
        // above, all of which give null.
        return null;
    }

    /**
     * Entries that are not JSON objects are logged and skipped. The result only reflects the array
     * length, so [5] leaves groups empty yet returns true.
     */
    public final boolean parseGroups(JSONArray array) {
        groups.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.parse6(array.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Returns null when there are no sections or either key is null or empty. The first section
     * whose key matches decides: its findItem result is returned even if null, so with sections
     * "A" and "a" and the item only in "a", the result is null.
     */
    public ConfigItem findSection(String key, String itemKey) {
        if (sections.size() > 0 && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(itemKey)) {
            for (int i = 0; i < sections.size(); i++) {
                ConfigSection cs = sections.get(i);
                if (cs != null) {
                    if (ConfigSection.getKey(sections.get(i)).toLowerCase().equals(key.toLowerCase())) {
                        return cs.findItem(itemKey);
                    }
                }
            }
        }
        return null;
    }

    // True only when sections, groups and rules are all present and non-empty
    public final boolean parse(String json) {
        // Flags start false, so a missing array or an early JSONException leaves that part failed.
        boolean sectionsOk = false;
        boolean groupsOk = false;
        boolean rulesOk = false;
        try {
            JSONObject object = new JSONObject(json);
            // Each list is parsed only when its key is present; if a getJSONArray or getInt call
            // throws, the catch below skips every later step, leaving their flags false and forced
            // unchanged.
            sectionsOk = object.has(HexDecryptUtils.decrypt(new byte[]{}, 89))
                    ? parseSections(object.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 85))) : false;
            groupsOk = object.has(HexDecryptUtils.decrypt(new byte[]{}, 53))
                    ? parseGroups(object.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 36))) : false;
            rulesOk = object.has(HexDecryptUtils.decrypt(new byte[]{}, 131))
                    ? parseRules(object.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 241))) : false;
            if (object.has(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                // forced becomes true only for the integer 1; any other number sets it false.
                forced = object.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 115)) == 1;
            }
            if (object.has(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                object.getString(HexDecryptUtils.decrypt(new byte[]{}, 240));
            }
            if (object.has(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 118));
            }
            if (object.has(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, non-empty sections and groups with the rules array absent give false, and
        // fromJson then returns null.
        return sectionsOk && groupsOk && rulesOk;
    }

    /**
     * Sections whose parse3 returns false, because their items key is absent, are dropped; the
     * result is true for any non-empty array.
     */
    public final boolean parseSections(JSONArray array) {
        sections.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                ConfigSection section = new ConfigSection();
                if (section.parse3(array.getJSONObject(i))) {
                    sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * parse4 always returns true, so every object entry is kept; non-object entries are logged and
     * skipped.
     */
    public final boolean parseRules(JSONArray array) {
        rules.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse4(array.getJSONObject(i))) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * A keyed list of items; each item also records the key of the section it was parsed into.
     */
    public static class ConfigSection {
        public String key;

        public static String getKey(ConfigSection configSection) {
            return configSection.key;
        }

        public final ArrayList<ConfigItem> items = new ArrayList<>();

        /**
         * key is stored while the next two strings are read and discarded. The result is true
         * whenever the items key is present, even if getJSONArray then throws and items stays
         * empty.
         */
        public boolean parse3(JSONObject jo) {
            key = JsonUtils.getJsonString(jo, HexDecryptUtils.decrypt(new byte[]{}, 142), "");
            JsonUtils.getJsonString(jo, HexDecryptUtils.decrypt(new byte[]{}, 43), "");
            JsonUtils.getJsonString(jo, Base64DecryptUtils.decrypt(new byte[]{}, 180), "");

            if (jo.has(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
                try {
                    JSONArray ja = jo.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                    parseItems(ja);
                } catch (JSONException jex) {
                    jex.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Linear search returning the first item whose key matches ignoring case; a null key
         * matches nothing and yields null.
         */
        public ConfigItem findItem(String key) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    ConfigItem ci = items.get(i);
                    if (ConfigItem.getKey(ci).equalsIgnoreCase(key))
                        return ci;
                }
            }

            return null;
        }

        /**
         * Appends without clearing, so parsing the same section twice accumulates items.
         */
        public void parseItems(JSONArray ja) {
            for (int i = 0; i < ja.length(); i++) {
                try {
                    ConfigItem item = new ConfigItem();

                    // Must run after parse3 has set key, so each item carries its section's key.
                    ConfigItem.setSectionKey(item, key);
                    if (item.parse5(ja.getJSONObject(i))) {
                        items.add(item);
                    }
                } catch (JSONException jex) {
                    jex.printStackTrace();
                }
            }
        }
    }

    public static class ConfigItem {
        public String sectionKey;

        public static String setSectionKey(ConfigItem configItem, String sectionKey) {
            configItem.sectionKey = sectionKey;
            return sectionKey;
        }

        public static String getKey(ConfigItem configItem) {
            return configItem.key;
        }

        public String key;

        public String value;
        public int version;
        public String url;

        public String getValue() {
            return value;
        }

        /**
         * Stores key, value, url and version, with -1 passed as the default version; two other
         * values are read and discarded. Always returns true, so every object entry in parseItems
         * is kept.
         */
        public boolean parse5(JSONObject jo) {
            key = JsonUtils.getJsonString(jo, Base64DecryptUtils.decrypt(new byte[]{}, 71), "");
            value = JsonUtils.getJsonString(jo, Base64DecryptUtils.decrypt(new byte[]{}, 209), "");
            JsonUtils.getJsonString(jo, Base64DecryptUtils.decrypt(new byte[]{}, 146), "");
            url = JsonUtils.getJsonString(jo, HexDecryptUtils.decrypt(new byte[]{}, 254), "");
            JsonUtils.getJsonInt(jo, HexDecryptUtils.decrypt(new byte[]{}, 165), -1);
            version = JsonUtils.getJsonInt(jo, Base64DecryptUtils.decrypt(new byte[]{}, 84), -1);
            return true;
        }

        public String getSectionKey() {
            return sectionKey;
        }

        public String getLabel() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * GroupList, unlike the other two lists, is an inner class, so it can only be created through
     * a RemoteConfig instance.
     */
    public static class SectionList extends ArrayList<ConfigSection> {

    }

    public class GroupList extends ArrayList<ConfigGroup> {

    }

    public static class RuleList extends ArrayList<Rule> {

    }

    /**
     * Holds the parsed fields plus a flat values map of those fields, the joined tags and any
     * extras.
     */
    public static class ConfigGroup {
        public final HashMap<String, String> values = new HashMap<>();
        public String name;
        public String title;
        public String type;
        public int priority;
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        public boolean parse6(JSONObject jo) {
            name = JsonUtils.getJsonString(jo, HexDecryptUtils.decrypt(new byte[]{}, 146), "");
            title = JsonUtils.getJsonString(jo, HexDecryptUtils.decrypt(new byte[]{}, 62), "");
            type = JsonUtils.getJsonString(jo, Base64DecryptUtils.decrypt(new byte[]{}, 222), "");
            // priority falls back to 100 when the JSON does not supply it.
            priority = JsonUtils.getJsonInt(jo, HexDecryptUtils.decrypt(new byte[]{}, 208), 100);
            String strTags = JsonUtils.getJsonString(jo, HexDecryptUtils.decrypt(new byte[]{}, 73), "");
            if (!TextUtils.isEmpty(strTags)) {
                // String.split treats the separator as a regular expression.
                tags = strTags.split(HexDecryptUtils.decrypt(new byte[]{}, 105));
            }

            values.put(HexDecryptUtils.decrypt(new byte[]{}, 89), name);
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 245), title);
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), type);
            // Priority is stored as decimal text, for example 100 becomes "100".
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), priority + "");

            // Joins the tags again and drops the last character of the trailing separator
            String keyStr = "";
            if (tags != null) {
                for (String tag : tags) {
                    keyStr += tag;
                    keyStr += Base64DecryptUtils.decrypt(new byte[]{}, 79);
                }
                // For tags x and y with a one-character separator s, the loop builds "xsys" and
                // the substring keeps "xsy".
                keyStr = keyStr.substring(0, keyStr.length() - 1);
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), keyStr);
            }

            // Each extras entry is written to both maps, so an extras name equal to one of the
            // keys above overwrites that entry in values. extras is a new map whenever the key is
            // present; if a read throws, it keeps only the names processed so far.
            if (jo.has(HexDecryptUtils.decrypt(new byte[]{}, 81))) {
                try {
                    extras = new HashMap<>();
                    JSONObject eo = jo.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                    JSONArray names = eo.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            extras.put(names.getString(i), eo.getString(names.getString(i)));
                            values.put(names.getString(i), eo.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException jex) {
                    jex.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * A rule lists names and optional integer ids; both lists are appended to, never cleared.
     */
    public static class Rule {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        /**
         * If the names array is absent or unreadable, the exception skips the ids as well; the
         * result is true in every case, so rules may be empty.
         */
        public boolean parse4(JSONObject j) {
            JsonUtils.getJsonString(j, HexDecryptUtils.decrypt(new byte[]{}, 135), "");
            try {
                JSONArray na = j.getJSONArray(HexDecryptUtils.decrypt(new byte[]{-51, -92, -64, -77}, 190));
                for (int i = 0; i < na.length(); i++)
                    names.add(na.getString(i));

                if (j.has(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                    JSONArray ia = j.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                    for (int i = 0; i < ia.length(); i++) {
                        // A non-numeric id throws, keeping ids added so far and dropping the rest.
                        ids.add(ia.getInt(i));
                    }
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
            return true;
        }
    }
}
